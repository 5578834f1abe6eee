/*
 * Wraps the app's SQLite database in one adapter that inserts, updates, deletes and reads rows of
 * the device, company, employee, photo-transaction and payroll tables, turning cursor rows into
 * entity objects. Each method first takes a handle from the DatabaseHelper built in the
 * constructor and stores it in the shared database field, so no method relies on an earlier call
 * having opened anything. Every read method closes its cursor and that handle in a finally block,
 * while the write methods leave the handle open. Money columns are read as strings and parsed into
 * BigDecimal, with zero used when parsing fails. Payroll reads join tbgajian to tbpegawai on the
 * employee number.
 */
package dev.isdev.bukugajikaryawan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dev.isdev.bukugajikaryawan.entity.GajianEntity;
import dev.isdev.bukugajikaryawan.entity.PegawaiEntity;
import dev.isdev.bukugajikaryawan.entity.PerusahaanEntity;
import dev.isdev.bukugajikaryawan.entity.TransaksiEntity;
import dev.isdev.bukugajikaryawan.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one DatabaseHelper for its whole life: the helper is created and opened once per adapter
 * instance, and close() is the only place the helper itself is closed.
 */
public class UserDbAdapter {

    final Context context; 
    final String TAG = "UserDbAdapter.java";
    
    private DatabaseHelper dbHelper;
    /**
     * Overwritten at the start of every method with the handle dbHelper returns, so it carries
     * nothing between calls; after any read method returns, it refers to a database that has
     * already been closed.
     */
    private SQLiteDatabase database;

    public UserDbAdapter(Context context) {
        this.context = context;
        dbHelper = new DatabaseHelper(context);
        // The helper's open(context) runs here, before any data method on this instance can be
        // called.
        dbHelper.open(context);
    }

    /**
     * Closes the helper created in the constructor, whereas each read method closes only its own
     * database handle.
     */
    public void close() {
        dbHelper.close();
    }
    
    //TABLE DEVICE
    public long insertDevice(ContentValues initialValues) {
    	// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails; the handle is
    	// left open.
    	database = dbHelper.getWritableDatabase();
        return database.insert("tbdevice", null, initialValues);
    }
    
    public boolean deleteDevice() {
    	// A null where clause deletes every row in tbdevice; the result is true only if at least
    	// one row was removed, so an already empty table yields false.
    	database = dbHelper.getWritableDatabase();
        return database.delete("tbdevice", null, null) > 0;
    }
    
    /**
     * Reads the token column of the first row tbdevice returns and yields an empty string when the
     * table has no rows.
     */
    public String getToken(){    	
    	String token = "";
    	database = dbHelper.getReadableDatabase();
    	StringBuilder sql = new StringBuilder();
    	sql.append("select token from tbdevice");
    	Cursor cur = database.rawQuery(sql.toString(), null);
    	try{
	        if(cur.moveToFirst()){
	        	token = cur.getString(0);
	        }
    	}finally{
    		cur.close();
    		database.close();
    	}

        return token;
    }
    
    //TABLE PERSUAHAAN
    public long insertPerusahaan(ContentValues initialValues) {
    	// Nothing here stops a second company row from being added, while getPerusahaan reads only
    	// the first row its query yields.
    	database = dbHelper.getWritableDatabase();
        return database.insert("tbperusahaan", null, initialValues);
    }   
    
    public boolean deletePerusahaan() {
    	database = dbHelper.getWritableDatabase();
        // No where clause is given, so every company row is removed.
        return database.delete("tbperusahaan", null, null) > 0;
    }
    
    public boolean updatePerusahaan(ContentValues updateValues) {
    	// With a null where clause the values are written into every row of tbperusahaan; true
    	// means at least one row changed, so on an empty table it returns false and no row is
    	// created.
    	database = dbHelper.getWritableDatabase();
        return database.update("tbperusahaan", updateValues, null, null) > 0;
    }
    
