package dev.isdev.bukugajikaryawan.entity;

/**
 * A paired Bluetooth device, listed by name.
 */
public class DeviceEntity {
    private String nama;

    public DeviceEntity() { }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }
}
