package dev.isdev.bukugajikaryawan.util;

import android.Manifest;
import android.os.Environment;

import java.util.Calendar;

public final class Constant {
    private Constant() {
    }

    public static final String DB_NAME = "bukugajikaryawan.db";

    /**
     * What the .xls export into the public Downloads folder needs; requested together under
     * MULTIPLE_PERMISSIONS.
     */
    public static final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final int MULTIPLE_PERMISSIONS = 10;

    /** The export folder, and the folders DirLocation.Dir_File() creates. */
    public static final String DIR_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    public static final String[] filePath = { DIR_PATH };

    /** Ad pacing: counted down on each opening, reset to 20 once an ad shows. */
    public static int counter_iklan_menu = 20;
    public static int counter_iklan_pegawai = 20;
    public static int counter_iklan_gajian = 20;
    public static int iklan_opened = 0;

    /** Month spinner of Gajian: position + 1 is the month. */
    public static final String[] bulan = {
            "Januari", "Februari", "Maret", "April", "Mei", "Juni",
            "Juli", "Agustus", "September", "Oktober", "November", "Desember"
    };

    /** Year spinner: the numbers and their labels at the same index, up to next year. */
    public static final int[] tahun = new int[11];
    public static final String[] stahun = new String[tahun.length];

    static {
        int first = Calendar.getInstance().get(Calendar.YEAR) - tahun.length + 2;
        for (int i = 0; i < tahun.length; i++) {
            tahun[i] = first + i;
            stahun[i] = String.valueOf(tahun[i]);
        }
    }

    /** Report spinner: [0] means no report chosen; [1..4] are also the report titles. */
    public static final String[] menu_laporan = {
            "- Pilih Laporan -",
            "Laporan Total Gaji",
            "Laporan Tunjangan",
            "Laporan Potongan",
            "Laporan Bonus"
    };

    /** First text of the report period buttons: today as dd/MM/yyyy. */
    public static String pawal = DateUtil.getDateNow2();
    public static String pakhir = DateUtil.getDateNow2();
}