    /**
     * Builds a PerusahaanEntity from the first row of tbperusahaan, or returns null when the table
     * is empty. Indexes 0 to 11 follow the order of the select list built below, so adding or
     * moving a column there means shifting every getString/getInt index after it.
     */
    public PerusahaanEntity getPerusahaan(){
    	PerusahaanEntity pEntity = null;
    	database = dbHelper.getReadableDatabase();
    	StringBuilder sb = new StringBuilder();
        sb.append("select ");        
        sb.append("nama,");
        sb.append("alamat,");
        sb.append("kota,");
        sb.append("telp,");
        sb.append("fax,");
        sb.append("email,");
        sb.append("website,");
        sb.append("cetak,");
        sb.append("print,");
        sb.append("header,");
        sb.append("keterangan,");
        sb.append("footer");
        sb.append(" from ");
        sb.append("tbperusahaan");
        Cursor cur = database.rawQuery(sb.toString(), null);
        try{
	        if(cur.moveToFirst()){
	        	String nama = cur.getString(0);
	        	String alamat = cur.getString(1);
	        	String kota = cur.getString(2);
	        	String telp = cur.getString(3);
	        	String fax = cur.getString(4);
	        	String email = cur.getString(5);
	        	String website = cur.getString(6);
	        	// cetak is the only column read as an integer; the rest are passed to the entity
	        	// as text.
	        	int cetak = cur.getInt(7);
	        	String print = cur.getString(8);
	        	String header = cur.getString(9);
	        	String keterangan = cur.getString(10);
	        	String footer = cur.getString(11);
	        	
	        	pEntity = new PerusahaanEntity();
	        	pEntity.setNama(nama);
	        	pEntity.setAlamat(alamat);
	        	pEntity.setKota(kota);
	        	pEntity.setNotelp(telp);
	        	pEntity.setFax(fax);
	        	pEntity.setEmail(email);
	        	pEntity.setWebsite(website);
	        	pEntity.setCetak(cetak);
	        	pEntity.setPrint(print);
	        	pEntity.setHeader(header);
	        	pEntity.setKeterangan(keterangan);
	        	pEntity.setFooter(footer);
	        }
	    }finally{
	    	cur.close();
	    	database.close();
	    }
        return pEntity;
    }
    
    //TABLE PEGAWAI
    public long insertPegawai(ContentValues initialValues) {
    	// Returns the new employee row id, or -1 if the insert fails.
    	database = dbHelper.getWritableDatabase();
        return database.insert("tbpegawai", null, initialValues);
    }  
    
    public boolean deletePegawai(int id) {
    	database = dbHelper.getWritableDatabase();
        // The int id is appended straight into the where clause, so id 7 gives id=7; true when at
        // least one row matched.
        return database.delete("tbpegawai", "id=" + id, null) > 0;
    }
    
    public boolean updatePegawai(ContentValues updateValues, int id) {
    	database = dbHelper.getWritableDatabase();
        // Updates only rows whose id equals the given value and returns false when no row has that
        // id.
        return database.update("tbpegawai", updateValues, "id=" + id, null) > 0;
    }
    
    /**
     * Looks up one employee by the nomer column and returns null when none matches; if several
     * rows share the number, only the first the cursor returns is used. A null argument becomes
     * the text "null" through String.valueOf, so it matches only a row whose nomer is that text.
     */
    public PegawaiEntity getPegawai(String nomer){
    	PegawaiEntity pEntity = null;
    	database = dbHelper.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("select id,nomer,noktp,nama,alamat,tgllahir,gender,jabatan,notelp,tglmasuk,gajipokok,tunjangan,bonus"
	        + " from ");
        sb.append("tbpegawai");
        sb.append(" where ");
        sb.append("nomer = ?");
        Cursor cur = database.rawQuery(sb.toString() + "", new String[]{String.valueOf(nomer)});
        try{
	        if(cur.moveToFirst()){
	        	pEntity = new PegawaiEntity();
	        	int id = cur.getInt(0);
	        	String no_karyawan = cur.getString(1);
	        	String no_ktp = cur.getString(2);
	        	String nama = cur.getString(3);
	        	String alamat = cur.getString(4);
	        	String tgl_lahir = cur.getString(5);
	        	int gender = cur.getInt(6);
	        	String jabatan = cur.getString(7);
	        	String no_telp = cur.getString(8);
	        	String tgl_masuk = cur.getString(9);
	        	String gaji_pokok = cur.getString(10);
	        	String tunjangan = cur.getString(11);
	        	String bonus = cur.getString(12);
	        	
	        	pEntity.setId(id);
	        	pEntity.setNo_karyawan(no_karyawan);
	        	pEntity.setNo_ktp(no_ktp);
	        	pEntity.setNama(nama);
	        	pEntity.setAlamat(alamat);
	        	pEntity.setTgl_lahir(tgl_lahir);
	        	pEntity.setGender(gender);
	        	pEntity.setJabatan(jabatan);
	        	pEntity.setNo_telp(no_telp);
	        	pEntity.setTgl_masuk(tgl_masuk);
	        	// Each amount starts at zero and is parsed on its own, so one bad value does not
	        	// spoil the others: gajipokok "2500000" becomes 2500000, while "2.500.000" or a
	        	// NULL column makes the BigDecimal constructor throw, the catch swallows it, and
	        	// the entity gets zero.
	        	BigDecimal amount = BigDecimal.ZERO;
	        	BigDecimal a_tunjangan = BigDecimal.ZERO;
	        	BigDecimal a_bonus = BigDecimal.ZERO;
	        	try{
	        		amount = new BigDecimal(gaji_pokok);
	        	}catch(Exception e){ }
	        	try{
	        		a_tunjangan = new BigDecimal(tunjangan);
	        	}catch(Exception e){ }
	        	try{
	        		a_bonus = new BigDecimal(bonus);
	        	}catch(Exception e){ }
	        	pEntity.setGaji_pokok(amount);
	        	pEntity.setTunjangan(a_tunjangan);
	        	pEntity.setBonus(a_bonus);
	        	
	        }
	    }finally{
	    	cur.close();
	    	database.close();
	    }

        return pEntity;
    }
    
