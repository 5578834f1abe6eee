/*
 * Holds the values of one home-menu row, filled through setters. image, nama and desc are read
 * back through getters, but ind has only a setter, so nothing outside this class can read it.
 */
package dev.isdev.bukugajikaryawan.entity;

/**
 * One row of the home menu; image is a drawable id.
 */
public class MenuEntity {
    private int ind;
    private int image;
    private String nama;
    private String desc;

    public MenuEntity() { }

    public void setInd(int ind) {
        this.ind = ind;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
