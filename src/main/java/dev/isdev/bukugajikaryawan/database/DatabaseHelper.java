/*
 * Creates the app's SQLite database through SQLiteOpenHelper, with five tables: tbdevice,
 * tbperusahaan, tbpegawai, tbfoto_transaksi and tbgajian. Each table is built by a CREATE TABLE IF
 * NOT EXISTS string assembled from the column-name constants. When the database file is first
 * created, onCreate runs those strings and then inserts one tbperusahaan row. Callers call open to
 * get a writable handle, which is kept in the database field.
 */
package dev.isdev.bukugajikaryawan.database;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import dev.isdev.bukugajikaryawan.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    String TAG = "DatabaseHelper.java";

    /**
     * Stays null until open is called.
     */
    private SQLiteDatabase database;

    private String sessionId;
    private String encryptedSecretKey;

    /**
     * checkPermissions casts this context to Activity, so that method needs an Activity and not an
     * application context.
     */
    final Context context;

    //table
    public static final String TABLE_DEVICE = "tbdevice";
    /**
     * The DEVICE_* names are declared further down. They are static final String constants, so
     * they are already set when this instance field is built. The table has no primary key.
     */
    final String sql_device = "CREATE TABLE IF NOT EXISTS " + TABLE_DEVICE + " (" + DEVICE_ID + " VARCHAR(21), " + DEVICE_KODE + " VARCHAR(21), " + DEVICE_IMEI + " VARCHAR(20), " + DEVICE_ACTIVE + " INTEGER default 0," + DEVICE_SECRETKEY + " VARCHAR(100)," + DEVICE_DEVICEID + " VARCHAR(100)," + DEVICE_USERACTIVE + " VARCHAR(30)," + DEVICE_USERNAMA + " VARCHAR(50)," + DEVICE_APPROVE + " INTEGER DEFAULT 0," + DEVICE_STATUS + " INTEGER DEFAULT 0," + DEVICE_TOKEN + " TEXT);";

    public static final String TABLE_PERUSAHAAN = "tbperusahaan";
    public static final String PERUSAHAAN_NAMA = "nama";
    public static final String PERUSAHAAN_ALAMAT = "alamat";
    public static final String PERUSAHAAN_KOTA = "kota";
    public static final String PERUSAHAAN_TELP = "telp";
    public static final String PERUSAHAAN_FAX = "fax";
    public static final String PERUSAHAAN_EMAIL = "email";
    public static final String PERUSAHAAN_WEBSITE = "website";
    public static final String PERUSAHAAN_CETAK = "cetak";
    public static final String PERUSAHAAN_PRINT = "print";
    public static final String PERUSAHAAN_HEADER = "header";
    public static final String PERUSAHAAN_KETERANGAN = "keterangan";
    public static final String PERUSAHAAN_FOOTER = "footer";
    /**
     * Every column defaults to '', so a row inserted with only some columns set has empty strings,
     * not nulls, in the rest.
     */
    final String sql_perusahaan = "CREATE TABLE IF NOT EXISTS " + TABLE_PERUSAHAAN + " ("+
            PERUSAHAAN_NAMA + " TEXT DEFAULT '',"+
            PERUSAHAAN_ALAMAT + " TEXT DEFAULT '',"+
            PERUSAHAAN_KOTA + " TEXT DEFAULT '',"+
            PERUSAHAAN_TELP + " TEXT DEFAULT '',"+
            PERUSAHAAN_FAX + " TEXT DEFAULT '',"+
            PERUSAHAAN_EMAIL + " TEXT DEFAULT '',"+
            PERUSAHAAN_WEBSITE + " TEXT DEFAULT '', "+
            PERUSAHAAN_CETAK + " TEXT DEFAULT '', "+
            PERUSAHAAN_PRINT + " TEXT DEFAULT '', "+
            PERUSAHAAN_HEADER + " TEXT DEFAULT '', "+
            PERUSAHAAN_KETERANGAN + " TEXT DEFAULT '', "+
            PERUSAHAAN_FOOTER + " TEXT DEFAULT '' );";

    public static final String TABLE_PEGAWAI = "tbpegawai";
    public static final String PEGAWAI_ID = "id";
    public static final String PEGAWAI_NOMER = "nomer";
    public static final String PEGAWAI_NOKTP = "noktp";
    public static final String PEGAWAI_NAMA = "nama";
    public static final String PEGAWAI_ALAMAT = "alamat";
    public static final String PEGAWAI_NOTELP = "notelp";
    public static final String PEGAWAI_TGLLAHIR = "tgllahir";
    public static final String PEGAWAI_GENDER = "gender";
    public static final String PEGAWAI_JABATAN = "jabatan";
    public static final String PEGAWAI_TGLMASUK = "tglmasuk";
    public static final String PEGAWAI_GAJIPOKOK = "gajipokok";
    public static final String PEGAWAI_TUNJANGAN = "tunjangan";
    public static final String PEGAWAI_BONUS = "bonus";
    public static final String PEGAWAI_LAST_UPDATE = "last_update";
    /**
     * Only id is typed as a number, and it is assigned automatically. gajipokok, tunjangan and
     * bonus are TEXT, so SQLite compares them as strings: for example '900' sorts after '1000'.
     */
    final String sql_pegawai = "CREATE TABLE IF NOT EXISTS " + TABLE_PEGAWAI + " (" +
            PEGAWAI_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            PEGAWAI_NOMER + " TEXT DEFAULT '',  " +
            PEGAWAI_NOKTP + " TEXT DEFAULT '',  " +
            PEGAWAI_NAMA + " TEXT DEFAULT '',  " +
            PEGAWAI_ALAMAT + " TEXT DEFAULT '',  " +
            PEGAWAI_NOTELP + " TEXT DEFAULT '',  " +
            PEGAWAI_TGLLAHIR + " TEXT DEFAULT '',  " +
            PEGAWAI_GENDER + " TEXT DEFAULT '',  " +
            PEGAWAI_JABATAN + " TEXT DEFAULT '',  " +
            PEGAWAI_TGLMASUK + " TEXT DEFAULT '',  " +
            PEGAWAI_GAJIPOKOK + " TEXT DEFAULT '',  " +
            PEGAWAI_TUNJANGAN + " TEXT DEFAULT '',  " +
            PEGAWAI_BONUS + " TEXT DEFAULT '',"+
            PEGAWAI_LAST_UPDATE + " TEXT DEFAULT '');";

    public static final String TABLE_TRANSAKSI = "tbfoto_transaksi";
    public static final String TRANSAKSI_NOMER = "nomer";
    public static final String TRANSAKSI_TANGGAL = "tanggal";
    public static final String TRANSAKSI_LAST_UPDATE = "last_update";
    /**
     * TABLE_TRANSAKSI names the table tbfoto_transaksi. It has three text columns and no key.
     */
    final String sql_transaksi = "CREATE TABLE IF NOT EXISTS " + TABLE_TRANSAKSI + " (" +
            TRANSAKSI_NOMER + " TEXT DEFAULT '',"+
            TRANSAKSI_TANGGAL + " TEXT DEFAULT '',"+
            TRANSAKSI_LAST_UPDATE + " TEXT DEFAULT '');";

    public static final String TABLE_GAJIAN = "tbgajian";
    public static final String GAJIAN_NOMER = "nomer";
    public static final String GAJIAN_NOMER_TRANSAKSI = "nomer_transaksi";
    public static final String GAJIAN_TANGGAL = "tanggal";
    public static final String GAJIAN_LAST_UPDATE = "last_update";
    public static final String GAJIAN_NOMER_PEGAWAI = "nomer_pegawai";
    public static final String GAJIAN_POKOK = "pokok";
    public static final String GAJIAN_TUNJANGAN = "tunjangan";
    public static final String GAJIAN_KET_TUNJANGAN = "ket_tunjangan";
    public static final String GAJIAN_BONUS = "bonus";
    public static final String GAJIAN_KET_BONUS = "ket_bonus";
    public static final String GAJIAN_POTONGAN = "potongan";
    public static final String GAJIAN_KET_POTONGAN = "ket_potongan";
    public static final String GAJIAN_TOTAL = "total";
    /**
     * The amount columns are DOUBLE with a default of 0, unlike the text amounts in tbpegawai.
     * Rows point to a transaction and an employee only through the text columns nomer_transaksi
     * and nomer_pegawai. No foreign keys are declared.
     */
    final String sql_gajian = "CREATE TABLE IF NOT EXISTS " + TABLE_GAJIAN + " (" +
            GAJIAN_NOMER + " TEXT DEFAULT '',"+
            GAJIAN_NOMER_TRANSAKSI + " TEXT DEFAULT '',"+
            GAJIAN_TANGGAL + " TEXT DEFAULT '',"+
            GAJIAN_LAST_UPDATE + " TEXT DEFAULT '',"+
            GAJIAN_NOMER_PEGAWAI + " TEXT DEFAULT '',"+
            GAJIAN_POKOK + " DOUBLE DEFAULT 0, "+
            GAJIAN_TUNJANGAN + " DOUBLE DEFAULT 0, "+
            GAJIAN_KET_TUNJANGAN + " TEXT DEFAULT '',"+
            GAJIAN_BONUS + " DOUBLE DEFAULT 0, "+
            GAJIAN_KET_BONUS + " TEXT DEFAULT '',"+
            GAJIAN_POTONGAN + " DOUBLE DEFAULT 0, "+
            GAJIAN_KET_POTONGAN + " TEXT DEFAULT '',"+
            GAJIAN_TOTAL + " DOUBLE DEFAULT 0 );";


    //table device
    public static final String DEVICE_ID = "cId";
    public static final String DEVICE_KODE = "ckode";
    public static final String DEVICE_IMEI = "cImei";
    public static final String DEVICE_ACTIVE = "cActivate";
    public static final String DEVICE_SECRETKEY = "cSecretkey";
    public static final String DEVICE_DEVICEID = "cDeviceid";
    public static final String DEVICE_USERACTIVE = "cKodeUser";
    public static final String DEVICE_USERNAMA = "cnamauser";
    public static final String DEVICE_APPROVE = "approve";
    public static final String DEVICE_STATUS = "status";
    public static final String DEVICE_TOKEN = "token";

    //permission
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : Constant.permissions) {
            result = ContextCompat.checkSelfPermission((Activity) context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Constant.MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    public DatabaseHelper(Context context) {
        // Version 1 and a null cursor factory. The database file is not opened here; that happens
        // on the first getWritableDatabase or getReadableDatabase call.
        super(context, Constant.DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet. The seed
        // insert has to come after the CREATE statements, because it writes into tbperusahaan.
        db.execSQL(sql_device);
        db.execSQL(sql_perusahaan);
        db.execSQL(sql_pegawai);
        db.execSQL(sql_transaksi);
        db.execSQL(sql_gajian);

        // Uses the db that was passed in. Calling getWritableDatabase from inside onCreate throws,
        // because the helper is already opening the database.
        initDataUser(db);
    }

    /**
     * The context argument is not used. The first call may run onCreate. It throws if the database
     * cannot be opened.
     */
    public DatabaseHelper open(Context context) throws SQLException {
        this.database = this.getWritableDatabase();
        return this;
    }

    /**
     * The helper calls this only when the version given to the constructor goes above the stored
     * one. The version is fixed at 1 and this body is empty, so raising it alone would leave
     * existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db,
                          int oldVersion,
                          int newVersion) {
    }

    private void initDataUser(SQLiteDatabase db){
        // Sets only nama. The other tbperusahaan columns take their '' defaults, so the table
        // starts with exactly one row.
        db.execSQL("INSERT INTO "+ TABLE_PERUSAHAAN +" ("+ PERUSAHAAN_NAMA +") VALUES ('Nama Usaha/Perusahaan')");
    }
}
