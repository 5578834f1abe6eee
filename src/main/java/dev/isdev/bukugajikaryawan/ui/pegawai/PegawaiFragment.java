/*
 * Lists employee records from UserDbAdapter in a ListView and shows an empty-state panel when
 * there are none. Tapping the button or a row opens one shared form dialog, in add mode or edit
 * mode. Saving inserts or updates the record, then reloads the list. Each opening of the form also
 * steps down an interstitial-ad counter. The two date buttons are static so that PegawaiDate can
 * write the picked dates into the form currently open. deletePegawai asks for confirmation before
 * removing a record and refreshing.
 */
package dev.isdev.bukugajikaryawan.ui.pegawai;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dev.isdev.bukugajikaryawan.BaseActivity;
import dev.isdev.bukugajikaryawan.IOnBackPressed;
import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.adapter.FPegawaiAdapter;
import dev.isdev.bukugajikaryawan.database.UserDbAdapter;
import dev.isdev.bukugajikaryawan.entity.PegawaiEntity;
import dev.isdev.bukugajikaryawan.util.Alert;
import dev.isdev.bukugajikaryawan.util.Constant;
import dev.isdev.bukugajikaryawan.util.DateUtil;
import dev.isdev.bukugajikaryawan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PegawaiFragment extends Fragment implements IOnBackPressed {
    BaseActivity homeactivity;
    final String TAG = "PegawaiFragment";

    /**
     * Created in onCreateView and used by the list load, save and delete paths. The view must be
     * created before any of them runs.
     */
    private UserDbAdapter db;

    private LinearLayout panel_listpegawai;
    private LinearLayout panel_nolistpegawai;
    private ListView listview;
    private Dialog dialog;
    /**
     * Static, and reassigned each time DialogPegawai runs, so PegawaiDate always writes into the
     * buttons of the latest form.
     */
    public static Button  dialog_dtgllahir;
    public static Button dialog_dtglmasuk;
    /**
     * Replaced on every loadPegawai. The row click reads from this field, so positions match the
     * adapter built from the same list.
     */
    private List<PegawaiEntity> list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_pegawai,container,false);
        homeactivity = (BaseActivity)getActivity();

        db = new UserDbAdapter(getContext());
        listview = view.findViewById(R.id.listview_pegawai);
        panel_listpegawai = view.findViewById(R.id.panel_listpegawai);
        panel_nolistpegawai = view.findViewById(R.id.panel_noproduk);

        FloatingActionButton btn_fab = view.findViewById(R.id.fab);

        btn_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entity with addmode true opens a blank form. Edit mode needs a real
                // entity, because it reads every field from it.
                DialogPegawai(null,true);
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits until onCreateView has found the list view and panels, which loadPegawai
        // uses.
        loadPegawai();
    }

    /**
     * Fetches the records, attaches a new adapter and click listener, and toggles the two panels.
     * It runs again after each save or delete so the screen stays in step with the database.
     */
    void loadPegawai(){
        list = db.getRecordPegawai("");

        listview.setAdapter(null);
        FPegawaiAdapter adp = new FPegawaiAdapter(PegawaiFragment.this,list);
        listview.setAdapter(adp);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped record with addmode false, so the form opens filled in and
                // Save updates that record.
                DialogPegawai(list.get(position),false);
            }
        });

        // With zero records the list panel is hidden and the empty panel shown. Otherwise it is
        // the other way round.
        if (list.size() == 0){
            panel_listpegawai.setVisibility(View.GONE);
            panel_nolistpegawai.setVisibility(View.VISIBLE);
        }else{
            panel_listpegawai.setVisibility(View.VISIBLE);
            panel_nolistpegawai.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new Dialog on every call. addmode decides whether Save inserts a new row or updates
     * pegawaiEntity's row by its id.
     */
    void DialogPegawai(PegawaiEntity pegawaiEntity,boolean addmode){
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        dialog.setContentView(R.layout.dialog_pegawai);
        dialog.setCanceledOnTouchOutside(true);
        // Sizes the window after the content is set, making the form full width and as tall as its
        // content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own background and shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView dialog_nomer = dialog.findViewById(R.id.dialog_pegawai_nomer);
        final EditText dialog_ktp = dialog.findViewById(R.id.dialog_pegawai_noktp);
        final EditText dialog_nama = dialog.findViewById(R.id.dialog_pegawai_nama);
        final EditText dialog_alamat = dialog.findViewById(R.id.dialog_pegawai_alamat);
        final EditText dialog_notelp = dialog.findViewById(R.id.dialog_pegawai_notelp);
        final EditText dialog_jabatan = dialog.findViewById(R.id.dialog_pegawai_jabatan);
        final EditText dialog_gaji = dialog.findViewById(R.id.dialog_pegawai_gajipokok);
        final EditText dialog_tunjangan = dialog.findViewById(R.id.dialog_pegawai_tunjangan);

        final RadioGroup radioGroup = dialog.findViewById(R.id.pengaturan_input_gender);


        //iklan: show an interstitial once the counter has run down
        if (Constant.counter_iklan_pegawai > 0){
            // While the counter is above zero, each form opening only decrements it. From 2, the
            // first opening leaves 1, the second 0, and the third tries to show an ad.
            Constant.counter_iklan_pegawai--;
        }else{
            // If no ad is loaded the counter stays at zero, so the next opening tries again.
            if (BaseActivity.interstitialAd != null) {
                BaseActivity.interstitialAd.show(getActivity());
                BaseActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Resetting to 20 means the next ad comes after 20 more openings that only
                        // count down.
                        Constant.counter_iklan_pegawai = 20;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        if (Constant.iklan_opened>0){
                            // iklan_opened is decremented on dismissal but never goes below zero.
                            Constant.iklan_opened--;
                        }
                    }
                });
            }
        }


        dialog_dtgllahir = dialog.findViewById(R.id.dialog_pegawai_tanggallahir);
        // Add mode keeps today's date here. Edit mode later overwrites it with the stored date.
        dialog_dtgllahir.setText(DateUtil.getDateNow2());
        dialog_dtgllahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment fragment = new PegawaiDate();
                // The tag "tgllahir" tells PegawaiDate which button to fill. PegawaiDate is an
                // android.app.DialogFragment, so it is shown with the activity's platform fragment
                // manager.
                fragment.show(PegawaiFragment.this.getActivity().getFragmentManager(),"tgllahir");
            }
        });

        dialog_dtglmasuk = dialog.findViewById(R.id.dialog_pegawai_tanggalmasuk);
        dialog_dtglmasuk.setText(DateUtil.getDateNow2());
        dialog_dtglmasuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment fragment = new PegawaiDate();
                // Same picker, tagged "tglmasuk" so the result lands on the second date button.
                fragment.show(PegawaiFragment.this.getActivity().getFragmentManager(),"tglmasuk");
            }
        });



        if (!addmode){
            try {
                // Any exception from reading or setting the number is ignored, and the label keeps
                // its layout text.
                dialog_nomer.setText(pegawaiEntity.getNo_karyawan());
            }catch (Exception e){}
            dialog_ktp.setText(pegawaiEntity.getNo_ktp());
            dialog_nama.setText(pegawaiEntity.getNama());
            dialog_alamat.setText(pegawaiEntity.getAlamat());
            dialog_notelp.setText(pegawaiEntity.getNo_telp());
            dialog_jabatan.setText(pegawaiEntity.getJabatan());
            // Stored dates are turned into the display format by StringUtil. On save,
            // parseSqlDateformat turns them back.
            dialog_dtgllahir.setText(StringUtil.parseAppDateformat(pegawaiEntity.getTgl_lahir())+"");
            dialog_dtglmasuk.setText(StringUtil.parseAppDateformat(pegawaiEntity.getTgl_masuk())+"");
            // toBigInteger drops the fraction, so a stored 1500.75 shows as 1500.
            dialog_gaji.setText(pegawaiEntity.getGaji_pokok().toBigInteger()+"");
            dialog_tunjangan.setText(pegawaiEntity.getTunjangan().toBigInteger()+"");
            try {
                // Gender is stored as the position of the checked radio button in its group, so it
                // does not depend on the layout's generated ids. A record saved with a view id
                // still restores by that id.
                View gender = radioGroup.getChildAt(pegawaiEntity.getGender());
                radioGroup.check(gender != null ? gender.getId() : pegawaiEntity.getGender());
            }catch (Exception e){}
        }
        Button btn_simpan = dialog.findViewById(R.id.dialog_pegawai_simpan);
        btn_simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only KTP, name, phone and base salary must be non-empty. Address, position and
                // allowance may be blank. If a required field is empty, an alert is shown and the
                // form stays open.
                if(!dialog_ktp.getText().toString().equals("") &&
                        !dialog_nama.getText().toString().equals("") &&
                        !dialog_notelp.getText().toString().equals("") &&
                        !dialog_gaji.getText().toString().equals("")){
                    if (addmode){
                        ContentValues values = new ContentValues();
                        // Only new records get a number, built by generateNoGaji from the last
                        // stored one. Updates leave the number unchanged.
                        values.put("nomer", StringUtil.generateNoGaji(db.getLastNomerPegawai()));
                        values.put("noktp",dialog_ktp.getText().toString());
                        values.put("nama",dialog_nama.getText().toString());
                        values.put("alamat",dialog_alamat.getText().toString());
                        values.put("jabatan",dialog_jabatan.getText().toString());
                        values.put("notelp",dialog_notelp.getText().toString());
                        int id = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = dialog.findViewById(id);
                        // The button's position is stored. With nothing checked, there is no
                        // button, and -1 is stored.
                        values.put("gender",radioGroup.indexOfChild(radioButton));
                        // Converts the button text from display format to the database format
                        // before storing.
                        values.put("tgllahir",StringUtil.parseSqlDateformat(dialog_dtgllahir.getText().toString()));
                        values.put("tglmasuk",StringUtil.parseSqlDateformat(dialog_dtglmasuk.getText().toString()));
                        // Salary and allowance are stored as the typed text, with no numeric
                        // parsing here.
                        values.put("gajipokok",dialog_gaji.getText().toString());
                        values.put("tunjangan",dialog_tunjangan.getText().toString());
                        // Only inserts set last_update. The update branch leaves it out.
                        values.put("last_update",DateUtil.getDateStandart());

                        db.insertPegawai(values);
                        new Alert(getContext()).setTitle("Selesai").setMessage("Pegawai baru tersimpan !").show();

                        dialog.dismiss();

                    }else{
                        ContentValues values = new ContentValues();
                        values.put("noktp",dialog_ktp.getText().toString());
                        values.put("nama",dialog_nama.getText().toString());
                        values.put("alamat",dialog_alamat.getText().toString());
                        values.put("jabatan",dialog_jabatan.getText().toString());
                        values.put("notelp",dialog_notelp.getText().toString());
                        int id = radioGroup.getCheckedRadioButtonId();
                        RadioButton radioButton = dialog.findViewById(id);
                        values.put("gender",radioGroup.indexOfChild(radioButton));
                        values.put("tgllahir",StringUtil.parseSqlDateformat(dialog_dtgllahir.getText().toString()));
                        values.put("tglmasuk",StringUtil.parseSqlDateformat(dialog_dtglmasuk.getText().toString()));
                        values.put("gajipokok",dialog_gaji.getText().toString());
                        values.put("tunjangan",dialog_tunjangan.getText().toString());

                        // The row to change is chosen by the id of the entity the form was opened
                        // with.
                        db.updatePegawai(values, pegawaiEntity.getId());
                        new Alert(getContext()).setTitle("Selesai").setMessage("Perubahan Identitas pegawai tersimpan !").show();

                        dialog.dismiss();
                    }
                    // Reloads after either branch so the new or changed record shows at once.
                    loadPegawai();
                }else{
                    new Alert(getContext()).setTitle("oOps!").setMessage("Isian tidak lengkap !").show();
                }

            }
        });

        Button btn_batal = dialog.findViewById(R.id.dialog_pegawai_batal);
        btn_batal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the form without writing anything.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks for confirmation, showing the employee's name in the title. On Yes, it deletes by id
     * and reloads the list only if the delete returns true. On No, it just closes the prompt.
     */
    public void deletePegawai(final int id, String nama){
        new AlertDialog.Builder(getContext())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Hapus Pegawai "+nama+" ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (db.deletePegawai(id)){
                            loadPegawai();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press, with no other action.
        return true;
    }
}
