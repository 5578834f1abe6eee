/*
 * Holds the company row as the adapter reads it. BaseActivity's settings dialog reads header,
 * keterangan, footer and cetak through the getters here. The contact fields nama through website,
 * and print, have only setters, so they cannot be read back through this class.
 */
package dev.isdev.bukugajikaryawan.entity;

/**
 * The company row of tbperusahaan. cetak holds the id of the chosen print radio button, 0 when it
 * was never set; header, keterangan and footer frame the pay slip.
 */
public class PerusahaanEntity {
    private String nama;
    private String alamat;
    private String kota;
    private String notelp;
    private String fax;
    private String email;
    private String website;
    /**
     * BaseActivity passes this to RadioGroup.check and stores getCheckedRadioButtonId into it, so
     * it must hold the button's view id, not a position.
     */
    private int cetak;
    private String print;
    private String header;
    private String keterangan;
    private String footer;

    public PerusahaanEntity() { }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public void setKota(String kota) {
        this.kota = kota;
    }

    public void setNotelp(String notelp) {
        this.notelp = notelp;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public int getCetak() {
        return cetak;
    }

    public void setCetak(int cetak) {
        this.cetak = cetak;
    }

    public void setPrint(String print) {
        this.print = print;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
