/*
 * Holds one stored row's number, date and last-update text. lastupdate can be set but not read
 * back through this class, and no field is checked or converted.
 */
package dev.isdev.bukugajikaryawan.entity;

/**
 * One row of tbfoto_transaksi; tanggal is stored as yyyy-MM-dd.
 */
public class TransaksiEntity {
    private String nomer;
    private String tanggal;
    private String lastupdate;

    public TransaksiEntity() { }

    public String getNomer() {
        return nomer;
    }

    public void setNomer(String nomer) {
        this.nomer = nomer;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }
}
