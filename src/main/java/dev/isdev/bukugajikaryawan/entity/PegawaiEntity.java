/*
 * Carries one employee's fields between the database and the screens. Every field is set and read
 * through plain accessors with no checks, so any value, including null, passes through unchanged.
 */
package dev.isdev.bukugajikaryawan.entity;

import java.math.BigDecimal;

/**
 * One employee of tbpegawai. gender holds the position of the radio button that was checked, or -1.
 */
public class PegawaiEntity {
    /**
     * Defaults to 0 until setId is called.
     */
    private int id;
    private String no_karyawan;
    private String no_ktp;
    private String nama;
    private String alamat;
    /**
     * Dates are kept as text, and this class does not check their format.
     */
    private String tgl_lahir;
    private int gender;
    private String jabatan;
    private String no_telp;
    private String tgl_masuk;
    /**
     * Money amounts use BigDecimal, so decimal values stay exact; each amount is null until its
     * setter is called.
     */
    private BigDecimal gaji_pokok;
    private BigDecimal tunjangan;
    /**
     * bonus has a setter but no getter here, so its value cannot be read back through this entity.
     */
    private BigDecimal bonus;

    /**
     * No-argument constructor: every field starts at its default, null for the objects and 0 for
     * id and gender, until the setters fill it.
     */
    public PegawaiEntity() { }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNo_karyawan() {
        return no_karyawan;
    }

    public void setNo_karyawan(String no_karyawan) {
        this.no_karyawan = no_karyawan;
    }

    public String getNo_ktp() {
        return no_ktp;
    }

    public void setNo_ktp(String no_ktp) {
        this.no_ktp = no_ktp;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getTgl_lahir() {
        return tgl_lahir;
    }

    public void setTgl_lahir(String tgl_lahir) {
        this.tgl_lahir = tgl_lahir;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getJabatan() {
        return jabatan;
    }

    public void setJabatan(String jabatan) {
        this.jabatan = jabatan;
    }

    public String getNo_telp() {
        return no_telp;
    }

    public void setNo_telp(String no_telp) {
        this.no_telp = no_telp;
    }

    public String getTgl_masuk() {
        return tgl_masuk;
    }

    public void setTgl_masuk(String tgl_masuk) {
        this.tgl_masuk = tgl_masuk;
    }

    public BigDecimal getGaji_pokok() {
        return gaji_pokok;
    }

    public void setGaji_pokok(BigDecimal gaji_pokok) {
        this.gaji_pokok = gaji_pokok;
    }

    public BigDecimal getTunjangan() {
        return tunjangan;
    }

    public void setTunjangan(BigDecimal tunjangan) {
        this.tunjangan = tunjangan;
    }

    public void setBonus(BigDecimal bonus) {
        this.bonus = bonus;
    }
}