    /**
     * Returns every employee whose nama contains cari anywhere, using LIKE with % on both sides;
     * an empty cari gives "%%" and so matches every row with a non-null name. When nothing matches
     * the list is empty, not null, and SQLite's LIKE ignores case only for ASCII letters by
     * default.
     */
    public List<PegawaiEntity> getRecordPegawai(String cari){
    	PegawaiEntity pEntity = null;
    	database = dbHelper.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("select id,nomer,noktp,nama,alamat,tgllahir,gender,jabatan,notelp,tglmasuk,gajipokok,tunjangan,bonus"
	        + " from ");
        sb.append("tbpegawai");
        sb.append(" where ");
        sb.append("nama like ?");
        Cursor cur = database.rawQuery(sb.toString() + "", new String[]{"%" + cari + "%"});
        List<PegawaiEntity> listPegawaiEntity = new ArrayList<PegawaiEntity>();
        try{
	        while(cur.moveToNext()){
	        	// A new entity is created for each row, so the list never holds the same object
	        	// twice; the column mapping and the zero fallback for amounts are the same as in
	        	// getPegawai.
	        	pEntity = new PegawaiEntity();
	        	int id = cur.getInt(0);
	        	String no_karyawan = cur.getString(1);
	        	String no_ktp = cur.getString(2);
	        	String nama = cur.getString(3);
	        	String alamat = cur.getString(4);
	        	String tgl_lahir = cur.getString(5);
	        	int gender = cur.getInt(6);
	        	String jabatan = cur.getString(7);
	        	String no_telp = cur.getString(8);
	        	String tgl_masuk = cur.getString(9);
	        	String gaji_pokok = cur.getString(10);
	        	String tunjangan = cur.getString(11);
	        	String bonus = cur.getString(12);
	        	
	        	pEntity.setId(id);
	        	pEntity.setNo_karyawan(no_karyawan);
	        	pEntity.setNo_ktp(no_ktp);
	        	pEntity.setNama(nama);
	        	pEntity.setAlamat(alamat);
	        	pEntity.setTgl_lahir(tgl_lahir);
	        	pEntity.setGender(gender);
	        	pEntity.setJabatan(jabatan);
	        	pEntity.setNo_telp(no_telp);
	        	pEntity.setTgl_masuk(tgl_masuk);
	        	BigDecimal amount = BigDecimal.ZERO;
	        	BigDecimal a_tunjangan = BigDecimal.ZERO;
	        	BigDecimal a_bonus = BigDecimal.ZERO;
	        	try{
	        		amount = new BigDecimal(gaji_pokok);
	        	}catch(Exception e){ }
	        	try{
	        		a_tunjangan = new BigDecimal(tunjangan);
	        	}catch(Exception e){ }
	        	try{
	        		a_bonus = new BigDecimal(bonus);
	        	}catch(Exception e){ }
	        	pEntity.setGaji_pokok(amount);
	        	pEntity.setTunjangan(a_tunjangan);
	        	pEntity.setBonus(a_bonus);	        	
	        	listPegawaiEntity.add(pEntity);
	        }
	    }finally{
	    	cur.close();
	    	database.close();
	    }

        return listPegawaiEntity;
    }
    
    /**
     * Finds the highest nomer among employee rows whose last_update text contains the string from
     * DateUtil.getDateStandart(), returning an empty string when none do. If nomer is stored as
     * text, the descending order compares character by character, so "9" sorts above "10" unless
     * the numbers share one width.
     */
    public String getLastNomerPegawai(){    	
    	String nomer = "";
    	database = dbHelper.getReadableDatabase();
    	StringBuilder sql = new StringBuilder();
    	// The date string sits inside a LIKE pattern with % on both sides, so it may match
    	// anywhere within last_update.
    	sql.append("select nomer from tbpegawai where last_update LIKE '%"+DateUtil.getDateStandart()+"%' order by nomer desc limit 1");
    	Cursor cur = database.rawQuery(sql.toString(), null);
    	try{
	        if(cur.moveToFirst()){
	        	nomer = cur.getString(0);
	        }
    	}finally{
    		cur.close();
    		database.close();
    	}

        return nomer;
    } 
    
    //TABEL TRANSAKSI
    public long insertTransaksi(ContentValues initialValues) {
    	// Returns the new transaction row id, or -1 if the insert fails.
    	database = dbHelper.getWritableDatabase();
        return database.insert("tbfoto_transaksi", null, initialValues);
    }   
    
    public boolean deleteTransaksi(String nomer) {
    	database = dbHelper.getWritableDatabase();
        // Deletes every transaction row with the given nomer; a null argument turns into the text
        // "null" through String.valueOf.
        return database.delete("tbfoto_transaksi", "nomer=?", new String[]{String.valueOf(nomer)}) > 0;
    }
    
