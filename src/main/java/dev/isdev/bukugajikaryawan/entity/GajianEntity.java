/*
 * Holds one record of 17 fields: eight String identifiers and notes, five BigDecimal amounts, and
 * five String person details, each with a plain getter and setter. Nothing here checks or derives
 * one field from another, so any field may be null, and whatever fills the object decides how
 * total relates to pokok, tunjangan, bonus and potongan.
 */
package dev.isdev.bukugajikaryawan.entity;

import java.math.BigDecimal;

public class GajianEntity {
    private String nomer;
    private String nomer_transaksi;
    /**
     * tanggal is a String, so no date format is enforced; it holds whatever text was set.
     */
    private String tanggal;
    private String nomer_karyawan;
    /**
     * The amounts are BigDecimal, so they keep exact decimal digits. Compare them with compareTo,
     * because equals also compares scale, which makes 1.0 and 1.00 unequal.
     */
    private BigDecimal pokok;
    private BigDecimal tunjangan;
    private String ket_tunjangan;
    private BigDecimal bonus;
    private String ket_bonus;
    private BigDecimal potongan;
    private String ket_potongan;
    /**
     * total is stored exactly as given; none of the other setters ever update it.
     */
    private BigDecimal total;
    /**
     * nama through notelp are plain String values held beside nomer_karyawan; changing them here
     * affects only this object.
     */
    private String nama;
    private String noktp;
    private String alamat;
    private String jabatan;
    private String notelp;

    /**
     * Leaves every field null, including the BigDecimal amounts, so any arithmetic on them needs a
     * setter call first.
     */
    public GajianEntity() { }

    /**
     * The positional order differs from the field order: tanggal is the second argument and
     * nomer_transaksi the third. Swapping these two String arguments compiles without error but
     * fills the wrong fields. Each argument is stored as given, with no null checks.
     */
    public GajianEntity(String nomer, String tanggal, String nomer_transaksi, String nomer_karyawan, BigDecimal pokok, BigDecimal tunjangan, String ket_tunjangan, BigDecimal bonus, String ket_bonus, BigDecimal potongan, String ket_potongan, BigDecimal total, String nama, String noktp, String alamat, String jabatan, String notelp) {
        this.nomer = nomer;
        this.nomer_transaksi = nomer_transaksi;
        this.tanggal = tanggal;
        this.nomer_karyawan = nomer_karyawan;
        this.pokok = pokok;
        this.tunjangan = tunjangan;
        this.ket_tunjangan = ket_tunjangan;
        this.bonus = bonus;
        this.ket_bonus = ket_bonus;
        this.potongan = potongan;
        this.ket_potongan = ket_potongan;
        this.total = total;
        this.nama = nama;
        this.noktp = noktp;
        this.alamat = alamat;
        this.jabatan = jabatan;
        this.notelp = notelp;
    }

    public String getNomer_transaksi() {
        return nomer_transaksi;
    }

    public void setNomer_transaksi(String nomer_transaksi) {
        this.nomer_transaksi = nomer_transaksi;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getNoktp() {
        return noktp;
    }

    public void setNoktp(String noktp) {
        this.noktp = noktp;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getJabatan() {
        return jabatan;
    }

    public void setJabatan(String jabatan) {
        this.jabatan = jabatan;
    }

    public String getNotelp() {
        return notelp;
    }

    public void setNotelp(String notelp) {
        this.notelp = notelp;
    }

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

    public String getNomer_karyawan() {
        return nomer_karyawan;
    }

    public void setNomer_karyawan(String nomer_karyawan) {
        this.nomer_karyawan = nomer_karyawan;
    }

    public BigDecimal getPokok() {
        return pokok;
    }

    public void setPokok(BigDecimal pokok) {
        this.pokok = pokok;
    }

    public BigDecimal getTunjangan() {
        return tunjangan;
    }

    public void setTunjangan(BigDecimal tunjangan) {
        this.tunjangan = tunjangan;
    }

    public String getKet_tunjangan() {
        return ket_tunjangan;
    }

    public void setKet_tunjangan(String ket_tunjangan) {
        this.ket_tunjangan = ket_tunjangan;
    }

    public BigDecimal getBonus() {
        return bonus;
    }

    public void setBonus(BigDecimal bonus) {
        this.bonus = bonus;
    }

    public String getKet_bonus() {
        return ket_bonus;
    }

    public void setKet_bonus(String ket_bonus) {
        this.ket_bonus = ket_bonus;
    }

    public BigDecimal getPotongan() {
        return potongan;
    }

    public void setPotongan(BigDecimal potongan) {
        this.potongan = potongan;
    }

    public String getKet_potongan() {
        return ket_potongan;
    }

    public void setKet_potongan(String ket_potongan) {
        this.ket_potongan = ket_potongan;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }
}
