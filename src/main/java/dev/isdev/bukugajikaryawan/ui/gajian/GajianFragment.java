/*
 * Lists the payroll records of one month and year, picked with two spinners, and lets the user
 * add, edit, view, delete, print or share each one. loadGajian reads the records for the chosen
 * period through the database adapter and rebinds the list. In that list a tap opens a read-only
 * view and a long press opens the edit dialog. The add/edit dialog and the employee picker share
 * the dialog field views and pegawaientity, so a pick fills the add dialog that opened the picker.
 * Printing goes from a paired-device picker to a socket opened on a background thread, then a
 * listener thread for replies, then a delayed write on the UI thread that closes the socket again.
 * Sharing builds a similar text and hands it to WhatsApp through a web link.
 */
package dev.isdev.bukugajikaryawan.ui.gajian;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dev.isdev.bukugajikaryawan.IOnBackPressed;
import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.adapter.DeviceAdapter;
import dev.isdev.bukugajikaryawan.adapter.GajiAdapter;
import dev.isdev.bukugajikaryawan.adapter.ListPegawaiAdapter;
import dev.isdev.bukugajikaryawan.database.UserDbAdapter;
import dev.isdev.bukugajikaryawan.entity.DeviceEntity;
import dev.isdev.bukugajikaryawan.entity.GajianEntity;
import dev.isdev.bukugajikaryawan.entity.PegawaiEntity;
import dev.isdev.bukugajikaryawan.entity.PerusahaanEntity;
import dev.isdev.bukugajikaryawan.util.Alert;
import dev.isdev.bukugajikaryawan.util.Constant;
import dev.isdev.bukugajikaryawan.util.DateUtil;
import dev.isdev.bukugajikaryawan.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class GajianFragment extends Fragment implements IOnBackPressed{

    /**
     * Tag for the debug log lines written by loadGajian and konekBTGaji.
     */
    final String TAG = "GajianFragment";
    /**
     * Formatter for amounts in the view dialog and the printed receipt. It follows the device's
     * default locale, so 1500000 may show as "1,500,000" or "1.500.000" depending on that locale.
     */
    final NumberFormat nm = NumberFormat.getNumberInstance();
    private UserDbAdapter db;
    /**
     * dialog holds the add/edit or view dialog opened last, and konekBTGaji dismisses whatever it
     * holds after a successful connection. dialog2 holds either the employee picker or the
     * paired-device picker, whichever was built last.
     */
    private Dialog dialog,dialog2;
    /**
     * Month and year spinners. The month position plus one is the month number, and the year
     * position indexes Constant.tahun.
     */
    Spinner bulan,tahun;
    private ListView listview;
    private LinearLayout panel_listgajian,panel_nolistgajian;
    /**
     * These point at the views of the most recently built add/edit dialog. DialogAddGajian
     * reassigns them on every call and the employee picker writes into them, so a pick always
     * lands in the newest add dialog.
     */
    private EditText dialog_gajipokok,dialog_tunjangan,dialog_bonus,dialog_potongan,dialog_nama;
    private TextView dialog_noktp,dialog_nomer,dialog_jabatan;
    /**
     * Records of the period now shown. The click handlers read this field at click time, so it
     * must be replaced together with the list adapter, as loadGajian does.
     */
    private List<GajianEntity> list = new ArrayList<>();
    /**
     * Employee chosen in the picker for a new record. It stays null until a pick, and saving a new
     * record is refused while it is null.
     */
    private PegawaiEntity pegawaientity;
    /**
     * Result of the picker's last query. The picker's click handlers index into this field, so it
     * is swapped together with the picker's adapter.
     */
    private List<PegawaiEntity> list_pegawai = new ArrayList<>();
    private ListPegawaiAdapter pegawaiadapter;
    /**
     * Date button of the add dialog. Its text is parsed on save for both the duplicate check and
     * the stored date, so whatever sets it must keep the format DateUtil and StringUtil read.
     * Being static, it can be reached without an instance of this fragment.
     */
    public static Button dialog_dtglgajian;
    /**
     * Printer state shared by konekBTGaji, beginListenForData and sendData. Each print replaces
     * the socket and streams, and sendData closes them after one write.
     */
    BluetoothAdapter mBluetoothAdapter;
    BluetoothSocket mmSocket;
    BluetoothDevice mmDevice;
    OutputStream mmOutputStream;
    InputStream mmInputStream;
    Thread workerThread;
    /**
     * Bytes received since the last newline, and how many of them are filled.
     */
    byte[] readBuffer;
    int readBufferPosition;
    /**
     * Volatile because the connecting thread sets it while the listener loop reads it on another
     * thread. Setting it true ends that loop at its next check.
     */
    volatile boolean stopWorker;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view and the database adapter. Data is loaded later in onViewCreated, once
        // the spinners have adapters.
        View root = inflater.inflate(R.layout.fragment_gajian, container, false);
        db = new UserDbAdapter(getContext());
        listview = root.findViewById(R.id.gajian_listview);
        bulan = root.findViewById(R.id.gajian_bulan);
        tahun = root.findViewById(R.id.gajian_tahun);
        panel_listgajian = root.findViewById(R.id.panel_listgajian);
        panel_nolistgajian = root.findViewById(R.id.panel_nogajian);
        FloatingActionButton fab = root.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null record is allowed here because in new mode the dialog never reads it.
                DialogAddGajian(null, true);
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Month names come from Constant.bulan. The position is used as month number minus one, so
        // the array must be in calendar order starting with January.
        ArrayAdapter<String> dataAdapter_bulan = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, Constant.bulan);
        dataAdapter_bulan.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bulan.setAdapter(dataAdapter_bulan);

        // Year labels come from Constant.stahun, but every lookup uses Constant.tahun at the same
        // position, so the two arrays must line up entry by entry.
        ArrayAdapter<String> dataAdapter_tahun = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, Constant.stahun);
        dataAdapter_tahun.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tahun.setAdapter(dataAdapter_tahun);
        String bln = DateUtil.getCurrentMonth();
        String thn = DateUtil.getCurrentYear();
        // DateUtil returns the month as text. For "03" this selects position 2, the third month.
        bulan.setSelection(Integer.parseInt(bln)-1);
        // Selects the current year if Constant.tahun holds it; otherwise the spinner keeps its
        // first entry.
        for (int i = 0;i < Constant.tahun.length;i++){
            if(Constant.tahun[i] == Integer.parseInt(thn)){
                tahun.setSelection(i);
                break;
            }
        }

        // Both spinners reload with the same pair of values, so a change to either one shows that
        // month and year. A spinner may also report its first selection when it is laid out, which
        // only causes one more reload.
        bulan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                loadGajian(bulan.getSelectedItemPosition()+1,Constant.tahun[tahun.getSelectedItemPosition()]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tahun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                loadGajian(bulan.getSelectedItemPosition()+1,Constant.tahun[tahun.getSelectedItemPosition()]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Loads the current month straight away instead of waiting for a spinner callback.
        loadGajian(bulan.getSelectedItemPosition()+1,Constant.tahun[tahun.getSelectedItemPosition()]);
    }

    /**
     * bln is the month number from 1 to 12 and thn is the full year value from Constant.tahun, as
     * every caller passes them.
     */
    void loadGajian(int bln, int thn){
        list = db.getAllGajian(bln,thn);
        Log.d(TAG,"=== TOTAL LIST :"+list.size());
        // Clears the old adapter, then binds a new GajiAdapter over the freshly read list. This is
        // the one place where the list and its adapter are swapped together.
        listview.setAdapter(null);
        GajiAdapter adapter = new GajiAdapter(this,list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Reads the list field at tap time, which is the list bound just above.
                DialogViewGajian(list.get(position));
            }
        });
        // Returning true consumes the long press, so the tap handler does not also open the view
        // dialog.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
                                           long arg3) {
                GajianEntity gajian = list.get(position);
                DialogAddGajian(gajian, false);
                return true;
            }
        });

        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < list.size();i++){
            BigDecimal pokok = list.get(i).getPokok();
            BigDecimal tunjangan = list.get(i).getTunjangan();
            BigDecimal bonus  = list.get(i).getBonus();
            BigDecimal potongan = list.get(i).getPotongan();
            total = total.add(pokok).add(tunjangan).add(bonus).subtract(potongan);
        }

        // An empty period hides the list panel and shows the empty-state panel instead; any record
        // reverses that.
        if (list.size()==0){
            panel_listgajian.setVisibility(View.GONE);
            panel_nolistgajian.setVisibility(View.VISIBLE);
        } else{
            panel_listgajian.setVisibility(View.VISIBLE);
            panel_nolistgajian.setVisibility(View.GONE);
        }
    }

    /**
     * When baru is true the call adds a record and gajian may be null; when baru is false it edits
     * gajian, which must then be non-null. Both cases use the same layout, and save chooses
     * between insert and update.
     */
    void DialogAddGajian(final GajianEntity gajian, final boolean baru){
        // A new Dialog is built on every call and replaces the one in the dialog field.
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_gajian);
        dialog.setCanceledOnTouchOutside(true);
        // The window size is set after setContentView, so the dialog spans the screen width and
        // wraps its height.
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_nama = dialog.findViewById(R.id.dialog_gajian_nama);
        dialog_nomer = dialog.findViewById(R.id.dialog_gajian_noid);
        dialog_noktp = dialog.findViewById(R.id.dialog_gajian_noktp);
        dialog_jabatan = dialog.findViewById(R.id.dialog_gajian_jabatan);

        dialog_gajipokok = dialog.findViewById(R.id.dialog_gajian_gajipokok);
        dialog_tunjangan = dialog.findViewById(R.id.dialog_gajian_tunjangan);
        final EditText ket_tunjangan = dialog.findViewById(R.id.dialog_gajian_ket_tunjangan);
        dialog_bonus = dialog.findViewById(R.id.dialog_gajian_bonus);
        final EditText ket_bonus = dialog.findViewById(R.id.dialog_gajian_ket_bonus);
        dialog_potongan = dialog.findViewById(R.id.dialog_gajian_potongan);
        final EditText ket_potongan = dialog.findViewById(R.id.dialog_gajian_ket_potongan);
        Button addpegawai  = dialog.findViewById(R.id.dialog_gajian_addpegawai);
        // The date starts at today in both modes.
        dialog_dtglgajian = dialog.findViewById(R.id.dialog_gajian_tanggal);
        dialog_dtglgajian.setText(DateUtil.getDateNow2());
        dialog_dtglgajian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GajianDate is shown through the activity's platform fragment manager, not the
                // support one.
                GajianDate datefrag = new GajianDate();
                datefrag.show(getActivity().getFragmentManager(),"tglgajian");
            }
        });

        // A new record starts with no employee. Only a pick from the list in DialogListPegawai sets
        // one, so a pick from an earlier dialog is not carried over.
        pegawaientity = null;

        // Edit mode fills the employee fields from the employee table, looked up by the record's
        // employee number. The date button still shows today, and saving writes that date.
        if(!baru){
            final PegawaiEntity p = db.getPegawai(gajian.getNomer_karyawan());
            dialog_nomer.setText(p.getNo_karyawan());
            dialog_nama.setText(p.getNama());
            dialog_noktp.setText(p.getNo_ktp());
            dialog_jabatan.setText(p.getJabatan());
            // Amounts are shown as whole numbers. toBigInteger drops any fraction, so 1500000.75
            // shows as 1500000 and is saved that way unless it is retyped.
            dialog_gajipokok.setText(""+gajian.getPokok().toBigInteger());
            dialog_tunjangan.setText(""+gajian.getTunjangan().toBigInteger());
            ket_tunjangan.setText(gajian.getKet_tunjangan().toString());
            dialog_bonus.setText(""+gajian.getBonus().toBigInteger());
            ket_bonus.setText(gajian.getKet_bonus());
            dialog_potongan.setText(""+gajian.getPotongan().toBigInteger());
            ket_potongan.setText(gajian.getKet_potongan().toString());
            // The employee of an existing record cannot be changed, so the picker button is
            // hidden.
            addpegawai.setVisibility(View.GONE);
        }

        addpegawai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker fills the shared field views of this dialog and sets pegawaientity.
                DialogListPegawai();
            }
        });

        Button simpan  = dialog.findViewById(R.id.dialog_gajian_simpan);
        simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only name, base pay and allowance are required, and a new record also needs an
                // employee picked from the list. Bonus and deduction may be empty. Each empty or
                // unparsable amount counts as zero in the total, but the raw text is still written
                // to its column.
                if (!dialog_nama.getText().toString().equals("") && !dialog_gajipokok.getText().toString().equals("") && !dialog_tunjangan.getText().toString().equals("") && (!baru || pegawaientity != null)){

                    if(baru){

                        // Looks for a record of the same employee in the month and year of the
                        // chosen date. Month and year come from the date button text, not from the
                        // spinners.
                        GajianEntity cek = db.ceksudahgajian(pegawaientity.getNo_karyawan(),DateUtil.getMonth2(dialog_dtglgajian.getText().toString()),DateUtil.getYear(dialog_dtglgajian.getText().toString()));
                        // With no such record a new one is inserted. Otherwise the else branch
                        // updates the record it found, so a second save for the same employee and
                        // month overwrites the first.
                        if(cek==null) {
                            // The new record number is derived from the last number stored.
                            String nomer = StringUtil.generateNoGaji(db.getLastNomerGajian());
                            ContentValues cv = new ContentValues();
                            // pegawaientity is the employee picked from the list in this
                            // dialog.
                            cv.put("nomer", nomer);
                            cv.put("nomer_pegawai", pegawaientity.getNo_karyawan());
                            // The displayed date is converted into the format stored in the
                            // tanggal column.
                            cv.put("tanggal", StringUtil.parseSqlDateformat(dialog_dtglgajian.getText().toString()));
                            cv.put("last_update", DateUtil.getDateStandart());
                            cv.put("pokok", dialog_gajipokok.getText().toString());
                            cv.put("tunjangan", dialog_tunjangan.getText().toString());
                            cv.put("ket_tunjangan", ket_tunjangan.getText().toString());
                            cv.put("bonus", dialog_bonus.getText().toString());
                            cv.put("ket_bonus", ket_bonus.getText().toString());
                            cv.put("potongan", dialog_potongan.getText().toString());
                            cv.put("ket_potongan", ket_potongan.getText().toString());

                            // total = pokok + tunjangan + bonus - potongan. Take 3000000, 500000,
                            // an empty bonus and 250000: the empty bonus throws in the BigDecimal
                            // constructor and stays zero, so the total is 3250000.
                            BigDecimal total = BigDecimal.ZERO;
                            BigDecimal pokok = BigDecimal.ZERO;
                            BigDecimal tunjangan = BigDecimal.ZERO;
                            BigDecimal bonus = BigDecimal.ZERO;
                            BigDecimal potongan = BigDecimal.ZERO;
                            try {
                                pokok = new BigDecimal(dialog_gajipokok.getText().toString());
                            } catch (Exception e) {
                            }
                            try {
                                tunjangan = new BigDecimal(dialog_tunjangan.getText().toString());
                            } catch (Exception e) {
                            }
                            try {
                                bonus = new BigDecimal(dialog_bonus.getText().toString());
                            } catch (Exception e) {
                            }
                            try {
                                potongan = new BigDecimal(dialog_potongan.getText().toString());
                            } catch (Exception e) {
                            }
                            total = total.add(pokok).add(tunjangan).add(bonus).subtract(potongan);
                            cv.put("total", total.toString());
                            // In-memory copy of the new record with parsed amounts, used only if
                            // the user chooses to print. It carries no name or job, and the
                            // receipt looks up the name itself.
                            GajianEntity gajian = new GajianEntity();
                            gajian.setNomer(nomer);
                            gajian.setNomer_karyawan(pegawaientity.getNo_karyawan());
                            gajian.setTanggal(StringUtil.parseSqlDateformat(dialog_dtglgajian.getText().toString()));
                            gajian.setPokok(pokok);
                            gajian.setTunjangan(tunjangan);
                            gajian.setKet_tunjangan(ket_tunjangan.getText().toString());
                            gajian.setBonus(bonus);
                            gajian.setKet_bonus(ket_bonus.getText().toString());
                            gajian.setPotongan(potongan);
                            gajian.setKet_potongan(ket_potongan.getText().toString());
                            gajian.setTotal(total);

                            // The record is inserted before any print prompt, so declining or a
                            // failed print still keeps it.
                            db.insertGajian(cv);

                            // getCetak is compared with 0 and with two view ids of the settings
                            // dialog. Both 0 and the "tidak" id only confirm the save, while the
                            // "ya" id asks whether to print. Any other value shows no message, but
                            // the dialog still closes and the list reloads.
                            PerusahaanEntity p = db.getPerusahaan();
                            if (p.getCetak() == 0) {
                                Alert a = new Alert(getContext());
                                a.setTitle("Selesai").setMessage("Gajian tersimpan !").show();
                            } else if (p.getCetak() == R.id.dialog_pengaturan_ya) {
                                new AlertDialog.Builder(getContext())
                                        .setIcon(R.drawable.ico_gajian)
                                        .setTitle("Cetak nota ?")
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Yes checks the adapter itself first. With no
                                                // adapter it shows a toast, and with the radio off
                                                // it asks to enable it and tells the user to run the
                                                // process again. Only an enabled adapter goes on to
                                                // the device picker.
                                                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                                if (mBluetoothAdapter == null) {
                                                    Toast.makeText(getContext(), "=== No bluetooth adapter available", Toast.LENGTH_LONG).show();
                                                    return;
                                                }

                                                if (!mBluetoothAdapter.isEnabled()) {
                                                    Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                                    startActivityForResult(enableBluetooth, 0);
                                                    Alert a = new Alert(getContext());
                                                    a.setMessage("Nyalakan bluetooth dan proses ulang, pastikan sudah terhubung ke printer bluetooth").show();
                                                } else {
                                                    GajiKonekBT(gajian, 0);
                                                }
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Alert a = new Alert(getContext());
                                                a.setTitle("Selesai").setMessage("Gajian tersimpan !").show();
                                            }
                                        }).show();
                            } else if (p.getCetak() == R.id.dialog_pengaturan_tidak) {
                                Alert a = new Alert(getContext());
                                a.setTitle("Selesai").setMessage("Gajian tersimpan !").show();
                            }

                            // The add dialog closes right away. The confirmation or print prompt
                            // is a separate dialog and stays up.
                            dialog.dismiss();
                        } else{
                            // An existing record for this employee and month has its amounts,
                            // notes and date overwritten, while its number and employee stay as
                            // they are. The same parsing and total apply as for an insert.
                            ContentValues cv = new ContentValues();
                            cv.put("tanggal", StringUtil.parseSqlDateformat(dialog_dtglgajian.getText().toString()));
                            cv.put("pokok", dialog_gajipokok.getText().toString());
                            cv.put("tunjangan", dialog_tunjangan.getText().toString());
                            cv.put("ket_tunjangan", ket_tunjangan.getText().toString());
                            cv.put("bonus", dialog_bonus.getText().toString());
                            cv.put("ket_bonus", ket_bonus.getText().toString());
                            cv.put("potongan", dialog_potongan.getText().toString());
                            cv.put("ket_potongan", ket_potongan.getText().toString());

                            BigDecimal total = BigDecimal.ZERO;
                            BigDecimal pokok = BigDecimal.ZERO;
                            BigDecimal tunjangan = BigDecimal.ZERO;
                            BigDecimal bonus = BigDecimal.ZERO;
                            BigDecimal potongan = BigDecimal.ZERO;
                            try {
                                pokok = new BigDecimal(dialog_gajipokok.getText().toString());
                            } catch (Exception e) {
                            }
                            try {
                                tunjangan = new BigDecimal(dialog_tunjangan.getText().toString());
                            } catch (Exception e) {
                            }
                            try {
                                bonus = new BigDecimal(dialog_bonus.getText().toString());
                            } catch (Exception e) {
                            }
                            try {
                                potongan = new BigDecimal(dialog_potongan.getText().toString());
                            } catch (Exception e) {
                            }
                            total = total.add(pokok).add(tunjangan).add(bonus).subtract(potongan);
                            cv.put("total", total.toString());


                            // Keyed by the number of the record found by the duplicate check.
                            db.updateGajian(cv,cek.getNomer());

                            Alert a = new Alert(getContext());
                            a.setTitle("Selesai").setMessage("Gajian tersimpan !").show();

                            dialog.dismiss();
                        }

                    } else if(!baru){
                        ContentValues cv = new ContentValues();
                        cv.put("tanggal", StringUtil.parseSqlDateformat(dialog_dtglgajian.getText().toString()));
                        cv.put("pokok",dialog_gajipokok.getText().toString());
                        cv.put("tunjangan",dialog_tunjangan.getText().toString());
                        cv.put("ket_tunjangan",ket_tunjangan.getText().toString());
                        cv.put("bonus",dialog_bonus.getText().toString());
                        cv.put("ket_bonus",ket_bonus.getText().toString());
                        cv.put("potongan",dialog_potongan.getText().toString());
                        cv.put("ket_potongan",ket_potongan.getText().toString());

                        BigDecimal total=BigDecimal.ZERO;
                        BigDecimal pokok=BigDecimal.ZERO;
                        BigDecimal tunjangan=BigDecimal.ZERO;
                        BigDecimal bonus=BigDecimal.ZERO;
                        BigDecimal potongan=BigDecimal.ZERO;
                        try{
                            pokok = new BigDecimal(dialog_gajipokok.getText().toString());
                        } catch (Exception e){}
                        try{
                            tunjangan = new BigDecimal(dialog_tunjangan.getText().toString());
                        } catch (Exception e){}
                        try{
                            bonus = new BigDecimal(dialog_bonus.getText().toString());
                        } catch (Exception e){}
                        try{
                            potongan = new BigDecimal(dialog_potongan.getText().toString());
                        } catch (Exception e){}
                        total=total.add(pokok).add(tunjangan).add(bonus).subtract(potongan);
                        cv.put("total",total.toString());

                        db.updateGajian(cv,gajian.getNomer());

                        Alert a = new Alert(getContext());
                        a.setTitle("Selesai").setMessage("Gajian tersimpan !").show();

                        dialog.dismiss();
                    }
                    // Reloads the period chosen in the spinners, so a record saved with a date in
                    // another month drops out of view.
                    loadGajian(bulan.getSelectedItemPosition()+1,Constant.tahun[tahun.getSelectedItemPosition()]);
                } else{
                    // The dialog stays open so the user can complete the fields.
                    Alert a = new Alert(getContext());
                    a.setTitle("oOps!").setMessage("Isian tidak lengkap !").show();
                }
            }
        });

        Button batal  = dialog.findViewById(R.id.dialog_gajian_batal);
        batal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without writing anything.
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Read-only view of one record. Name, job and phone come from the record as the list loaded
     * it, while printing and sharing look the employee up again.
     */
    void DialogViewGajian(final GajianEntity gajian){
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_viewgajian);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView nomer = dialog.findViewById(R.id.dialog_viewgajian_nomer);
        TextView nama = dialog.findViewById(R.id.dialog_viewgajian_nama);
        TextView jabatan = dialog.findViewById(R.id.dialog_viewgajian_jabatan);
        TextView hp = dialog.findViewById(R.id.dialog_viewgajian_hp);
        TextView pokok = dialog.findViewById(R.id.dialog_viewgajian_pokok);
        TextView tunjangan = dialog.findViewById(R.id.dialog_viewgajian_tunjangan);
        TextView ket_tunjangan = dialog.findViewById(R.id.dialog_viewgajian_kettunjangan);
        TextView bonus = dialog.findViewById(R.id.dialog_viewgajian_bonus);
        TextView ket_bonus = dialog.findViewById(R.id.dialog_viewgajian_ketbonus);
        TextView potongan = dialog.findViewById(R.id.dialog_viewgajian_potongan);
        TextView ket_potongan = dialog.findViewById(R.id.dialog_viewgajian_ketpotongan);
        TextView total = dialog.findViewById(R.id.dialog_viewgajian_total);
        nomer.setText(gajian.getNomer_karyawan());
        nama.setText(gajian.getNama());
        jabatan.setText(gajian.getJabatan());
        hp.setText(gajian.getNotelp());
        ket_tunjangan.setText(gajian.getKet_tunjangan());
        ket_bonus.setText(gajian.getKet_bonus());
        ket_potongan.setText(gajian.getKet_potongan());
        // Each amount is formatted with the locale's grouping. If formatting throws, for example
        // on a null amount, the raw value is shown instead, giving "Rp null" in that case.
        try {
            pokok.setText("Rp "+ nm.format(gajian.getPokok()));
        } catch (Exception e){pokok.setText("Rp "+gajian.getPokok());}
        try {
            tunjangan.setText("Rp "+ nm.format(gajian.getTunjangan()));
        } catch (Exception e){tunjangan.setText("Rp "+gajian.getTunjangan());}
        try {
            bonus.setText("Rp "+ nm.format(gajian.getBonus()));
        } catch (Exception e){bonus.setText("Rp "+gajian.getBonus());}
        try {
            potongan.setText("Rp "+ nm.format(gajian.getPotongan()));
        } catch (Exception e){potongan.setText("Rp "+gajian.getPotongan());}
        try {
            total.setText("Rp "+ nm.format(gajian.getTotal()));
        } catch (Exception e){total.setText("Rp "+gajian.getTotal());}

        ImageView cetak = dialog.findViewById(R.id.dialog_viewgajian_cetak);
        cetak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 1 marks the call from this view. The dialog closes before a printer is
                // picked.
                GajiKonekBT(gajian, 1);
                dialog.dismiss();
            }
        });

        ImageView whatsapp = dialog.findViewById(R.id.dialog_viewgajian_whatsapp);
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing takes the employee's phone number from the employee table.
                sendToWA(gajian);
                dialog.dismiss();
            }
        });

        Button tutup = dialog.findViewById(R.id.dialog_viewgajian_tutup);
        tutup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Asks for confirmation with the label in the title, then deletes by both numbers. The list
     * reloads only when the database reports success, so a failed delete leaves the list as it was
     * and shows no message.
     */
    public void deleteGajian(final String nomer,final String nomer_transaksi,String label){

        new AlertDialog.Builder(getContext())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Hapus Gajian "+label+" ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(db.deleteGajian(nomer,nomer_transaksi)){
                            loadGajian(bulan.getSelectedItemPosition()+1,Constant.tahun[tahun.getSelectedItemPosition()]);
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    void DialogListPegawai(){
        // The employee picker is kept in dialog2, replacing any device picker held there.
        dialog2 = new Dialog(getContext());
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialog_add_listproduk);
        dialog2.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog2.setCanceledOnTouchOutside(true);

        final ListView dlistView = dialog2.findViewById(R.id.listpegawai_listview);
        SearchView keyword = dialog2.findViewById(R.id.pegawai_search);

        // The first query uses an empty keyword. Typing or submitting replaces both the list and
        // the adapter.
        list_pegawai  = db.getRecordPegawai("");
        dlistView.setAdapter(null);
        pegawaiadapter = new ListPegawaiAdapter(GajianFragment.this,list_pegawai);
        dlistView.setAdapter(pegawaiadapter);
        dlistView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Copies the picked employee into the add dialog: number, name, ID card number,
                // job, base pay and allowance. Pay values are set with toString, so a value stored
                // as 2500000.00 appears with its decimals, and the user may still edit them before
                // saving.
                dialog_nomer.setText(list_pegawai.get(position).getNo_karyawan());
                dialog_nama.setText(list_pegawai.get(position).getNama());
                dialog_noktp.setText(list_pegawai.get(position).getNo_ktp());
                dialog_jabatan.setText(list_pegawai.get(position).getJabatan());
                dialog_gajipokok.setText(list_pegawai.get(position).getGaji_pokok().toString());
                dialog_tunjangan.setText(list_pegawai.get(position).getTunjangan().toString());
                pegawaientity = list_pegawai.get(position);
                dialog2.dismiss();
            }
        });

        // Submit and each text change run the same query and rebind the list. Returning false from
        // submit lets the SearchView do its default handling.
        keyword.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                list_pegawai  = db.getRecordPegawai(s);
                dlistView.setAdapter(null);
                pegawaiadapter = new ListPegawaiAdapter(GajianFragment.this,list_pegawai);
                dlistView.setAdapter(pegawaiadapter);
                dlistView.setOnItemClickListener(new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                            long arg3) {
                        dialog_nomer.setText(list_pegawai.get(position).getNo_karyawan());
                        dialog_nama.setText(list_pegawai.get(position).getNama());
                        dialog_noktp.setText(list_pegawai.get(position).getNo_ktp());
                        dialog_jabatan.setText(list_pegawai.get(position).getJabatan());
                        dialog_gajipokok.setText(list_pegawai.get(position).getGaji_pokok().toString());
                        dialog_tunjangan.setText(list_pegawai.get(position).getTunjangan().toString());
                        pegawaientity = list_pegawai.get(position);
                        dialog2.dismiss();
                    }
                });
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                list_pegawai  = db.getRecordPegawai(s);
                dlistView.setAdapter(null);
                pegawaiadapter = new ListPegawaiAdapter(GajianFragment.this,list_pegawai);
                dlistView.setAdapter(pegawaiadapter);
                dlistView.setOnItemClickListener(new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                            long arg3) {
                        dialog_nomer.setText(list_pegawai.get(position).getNo_karyawan());
                        dialog_nama.setText(list_pegawai.get(position).getNama());
                        dialog_noktp.setText(list_pegawai.get(position).getNo_ktp());
                        dialog_jabatan.setText(list_pegawai.get(position).getJabatan());
                        dialog_gajipokok.setText(list_pegawai.get(position).getGaji_pokok().toString());
                        dialog_tunjangan.setText(list_pegawai.get(position).getTunjangan().toString());
                        pegawaientity = list_pegawai.get(position);
                        dialog2.dismiss();
                    }
                });
                return false;
            }
        });

        dialog2.show();
    }

    /**
     * Lists the paired devices by name and connects to the one the user taps. If there are no
     * paired devices, no dialog appears and nothing happens. A failed connection shows a toast, and
     * any other exception is only printed. The status argument is not read here.
     */
    void GajiKonekBT(final GajianEntity gajian, int status) {
        // Everything here runs on the UI thread; only the connection is moved to a worker thread
        // below.
        try {

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(getContext(), "=== No bluetooth adapter available", Toast.LENGTH_LONG).show();
                return;
            }

            // The request to turn Bluetooth on starts without waiting for its result, and the
            // method goes on to read the paired devices.
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, 0);

            }

            // Only device names are passed to the list, so a tap is matched back by name. With two
            // paired devices of the same name, the first one found in the set is used.
            final Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            final List<DeviceEntity> list_device = new ArrayList<DeviceEntity>();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    DeviceEntity dm = new DeviceEntity();
                    dm.setNama(device.getName());
                    list_device.add(dm);
                }
            }

            if (list_device.size() > 0) {
                // The device picker reuses dialog2, replacing any employee picker reference held
                // there.
                dialog2 = new Dialog(getContext());
                dialog2.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                dialog2.setContentView(R.layout.dialog_listbluetooth);
                dialog2.setCanceledOnTouchOutside(true);
                dialog2.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ListView dlistView = dialog2.findViewById(R.id.dialog_listdevice_listview);
                dlistView.setAdapter(null);
                dlistView.setAdapter(new DeviceAdapter(GajianFragment.this, list_device));
                dlistView.setOnItemClickListener(new ListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        for (BluetoothDevice device : pairedDevices) {
                            if (device.getName().equals(list_device.get(position).getNama())) {
                                mmDevice = device;
                                dialog2.dismiss();
                                // connect() blocks until the link is up or has failed, so the
                                // connection runs on its own thread. A failure is shown back on
                                // the UI thread.
                                final Context context = getContext();
                                // Created on the UI thread, so this Handler posts back to it. The
                                // context is read here on the UI thread and reused by the failure
                                // toast.
                                final Handler ui = new Handler();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            konekBTGaji(gajian);
                                        } catch (IOException e) {
                                            ui.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(context, "Koneksi printer bluetooth gagal!", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }
                                }).start();
                                // Stops after the first device whose name matches.
                                break;
                            }
                        }
                    }
                });
                dialog2.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //open connection
    void konekBTGaji(GajianEntity gajian) throws IOException {
        // This is the well-known Serial Port Profile UUID, so the socket is a plain serial link.
        try {
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
            mmSocket = mmDevice.createRfcommSocketToServiceRecord(uuid);
            // connect() blocks the calling thread until the link is up or has failed, so the
            // caller runs this off the UI thread. Any failure drops into the catch below, which
            // closes the socket and throws. When that happens, nothing is sent and the dialog
            // stays open.
            mmSocket.connect();
            mmOutputStream = mmSocket.getOutputStream();
            mmInputStream = mmSocket.getInputStream();
            // The listener starts before the receipt is built and before the write is posted.
            beginListenForData();

            // The receipt holds the company header, an optional description, the employee name
            // from the employee table, the amounts and an optional footer. Unlike the WhatsApp
            // text, it leaves out the note of each amount.
            PerusahaanEntity p = db.getPerusahaan();
            PegawaiEntity pp = db.getPegawai(gajian.getNomer_karyawan());

            final StringBuilder pesan = new StringBuilder();
            pesan.append(p.getHeader()+"\n");
            // A non-null description is added even when empty, which adds only the blank lines.
            // The footer is added only when it is non-empty.
            if (p.getKeterangan() != null) {
                pesan.append(p.getKeterangan()+"\n\n");
            }

            pesan.append(pp.getNama()+"\n");
            pesan.append("-------------------------------\n");
            try {
                // Each amount falls back to its raw value if formatting throws, the same way the
                // view dialog does.
                pesan.append("Gaji Pokok : Rp "+nm.format(gajian.getPokok())+" \n");
            } catch (Exception e){pesan.append("Gaji Pokok : Rp "+gajian.getPokok()+" \n");}
            try {
                pesan.append("Tunjangan  : Rp "+nm.format(gajian.getTunjangan())+" \n");
            } catch (Exception e){pesan.append("Tunjangan  : Rp "+gajian.getTunjangan()+" \n");}
            try {
                pesan.append("Bonus      : Rp "+nm.format(gajian.getBonus())+" \n");
            } catch (Exception e){pesan.append("Bonus      : Rp "+gajian.getBonus()+" \n");}
            try {
                pesan.append("Potongan   : Rp "+nm.format(gajian.getPotongan())+" \n");
            } catch (Exception e){pesan.append("Potongan   : Rp "+gajian.getPotongan()+" \n");}
            pesan.append("-----------------------------\n");
            try {
                pesan.append("Total      : Rp "+nm.format(gajian.getTotal())+" \n");
            } catch (Exception e){pesan.append("Total      : Rp "+gajian.getTotal()+" \n");}

            if (p.getFooter()!= null && !p.getFooter().equals("")) {
                pesan.append(p.getFooter()+"\n\n");
            }

            // The Handler is bound to the UI thread's looper, so the write and the toast run there.
            // The message goes out 500 ms after the socket and the listener thread are set up.
            // Removing the delay changes when the write happens relative to the listener thread
            // starting.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        sendData(pesan.toString());
                        Toast.makeText(getContext(), "Berhasil Tercetak!", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        Toast.makeText(getContext(), "Koneksi printer bluetooth gagal!", Toast.LENGTH_LONG).show();
                    }
                }
            }, 500);

        } catch (Exception e) {
            // Every failure on this path becomes an IOException for the caller, which then shows
            // the failure toast. Setting stopWorker ends the listener loop if it had already
            // started.
            Log.d(TAG, "=== error konek bluetooth "+e);
            stopWorker = true;
            try {
                mmSocket.close();
            } catch (Exception x) {}
            throw new IOException(e);
        }

        try {
            dialog.dismiss();
        } catch (Exception e){}
    }

    //listen for data coming back from the device
    void beginListenForData() {
        // Resets the buffer before each connection, so bytes left over from an earlier print are
        // dropped.
        try {
            final Handler handler = new Handler(Looper.getMainLooper());
            final byte delimiter = 10; //This is the ASCII code for a newline character
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];
            // The worker polls available() and reads whatever is there. Bytes go into readBuffer
            // until a newline, then the collected bytes form one ASCII line and the position
            // returns to zero. Receiving 'O', 'K' and a newline stores two bytes, then copies them
            // out as "OK".
            workerThread = new Thread(new Runnable() {
                public void run() {
                    // Runs until the thread is interrupted or stopWorker is set.
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                        try {
                            int bytesAvailable = mmInputStream.available();
                            if (bytesAvailable > 0) {
                                byte[] packetBytes = new byte[bytesAvailable];
                                mmInputStream.read(packetBytes);
                                for (int i = 0; i < bytesAvailable; i++) {
                                    byte b = packetBytes[i];
                                    if (b == delimiter) {
                                        byte[] encodedBytes = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0, encodedBytes, 0, encodedBytes.length);
                                        final String data = new String(encodedBytes, "US-ASCII");
                                        readBufferPosition = 0;
                                        handler.post(new Runnable() {
                                            public void run() {
                                            }
                                        });
                                    } else {
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        } catch (IOException ex) {
                            // A read failure, such as on a stream that was closed, ends the loop.
                            stopWorker = true;
                        }
                    }
                }
            });
            workerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //sending data to bluetooth device
    void sendData(String data) throws IOException {
        // A newline is added after the receipt text. getBytes() uses the platform default charset.
        // A failed write is thrown once the socket is closed.
        IOException gagal = null;
        try {
            data+="\n";
            mmOutputStream.write(data.getBytes());
            mmOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            gagal = new IOException(e);
        }

        // The socket and both streams are closed whether or not the write worked, so each print
        // opens a new connection through konekBTGaji.
        try {
            mmSocket.close();
            mmInputStream.close();
            mmOutputStream.close();
        } catch (Exception e){}
        if (gagal != null) {
            throw gagal;
        }
    }

    /**
     * Opens WhatsApp with a payslip text addressed to the employee's phone number from the
     * employee table. If WhatsApp cannot take the link, nothing happens and no message is shown.
     */
    public void sendToWA(GajianEntity gajian){
        PerusahaanEntity p = db.getPerusahaan();
        PegawaiEntity pp = db.getPegawai(gajian.getNomer_karyawan());

        String nomer = pp.getNo_telp();
        // A leading "08" becomes "+628", so "08123456789" turns into "+628123456789". Other
        // prefixes are kept as typed, and the number needs at least two characters for the
        // substring calls.
        String nohp = nomer.substring(0,2).replace("08","+628")+nomer.substring(2,nomer.length());
        PackageManager packageManager = getContext().getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
        // A local formatter with the same default locale as the nm field, which it hides inside
        // this method.
        NumberFormat nm = NumberFormat.getNumberInstance();

        // Uses the same layout as the printed receipt, but allowance, bonus and deduction are each
        // followed by " / " and their note. With an English locale a line reads, for example,
        // "Bonus      : Rp 100,000 / overtime".
        StringBuilder pesan = new StringBuilder();
        pesan.append(p.getHeader()+"\n");
        if (p.getKeterangan() != null) {
            pesan.append(p.getKeterangan()+"\n\n");
        }

        pesan.append(pp.getNama()+"\n");
        pesan.append("-----------------------------\n");
        try {
            pesan.append("Gaji Pokok : Rp "+nm.format(gajian.getPokok())+" \n");
        } catch (Exception e){pesan.append("Gaji Pokok : Rp "+gajian.getPokok()+" \n");}
        try {
            pesan.append("Tunjangan  : Rp "+nm.format(gajian.getTunjangan())+" / "+gajian.getKet_tunjangan()+" \n");
        } catch (Exception e){pesan.append("Tunjangan  : Rp "+gajian.getTunjangan()+" / "+gajian.getKet_tunjangan()+" \n");}
        try {
            pesan.append("Bonus      : Rp "+nm.format(gajian.getBonus())+" / "+gajian.getKet_bonus()+" \n");
        } catch (Exception e){pesan.append("Bonus      : Rp "+gajian.getBonus()+" / "+gajian.getKet_bonus()+" \n");}
        try {
            pesan.append("Potongan   : Rp "+nm.format(gajian.getPotongan())+" / "+gajian.getKet_potongan()+" \n");
        } catch (Exception e){pesan.append("Potongan   : Rp "+gajian.getPotongan()+" / "+gajian.getKet_potongan()+" \n");}

        pesan.append("-----------------------------\n");
        try {
            pesan.append("Total      : Rp "+nm.format(gajian.getTotal())+" \n");
        } catch (Exception e){pesan.append("Total      : Rp "+gajian.getTotal()+" \n");}

        try {
            // URLEncoder with UTF-8 encodes the text for the query string, turning spaces into "+"
            // and newlines into "%0A".
            String url = "https://api.whatsapp.com/send?" + "phone=" + nohp+"&"+"text="+ URLEncoder.encode(pesan.toString(), "UTF-8");
            i.setAction(Intent.ACTION_VIEW);
            // The intent is limited to the WhatsApp package. resolveActivity guards startActivity,
            // so a missing app does not throw.
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

}