    /**
     * Maps rows of tbfoto_transaksi to entities holding nomer, tanggal and last_update. The SQL
     * has no where clause or ordering, so the list holds every row in the order SQLite yields them
     * and is empty for an empty table.
     */
    public List<TransaksiEntity> getAllTransaksi(String where){
    	TransaksiEntity tEntity = null;
    	database = dbHelper.getReadableDatabase();
    	StringBuilder sql = new StringBuilder();
    	sql.append("select nomer, tanggal, last_update from tbfoto_transaksi ");
    	Cursor cur = database.rawQuery(sql.toString(), null);
    	List<TransaksiEntity> listTransaksiEntity = new ArrayList<TransaksiEntity>();
    	try{
	        while(cur.moveToNext()){
	        	String no = cur.getString(0);
	        	String tgl = cur.getString(1);
	        	String last_update = cur.getString(2);

	        	tEntity = new TransaksiEntity();
	        	tEntity.setNomer(no);
	        	tEntity.setTanggal(tgl);
	        	tEntity.setLastupdate(last_update);
	        	
	        	listTransaksiEntity.add(tEntity);
	        }
    	}finally{
    		cur.close();
    		database.close();
    	}

        return listTransaksiEntity;
    }  
    
    /**
     * Same lookup as getLastNomerPegawai but on tbfoto_transaksi: the largest nomer among rows
     * whose last_update contains the DateUtil.getDateStandart() string, or an empty string when
     * none match.
     */
    public String getLasttransaksi(){    	
    	String nomer = "";
    	database = dbHelper.getReadableDatabase();
    	StringBuilder sql = new StringBuilder();
    	sql.append("select nomer from tbfoto_transaksi where last_update LIKE '%"+DateUtil.getDateStandart()+"%' order by nomer desc limit 1");
    	Cursor cur = database.rawQuery(sql.toString(), null);
    	try{
	        if(cur.moveToFirst()){
	        	nomer = cur.getString(0); 	
	        }
    	}finally{
    		cur.close();
    		database.close();
    	}

        return nomer;
    } 
    
    //TABLE GAJIAN
    public long insertGajian(ContentValues initialValues) {
    	// Returns the new payroll row id, or -1 if the insert fails.
    	database = dbHelper.getWritableDatabase();
        return database.insert("tbgajian", null, initialValues);
    }   
    
    public boolean deleteGajian(String nomer, String nomer_transaksi) {
    	// Removes payroll rows only when both nomer and nomer_transaksi match, so the same nomer
    	// under a different transaction is left alone.
    	database = dbHelper.getWritableDatabase();
        return database.delete("tbgajian", "nomer=? and nomer_transaksi=?",
        		new String[]{String.valueOf(nomer), String.valueOf(nomer_transaksi)}) > 0;
    }
    
    /**
     * Removes every payroll row that belongs to one transaction number, whatever its own nomer is.
     */
    public boolean deleteGajianPerNomer(String nomer_transaksi) {
    	database = dbHelper.getWritableDatabase();
    	return database.delete("tbgajian", "nomer_transaksi=?", new String[]{String.valueOf(nomer_transaksi)}) > 0;
    }  
    
    public boolean updateGajian(ContentValues updateValues, String nomer) {
    	// Matches on nomer alone, so if several payroll rows share a nomer across transactions,
    	// all of them receive the new values.
    	database = dbHelper.getWritableDatabase();
        return database.update("tbgajian", updateValues, "nomer=?", new String[]{String.valueOf(nomer)}) > 0;
    }
    
    /**
     * Lists payroll rows for one transaction number, joined with tbpegawai to add the employee's
     * nama and jabatan. Because the join is inner, a payroll row whose nomer_pegawai has no
     * matching employee nomer is left out, and a number matching two employees would repeat the
     * row.
     */
    public List<GajianEntity> getAllGajianPerNomer(String where){
    	GajianEntity pEntity = null;
    	database = dbHelper.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("select a.nomer, a.nomer_transaksi, a.tanggal, a.nomer_pegawai, a.pokok , a.tunjangan, a.ket_tunjangan, "
	        + "a.bonus, a.ket_bonus, a.potongan, a.ket_potongan, a.total, b.nama, b.jabatan"
	        + " from tbgajian a inner join tbpegawai b" +
	        		" on a.nomer_pegawai = b.nomer where a.nomer_transaksi=?");
        
        Cursor cur = database.rawQuery(sb.toString() + "", new String[]{String.valueOf(where)});
        List<GajianEntity> listGajianEntity = new ArrayList<GajianEntity>();
        try{
	        while(cur.moveToNext()){
	        	pEntity = new GajianEntity();
	        	String nomer = cur.getString(0);
	        	String n_nomer_transaksi = cur.getString(1);
	        	String tanggal = cur.getString(2);
	        	String nomer_pegawai = cur.getString(3);
	        	String pokok = cur.getString(4);
	        	String tunjangan = cur.getString(5);
	        	String ket_tunj = cur.getString(6);
	        	String bonus = cur.getString(7);
	        	String ket_bonus = cur.getString(8);
	        	String potongan = cur.getString(9);
	        	String ket_potongan = cur.getString(10);
	        	String total = cur.getString(11);
	        	String nama = cur.getString(12);
	        	String jabatan = cur.getString(13);
	        	
	        	// The five amounts default to zero and are parsed separately; total is taken as
	        	// stored and is not recomputed from pokok, tunjangan, bonus and potongan.
	        	BigDecimal a_pokok = BigDecimal.ZERO;
	        	BigDecimal a_tunjangan = BigDecimal.ZERO;
	        	BigDecimal a_bonus = BigDecimal.ZERO;
	        	BigDecimal a_potongan = BigDecimal.ZERO;
	        	BigDecimal a_total = BigDecimal.ZERO;
	        	try{
	        		a_pokok = new BigDecimal(pokok);
	        	}catch(Exception e){ }
	        	try{
	        		a_tunjangan = new BigDecimal(tunjangan);
	        	}catch(Exception e){ }
	        	try{
	        		a_bonus = new BigDecimal(bonus);
	        	}catch(Exception e){ }
	        	try{
	        		a_potongan = new BigDecimal(potongan);
	        	}catch(Exception e){ }
	        	try{
	        		a_total = new BigDecimal(total);
	        	}catch(Exception e){ }
	        	
	        	pEntity.setNama(nama);
	        	pEntity.setNomer_transaksi(n_nomer_transaksi);
	        	pEntity.setJabatan(jabatan);
	        	pEntity.setNomer(nomer);
	        	pEntity.setTanggal(tanggal);
	        	pEntity.setNomer_karyawan(nomer_pegawai);
	        	pEntity.setPokok(a_pokok);
	        	pEntity.setTunjangan(a_tunjangan);
	        	pEntity.setKet_tunjangan(ket_tunj);
	        	pEntity.setBonus(a_bonus);
	        	pEntity.setKet_bonus(ket_bonus);
	        	pEntity.setPotongan(a_potongan);
	        	pEntity.setKet_potongan(ket_potongan);
	        	pEntity.setTotal(a_total);
	        		        	
	        	listGajianEntity.add(pEntity);
	        }
	    }finally{
	    	cur.close();
	    	database.close();
	    }

        return listGajianEntity;
    }  
    
    /**
     * Checks whether an employee already has a payroll row in a given month and year, returning an
     * entity with only nomer filled in, or null when there is none. bulan and tahun are compared
     * as text with strftime('%m') and strftime('%Y'), which give a two-digit month and a
     * four-digit year, so March must be passed as "03"; "3" never matches. A tanggal that SQLite
     * cannot read as a date makes strftime return NULL, and that row never matches.
     */
    public GajianEntity ceksudahgajian(String idk_pegawai, String bulan, String tahun){
    	GajianEntity pEntity = null;
    	database = dbHelper.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("select nomer"
	        + " from ");
        sb.append("tbgajian");
        sb.append(" where ");
        sb.append("nomer_pegawai=? " +
        		"and (strftime('%m', tanggal) = ? " +
        		"and strftime('%Y', tanggal) = ?)");
        
        Cursor cur = database.rawQuery(sb.toString() + "",
        		new String[]{String.valueOf(idk_pegawai), String.valueOf(bulan), String.valueOf(tahun)});
        try{
	        if(cur.moveToFirst()){
	        	String nomer = cur.getString(0);
	        	
	        	pEntity = new GajianEntity();
	        	pEntity.setNomer(nomer);
	        }
	    }finally{
	    	cur.close();
	    	database.close();
	    }

        return pEntity;
    }
    
    /**
     * Lists payroll rows with employee nama and jabatan for one month and year given as ints;
     * unlike ceksudahgajian, it pads the month itself.
     */
    public List<GajianEntity> getAllGajian(int bulan, int tahun){
    	GajianEntity pEntity = null;
    	String sbln = "";
    		sbln = bulan + "";
    		// strftime('%m') returns two digits, so a single-digit month gets a leading zero:
    		// bulan 3 becomes "03", while 11 stays "11".
    		if(sbln.length() == 1){
    			sbln = "0" + bulan;
    		}
    	database = dbHelper.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        // sbln and tahun are written into the SQL text, and tahun appears in its plain decimal
        // form, so it must be a four-digit year to equal strftime('%Y'); the inner join drops
        // payroll rows that have no matching employee.
        sb.append("select a.nomer, a.nomer_transaksi, a.tanggal, a.nomer_pegawai, a.pokok , a.tunjangan, a.ket_tunjangan, "
	        + "a.bonus, a.ket_bonus, a.potongan, a.ket_potongan, a.total, b.nama, b.jabatan"
	        + " from tbgajian a inner join tbpegawai b" +
	        		" on a.nomer_pegawai = b.nomer where (strftime('%m', a.tanggal) = '"+sbln+"' " +
	        				"and strftime('%Y', a.tanggal) = '"+tahun+"')");        
        Cursor cur = database.rawQuery(sb.toString() + "", null);
        List<GajianEntity> listGajianEntity = new ArrayList<GajianEntity>();
        try{
	        while(cur.moveToNext()){
	        	pEntity = new GajianEntity();
	        	String nomer = cur.getString(0);
	        	String n_nomer_transaksi = cur.getString(1);
	        	String tanggal = cur.getString(2);
	        	String nomer_pegawai = cur.getString(3);
	        	String pokok = cur.getString(4);
	        	String tunjangan = cur.getString(5);
	        	String ket_tunj = cur.getString(6);
	        	String bonus = cur.getString(7);
	        	String ket_bonus = cur.getString(8);
	        	String potongan = cur.getString(9);
	        	String ket_potongan = cur.getString(10);
	        	String total = cur.getString(11);
	        	String nama = cur.getString(12);
	        	String jabatan = cur.getString(13);
	        	
	        	BigDecimal a_pokok = BigDecimal.ZERO;
	        	BigDecimal a_tunjangan = BigDecimal.ZERO;
	        	BigDecimal a_bonus = BigDecimal.ZERO;
	        	BigDecimal a_potongan = BigDecimal.ZERO;
	        	BigDecimal a_total = BigDecimal.ZERO;
	        	try{
	        		a_pokok = new BigDecimal(pokok);
	        	}catch(Exception e){ }
	        	try{
	        		a_tunjangan = new BigDecimal(tunjangan);
	        	}catch(Exception e){ }
	        	try{
	        		a_bonus = new BigDecimal(bonus);
	        	}catch(Exception e){ }
	        	try{
	        		a_potongan = new BigDecimal(potongan);
	        	}catch(Exception e){ }
	        	try{
	        		a_total = new BigDecimal(total);
	        	}catch(Exception e){ }
	        	
	        	pEntity.setNama(nama);
	        	pEntity.setNomer_transaksi(n_nomer_transaksi);
	        	pEntity.setJabatan(jabatan);
	        	pEntity.setNomer(nomer);
	        	pEntity.setTanggal(tanggal);
	        	pEntity.setNomer_karyawan(nomer_pegawai);
	        	pEntity.setPokok(a_pokok);
	        	pEntity.setTunjangan(a_tunjangan);
	        	pEntity.setKet_tunjangan(ket_tunj);
	        	pEntity.setBonus(a_bonus);
	        	pEntity.setKet_bonus(ket_bonus);
	        	pEntity.setPotongan(a_potongan);
	        	pEntity.setKet_potongan(ket_potongan);
	        	pEntity.setTotal(a_total);
	        		        	
	        	listGajianEntity.add(pEntity);
	        }
	    }finally{
	    	cur.close();
	    	database.close();
	    }

        return listGajianEntity;
    }
    
    /**
     * Returns the largest nomer among payroll rows whose last_update contains the
     * DateUtil.getDateStandart() string, or an empty string when no row matches.
     */
    public String getLastNomerGajian(){    	
    	String nomer = "";
    	database = dbHelper.getReadableDatabase();
    	StringBuilder sql = new StringBuilder();
    	sql.append("select nomer from tbgajian where last_update LIKE '%"+DateUtil.getDateStandart()+"%' order by nomer desc limit 1");
    	Cursor cur = database.rawQuery(sql.toString(), null);
    	try{
	        if(cur.moveToFirst()){
	        	nomer = cur.getString(0);
	        }
    	}finally{
    		cur.close();
    		database.close();
    	}

        return nomer;
    }
    
	/**
	 * Report of full payroll rows joined with employees. With hariIni true, only rows whose
	 * tanggal equals SQLite's current_date are returned, which is the UTC date in YYYY-MM-DD form;
	 * otherwise rows from where_tgl through where_tgl2 inclusive. The select order differs from
	 * getAllGajian, with nama and jabatan second and third, so the cursor indexes below do not
	 * carry over between the two methods.
	 */
	public List<GajianEntity> getLapAllGajian(boolean hariIni, String where_tgl, String where_tgl2){
		GajianEntity pEntity = null;
		database = dbHelper.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("select a.nomer, b.nama, b.jabatan, a.nomer_transaksi, a.tanggal, a.nomer_pegawai, " +
						"a.pokok, " +
						"a.tunjangan, " +
						"a.ket_tunjangan, " +
						"a.bonus, " +
						"a.ket_bonus, " +
						"a.potongan, " +
						"a.ket_potongan, " +
						"a.total ");
		sb.append("from tbgajian a inner join tbpegawai b on a.nomer_pegawai= b.nomer where ");
		 
		// The two-element array is built only in the branch that adds two ? markers; the
		// current_date branch has no placeholders, so args stays null.
		String[] args = null;
			if(!hariIni){
				// The bounds are compared as text, so the range is in date order only when tanggal
				// and both arguments share one sortable layout such as YYYY-MM-DD.
				sb.append("(a.tanggal >= ? and a.tanggal<=?) ");
				args = new String[]{String.valueOf(where_tgl), String.valueOf(where_tgl2)};
			}else{				
				sb.append("(a.tanggal = current_date)");
			}
		 
        
        Cursor cur = database.rawQuery(sb.toString() + "", args);
        List<GajianEntity> listGajianEntity = new ArrayList<GajianEntity>();
        try{
	        while(cur.moveToNext()){
	        	pEntity = new GajianEntity();
	        	String nomer = cur.getString(0);
	        	String nama = cur.getString(1);
	        	String jabatan = cur.getString(2);
	        	String nomer_transaksi = cur.getString(3);
	        	String tanggal = cur.getString(4);
	        	String nomer_pegawai = cur.getString(5);
	        	String pokok = cur.getString(6);
	        	String tunjangan = cur.getString(7);
	        	String ket_tunjangan = cur.getString(8);
	        	String bonus = cur.getString(9);
	        	String ket_bonus = cur.getString(10);
	        	String potongan = cur.getString(11);
	        	String ket_potongan = cur.getString(12);
	        	String total_gajian = cur.getString(13);
	        	
	        	BigDecimal a_pokok = BigDecimal.ZERO;
	        	BigDecimal a_tunjangan = BigDecimal.ZERO;
	        	BigDecimal a_bonus = BigDecimal.ZERO;
	        	BigDecimal a_potongan = BigDecimal.ZERO;
	        	BigDecimal a_total_gajian = BigDecimal.ZERO;
	        	try{
	        		a_pokok = new BigDecimal(pokok);
	        	}catch(Exception e){ }
	        	try{
	        		a_tunjangan = new BigDecimal(tunjangan);
	        	}catch(Exception e){ }
	        	try{
	        		a_bonus = new BigDecimal(bonus);
	        	}catch(Exception e){ }
	        	try{
	        		a_potongan = new BigDecimal(potongan);
	        	}catch(Exception e){ }
	        	try{
	        		a_total_gajian = new BigDecimal(total_gajian);
	        	}catch(Exception e){ }
	        	
	        	pEntity.setNomer(nomer);
	        	pEntity.setNama(nama);
	        	pEntity.setJabatan(jabatan);
	        	pEntity.setNomer_transaksi(nomer_transaksi);
	        	pEntity.setTanggal(tanggal);
	        	pEntity.setNomer_karyawan(nomer_pegawai);
	        	pEntity.setPokok(a_pokok);
	        	pEntity.setTunjangan(a_tunjangan);
	        	pEntity.setKet_tunjangan(ket_tunjangan);
	        	pEntity.setBonus(a_bonus);
	        	pEntity.setKet_bonus(ket_bonus);
	        	pEntity.setPotongan(a_potongan);
	        	pEntity.setKet_potongan(ket_potongan);
	        	pEntity.setTotal(a_total_gajian);

	        	listGajianEntity.add(pEntity);
	        }
	    }finally{
	    	cur.close();
	    	database.close();
	    }

        return listGajianEntity;
    }
	
	/**
	 * Same filtering as getLapAllGajian, but only tunjangan and ket_tunjangan are selected beside
	 * the employee fields; the other amounts on the returned entities are not set here.
	 */
	public List<GajianEntity> getLapAllTunjangan(boolean hariIni, String where_tgl, String where_tgl2){
		GajianEntity pEntity = null;
		database = dbHelper.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("select a.nomer, b.nama, b.jabatan, a.tanggal, a.nomer_pegawai, " +
						"a.tunjangan, " +
						"a.ket_tunjangan ");
		sb.append("from tbgajian a inner join tbpegawai b on a.nomer_pegawai= b.nomer where ");
		 
		String[] args = null;
			if(!hariIni){
				sb.append("(a.tanggal >= ? and a.tanggal<=?) ");
				args = new String[]{String.valueOf(where_tgl), String.valueOf(where_tgl2)};
			}else{				
				sb.append("(a.tanggal = current_date)");
			}
		 
        
        Cursor cur = database.rawQuery(sb.toString() + "", args);
        List<GajianEntity> listGajianEntity = new ArrayList<GajianEntity>();
        try{
	        while(cur.moveToNext()){
	        	String nomer = cur.getString(0);
	        	String nama = cur.getString(1);
	        	String jabatan = cur.getString(2);
	        	String tanggal = cur.getString(3);
	        	String nomer_pegawai = cur.getString(4);
	        	String tunjangan = cur.getString(5);
	        	String ket_tunjangan = cur.getString(6);	        	
	        	
	        	BigDecimal a_tunjangan = BigDecimal.ZERO;
	        	try{
	        		a_tunjangan = new BigDecimal(tunjangan);
	        	}catch(Exception e){ }
	        	
	        	pEntity = new GajianEntity();
	        	pEntity.setNomer(nomer);
	        	pEntity.setNama(nama);
	        	pEntity.setJabatan(jabatan);
	        	pEntity.setTanggal(tanggal);
	        	pEntity.setNomer_karyawan(nomer_pegawai);
	        	pEntity.setTunjangan(a_tunjangan);
	        	pEntity.setKet_tunjangan(ket_tunjangan);

	        	listGajianEntity.add(pEntity);
	        }
	    }finally{
	    	cur.close();
	    	database.close();
	    }

        return listGajianEntity;
    }
	
	/**
	 * Bonus report with the same hariIni or range filter; only bonus, ket_bonus and the
	 * identifying fields are filled in, and an unparsable bonus is reported as zero.
	 */
	public List<GajianEntity> getLapAllBonus(boolean hariIni, String where_tgl, String where_tgl2){
		GajianEntity pEntity = null;
		database = dbHelper.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("select a.nomer, b.nama, b.jabatan, a.tanggal, a.nomer_pegawai, " +
						"a.bonus, " +
						"a.ket_bonus ");
		sb.append("from tbgajian a inner join tbpegawai b on a.nomer_pegawai= b.nomer where ");
		 
		String[] args = null;
			if(!hariIni){
				sb.append("(a.tanggal >= ? and a.tanggal<=?) ");
				args = new String[]{String.valueOf(where_tgl), String.valueOf(where_tgl2)};
			}else{				
				sb.append("(a.tanggal = current_date)");
			}
		 
        
        Cursor cur = database.rawQuery(sb.toString() + "", args);
        List<GajianEntity> listGajianEntity = new ArrayList<GajianEntity>();
        try{
        	while(cur.moveToNext()){
        		String nomer = cur.getString(0);
        		String nama = cur.getString(1);
        		String jabatan = cur.getString(2);
        		String tanggal = cur.getString(3);
        		String nomer_pegawai = cur.getString(4);
        		String bonus = cur.getString(5);
        		String ket_bonus = cur.getString(6);	        	
        		
        		BigDecimal a_bonus = BigDecimal.ZERO;
        		try{
        			a_bonus = new BigDecimal(bonus);
        		}catch(Exception e){ }
        		
        		pEntity = new GajianEntity();
        		pEntity.setNomer(nomer);
        		pEntity.setNama(nama);
        		pEntity.setJabatan(jabatan);
        		pEntity.setTanggal(tanggal);
        		pEntity.setNomer_karyawan(nomer_pegawai);
        		pEntity.setBonus(a_bonus);
        		pEntity.setKet_bonus(ket_bonus);
        		
        		listGajianEntity.add(pEntity);
	        }
	    }finally{
	    	cur.close();
	    	database.close();
	    }

        return listGajianEntity;
    }
	
	/**
	 * Deduction report with the same hariIni or range filter, filling potongan and ket_potongan;
	 * an unparsable potongan is reported as zero.
	 */
	public List<GajianEntity> getLapAllPotongan(boolean hariIni, String where_tgl, String where_tgl2){
		GajianEntity pEntity = null;
		database = dbHelper.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("select a.nomer, b.nama, b.jabatan,a.tanggal, a.nomer_pegawai, " +
						"a.potongan, " +
						"a.ket_potongan ");
		sb.append("from tbgajian a inner join tbpegawai b on a.nomer_pegawai= b.nomer where ");
		 
		String[] args = null;
			if(!hariIni){
				sb.append("(a.tanggal >= ? and a.tanggal<=?) ");
				args = new String[]{String.valueOf(where_tgl), String.valueOf(where_tgl2)};
			}else{				
				sb.append("(a.tanggal = current_date)");
			}
		 
        
        Cursor cur = database.rawQuery(sb.toString() + "", args);
        List<GajianEntity> listGajianEntity = new ArrayList<GajianEntity>();
        try{
	        while(cur.moveToNext()){
	        	String nomer = cur.getString(0);
	        	String nama = cur.getString(1);
	        	String jabatan = cur.getString(2);
	        	String tanggal = cur.getString(3);
	        	String nomer_pegawai = cur.getString(4);
	        	String potongan = cur.getString(5);
	        	String ket_potongan = cur.getString(6);	        	
	        	
	        	BigDecimal a_potongan = BigDecimal.ZERO;
	        	try{
	        		a_potongan = new BigDecimal(potongan);
	        	}catch(Exception e){ }
	        	
	        	pEntity = new GajianEntity();
	        	pEntity.setNomer(nomer);
	        	pEntity.setNama(nama);
	        	pEntity.setJabatan(jabatan);
	        	pEntity.setTanggal(tanggal);
	        	pEntity.setNomer_karyawan(nomer_pegawai);
	        	pEntity.setPotongan(a_potongan);
	        	pEntity.setKet_potongan(ket_potongan);

	        	listGajianEntity.add(pEntity);
	        }
	    }finally{
	    	cur.close();
	    	database.close();
	    }

        return listGajianEntity;
    }
}
