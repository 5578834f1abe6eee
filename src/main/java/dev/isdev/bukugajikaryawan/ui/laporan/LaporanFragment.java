/*
 * Shows payroll reports on screen and exports them as spreadsheet files. The user picks one of
 * four report types in a spinner (position 0 is a placeholder) and chooses either today or a
 * start/end period. Tapping the show button converts the period texts with parseAppSqlformat,
 * loads rows from UserDbAdapter into the list field for that type, binds a matching list adapter,
 * sums one money column into the grand total, and swaps the filter panel for the report panel. The
 * export button later writes that same list to an .xls file in the public Downloads folder,
 * through createExcelSheet and one of four sheet builders that share the workbook field.
 * Interstitial ads from BaseActivity are shown after some report displays, spaced by a counter in
 * Constant, and around each export when an ad is loaded.
 */
package dev.isdev.bukugajikaryawan.ui.laporan;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.snackbar.Snackbar;

import dev.isdev.bukugajikaryawan.BaseActivity;
import dev.isdev.bukugajikaryawan.IOnBackPressed;
import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.adapter.LapBonusAdapter;
import dev.isdev.bukugajikaryawan.adapter.LapPotonganAdapter;
import dev.isdev.bukugajikaryawan.adapter.LapTotalGajianAdapter;
import dev.isdev.bukugajikaryawan.adapter.LapTunjanganAdapter;
import dev.isdev.bukugajikaryawan.database.UserDbAdapter;
import dev.isdev.bukugajikaryawan.entity.GajianEntity;
import dev.isdev.bukugajikaryawan.util.Alert;
import dev.isdev.bukugajikaryawan.util.Constant;
import dev.isdev.bukugajikaryawan.util.DateUtil;
import dev.isdev.bukugajikaryawan.util.DirLocation;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Acts as the single click listener for the two period buttons and the show, export and close
 * buttons, and implements IOnBackPressed for its host activity.
 */
public class LaporanFragment extends Fragment implements IOnBackPressed, View.OnClickListener {

    final String TAG = "LaporanFragment";
    /**
     * Public and static, so these buttons can be reached without a reference to this fragment.
     * parseAppSqlformat reads the period buttons' text as dd/MM/yyyy when a report is shown.
     */
    public static Button laporan_periode_awal, laporan_periode_akhir, but_laporan;
    public Spinner laporan_menu;
    private RadioButton opt_hariini, opt_periode;
    public LinearLayout panel_laporan_tanggal;
    private LinearLayout panel_laporan_filter, panel_laporan_report;
    private TextView laporan_title, laporan_periode, laporan_gtotal, laporan_ttotal;
    private Button laporan_close, laporan_excel;
    private ListView laporan_listview;
    private LapTotalGajianAdapter lap_totalgajian;
    private UserDbAdapter db;
    /**
     * One result list per report type. Each list is replaced every time that type is shown, and it
     * is what the matching createLap method exports. An export therefore reflects the last
     * displayed query for that type, and a list that was never loaded stays empty, so only the
     * header row is written.
     */
    private List<GajianEntity> list_lap_gajian = new ArrayList<GajianEntity>();
    private List<GajianEntity> list_lap_tunjangan = new ArrayList<GajianEntity>();
    private List<GajianEntity> list_lap_potongan = new ArrayList<GajianEntity>();
    private List<GajianEntity> list_lap_bonus = new ArrayList<GajianEntity>();
    /**
     * The workbook that createExcelSheet is writing. The createLap methods add their sheet to it,
     * so they must run only after the workbook is created and before it is written and closed.
     */
    private WritableWorkbook workbook;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState

    ) {
        View root = inflater.inflate(R.layout.fragment_laporan, container, false);
        // Each created view gets its own database adapter, which is used for all four report
        // queries.
        db = new UserDbAdapter(getContext());

        // Kept so the export callback can ask the activity to load a new interstitial. The cast
        // throws ClassCastException if the host activity is not a BaseActivity.
        homeactivity = (BaseActivity) getActivity();
        laporan_menu    = root.findViewById(R.id.com_laporan);
        laporan_periode_awal = root.findViewById(R.id.laporan_butawal);
        laporan_periode_akhir = root.findViewById(R.id.laporan_butakhir);
        laporan_periode_awal.setOnClickListener(this);
        laporan_periode_akhir.setOnClickListener(this);
        but_laporan       = root.findViewById(R.id.but_laporan_tampilkan);
        panel_laporan_filter = root.findViewById(R.id.panel_laporan);
        panel_laporan_report= root.findViewById(R.id.panel_showlaporan);
        panel_laporan_tanggal = root.findViewById(R.id.lap_panel_tanggal);
        opt_hariini = root.findViewById(R.id.lap_radio_hariini);
        opt_periode = root.findViewById(R.id.lap_radio_periode);
        laporan_listview = root.findViewById(R.id.lap_all_listview);
        laporan_title = root.findViewById(R.id.laporan_title);
        laporan_periode = root.findViewById(R.id.laporan_periode);
        laporan_gtotal = root.findViewById(R.id.lap_gtotal);
        laporan_ttotal = root.findViewById(R.id.lap_ttotal);
        laporan_close = root.findViewById(R.id.but_laporan_back);
        laporan_close.setOnClickListener(this);
        laporan_excel = root.findViewById(R.id.but_laporan_cetak);
        laporan_excel.setOnClickListener(this);
        but_laporan.setOnClickListener(this);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, Constant.menu_laporan);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        laporan_menu.setAdapter(adapter);

        laporan_menu = root.findViewById(R.id.com_laporan);
        // Keeps the radio buttons and the date panel consistent with the chosen report type. The
        // framework also calls this for the initial selection once the spinner is laid out.
        laporan_menu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder entry, so there is nothing to filter. The dates
                // are hidden and both radios are disabled.
                if (laporan_menu.getSelectedItemPosition() == 0) {
                    panel_laporan_tanggal.setVisibility(View.GONE);
                    opt_hariini.setEnabled(false);
                    opt_periode.setEnabled(false);
                }  else if (laporan_menu.getSelectedItemPosition() == 1) {
                    // For each real report type, the date panel follows the radio choice: it is
                    // hidden for today and shown for a period. Branches 1 to 4 and the final else
                    // all do the same thing.
                    if (opt_hariini.isChecked()){
                        panel_laporan_tanggal.setVisibility(View.GONE);
                    } else {
                        panel_laporan_tanggal.setVisibility(View.VISIBLE);
                    }
                    opt_hariini.setEnabled(true);
                    opt_periode.setEnabled(true);

                } else if (laporan_menu.getSelectedItemPosition() == 2) {
                    if (opt_hariini.isChecked()){
                        panel_laporan_tanggal.setVisibility(View.GONE);
                    } else {
                        panel_laporan_tanggal.setVisibility(View.VISIBLE);
                    }
                    opt_hariini.setEnabled(true);
                    opt_periode.setEnabled(true);
                } else if (laporan_menu.getSelectedItemPosition() == 3) {
                    if (opt_hariini.isChecked()){
                        panel_laporan_tanggal.setVisibility(View.GONE);
                    } else {
                        panel_laporan_tanggal.setVisibility(View.VISIBLE);
                    }
                    opt_hariini.setEnabled(true);
                    opt_periode.setEnabled(true);
                } else {
                    if (opt_hariini.isChecked()){
                        panel_laporan_tanggal.setVisibility(View.GONE);
                    } else {
                        panel_laporan_tanggal.setVisibility(View.VISIBLE);
                    }
                    opt_hariini.setEnabled(true);
                    opt_periode.setEnabled(true);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

        // The two radios are made mutually exclusive by hand. Checking one unchecks the other and
        // sets the date panel's visibility.
        opt_hariini.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (opt_hariini.isChecked()){
                    // Unchecking the other radio fires its listener, but that listener acts only
                    // when its own radio is checked, so the two listeners do not trigger each
                    // other in a loop.
                    opt_periode.setChecked(false);
                    panel_laporan_tanggal.setVisibility(View.GONE);
                }
            }
        });
        opt_periode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (opt_periode.isChecked()){
                    opt_hariini.setChecked(false);
                    panel_laporan_tanggal.setVisibility(View.VISIBLE);
                }
            }
        });
        // This runs after both listeners are registered, so the listener fires and the fragment
        // starts in today mode with the date panel hidden.
        opt_hariini.setChecked(true);
        return root;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The folder step runs only when every permission in Constant.permissions is already
        // granted. Otherwise a request is shown and the step is skipped for this view creation.
        if (checkPermissions()) {
            DirLocation.Dir_File();
        }
        // The period buttons start from the shared dates held in Constant.pawal and
        // Constant.pakhir.
        laporan_periode_awal.setText(Constant.pawal);
        laporan_periode_akhir.setText(Constant.pakhir);
        // Every new view starts on the filter panel, with the report panel hidden.
        show_panelreport(false);
    }
    private Dialog dialog;
    BaseActivity homeactivity;
    @Override
    public void onClick(View v) {
        if (v==laporan_periode_awal){
            LaporanDate periodedate = new LaporanDate();
            // The tag tells the date dialog whether it was opened for the start date ("pawal") or
            // the end date ("pakhir"). Both use the platform fragment manager of the activity.
            periodedate.show(getActivity().getFragmentManager(), "pawal");

        } else if (v==laporan_periode_akhir){
            LaporanDate periodedate = new LaporanDate();
            periodedate.show(getActivity().getFragmentManager(), "pakhir");

        } else if (v.getId() == R.id.but_laporan_tampilkan){
            NumberFormat nm;
            // A number formatter for the default locale, so grouping separators follow the device
            // settings.
            nm = NumberFormat.getNumberInstance();
            // The spinner position selects the query, the adapter and the column to total.
            // Position 0 only shows an alert, and the panels stay as they were.
            switch (laporan_menu.getSelectedItemPosition()) {
                case 0:
                    Alert alert = new Alert(getContext());
                    alert.setTitle("oOps!").setMessage("Pilih laporan terlebih dahulu.").show();
                    break;
                case 1:  // total gaji
                    laporan_title.setText(Constant.menu_laporan[1]);
                    // The period label always shows both button texts, even when today is
                    // selected.
                    laporan_periode.setText(laporan_periode_awal.getText().toString() + " - " + laporan_periode_akhir.getText().toString());
                    laporan_periode.setVisibility(View.VISIBLE);
                    boolean option = opt_hariini.isChecked();
                    // The option flag tells the query whether to use today (true) or the period.
                    // Both dates are still converted and passed, and either can be null if its
                    // button text does not parse.
                    list_lap_gajian = db.getLapAllGajian(option, parseAppSqlformat(laporan_periode_awal.getText().toString()),
                            parseAppSqlformat(laporan_periode_akhir.getText().toString()));
                    // The old adapter is detached before a new adapter is built over the fresh
                    // list, so the ListView drops rows from the previous report.
                    laporan_listview.setAdapter(null);
                    lap_totalgajian = new LapTotalGajianAdapter(this, list_lap_gajian);
                    laporan_listview.setAdapter(lap_totalgajian);
                    BigDecimal gt = BigDecimal.ZERO;
                    laporan_gtotal.setVisibility(View.VISIBLE);
                    laporan_ttotal.setVisibility(View.VISIBLE);
                    // The grand total is the sum of getTotal over all rows. For example, rows of
                    // 1500000 and 250000 give 1750000, and an empty list gives 0.
                    for (int i=0; i< list_lap_gajian.size(); i++){
                        gt = gt.add(list_lap_gajian.get(i).getTotal());
                    }
                    try {
                        // With an English default locale this shows "Rp 1,750,000". With an
                        // Indonesian locale the grouping separator is a dot instead.
                        laporan_gtotal.setText("Rp " + nm.format(gt));
                    } catch (Exception e) {

                    }
                    // Results are shown before the ad logic runs, so the report appears whether or
                    // not an ad follows.
                    show_panelreport(true);
                    // The counter spaces out ads across report displays. If it is 2, the next two
                    // displays only decrement it, and the third display shows an ad if one is
                    // loaded.
                    if (Constant.counter_iklan_gajian > 0) {
                        Constant.counter_iklan_gajian--;
                    } else {

                        if (BaseActivity.interstitialAd != null) {
                            BaseActivity.interstitialAd.show(getActivity());
                            // Once the ad is shown, the counter resets to 20, so the next 20
                            // displays skip the ad. Dismissing the ad lowers
                            // Constant.iklan_opened, but never below zero.
                            BaseActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    if (Constant.iklan_opened > 0) {
                                        Constant.iklan_opened--;
                                    }
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Constant.counter_iklan_gajian = 20;
                                }
                            });
                        }
                    }
                    break;
                case 2: // Tunjangan
                    laporan_title.setText(Constant.menu_laporan[2]);
                    laporan_periode.setText(laporan_periode_awal.getText().toString() + " - " + laporan_periode_akhir.getText().toString());
                    laporan_periode.setVisibility(View.VISIBLE);
                    boolean option2 = opt_hariini.isChecked();
                    // Same flow as the total pay report, using the allowance query, the allowance
                    // adapter and the getTunjangan column for the total.
                    list_lap_tunjangan = db.getLapAllTunjangan(option2, parseAppSqlformat(laporan_periode_awal.getText().toString()),
                            parseAppSqlformat(laporan_periode_akhir.getText().toString()));
                    laporan_listview.setAdapter(null);
                    LapTunjanganAdapter tunjanganadapter = new LapTunjanganAdapter(this, list_lap_tunjangan);
                    laporan_listview.setAdapter(tunjanganadapter);
                    BigDecimal tt = BigDecimal.ZERO;
                    laporan_gtotal.setVisibility(View.VISIBLE);
                    laporan_ttotal.setVisibility(View.VISIBLE);
                    nm = NumberFormat.getNumberInstance();
                    for (int i=0; i< list_lap_tunjangan.size(); i++){
                        tt = tt.add(list_lap_tunjangan.get(i).getTunjangan());
                    }
                    try {
                        laporan_gtotal.setText("Rp " + nm.format(tt));
                    } catch (Exception e) {
                    }

                    show_panelreport(true);
                    // Every report type uses counter_iklan_gajian, so the ad spacing counts
                    // displays of any type, not one type at a time.
                    if (Constant.counter_iklan_gajian > 0) {
                        Constant.counter_iklan_gajian--;
                    } else {

                        if (BaseActivity.interstitialAd != null) {
                            BaseActivity.interstitialAd.show(getActivity());
                            BaseActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    if (Constant.iklan_opened > 0) {
                                        Constant.iklan_opened--;
                                    }
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Constant.counter_iklan_gajian = 20;
                                }
                            });
                        }
                    }
                    break;
                case 3: // Potongan
                    laporan_title.setText(Constant.menu_laporan[3]);
                    laporan_periode.setText(laporan_periode_awal.getText().toString() + " - " + laporan_periode_akhir.getText().toString());
                    laporan_periode.setVisibility(View.VISIBLE);
                    boolean option3 = opt_hariini.isChecked();
                    // Same flow again, using the deduction query and the getPotongan column for
                    // the total.
                    list_lap_potongan = db.getLapAllPotongan(option3, parseAppSqlformat(laporan_periode_awal.getText().toString()),
                            parseAppSqlformat(laporan_periode_akhir.getText().toString()));
                    laporan_listview.setAdapter(null);
                    LapPotonganAdapter adapterpotongan = new LapPotonganAdapter(this, list_lap_potongan);
                    laporan_listview.setAdapter(adapterpotongan);
                    BigDecimal pt = BigDecimal.ZERO;
                    laporan_gtotal.setVisibility(View.VISIBLE);
                    laporan_ttotal.setVisibility(View.VISIBLE);
                    nm = NumberFormat.getNumberInstance();

                    for (int i=0; i< list_lap_potongan.size(); i++){
                        pt = pt.add(list_lap_potongan.get(i).getPotongan());
                    }
                    try {
                        laporan_gtotal.setText("Rp " + nm.format(pt));
                    } catch (Exception e) {
                    }

                    show_panelreport(true);

                    if (Constant.counter_iklan_gajian > 0) {
                        Constant.counter_iklan_gajian--;
                    } else {

                        if (BaseActivity.interstitialAd != null) {
                            BaseActivity.interstitialAd.show(getActivity());
                            BaseActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    if (Constant.iklan_opened > 0) {
                                        Constant.iklan_opened--;
                                    }
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Constant.counter_iklan_gajian = 20;
                                }
                            });
                        }
                    }
                    break;
                case 4: // Bonus
                    laporan_title.setText(Constant.menu_laporan[4]);
                    laporan_periode.setText(laporan_periode_awal.getText().toString() + " - " + laporan_periode_akhir.getText().toString());
                    laporan_periode.setVisibility(View.VISIBLE);
                    boolean optionbon = opt_hariini.isChecked();
                    // Same flow for bonuses, using the getBonus column for the total.
                    list_lap_bonus = db.getLapAllBonus(optionbon, parseAppSqlformat(laporan_periode_awal.getText().toString()),
                            parseAppSqlformat(laporan_periode_akhir.getText().toString()));
                    laporan_listview.setAdapter(null);
                    LapBonusAdapter adapterbonus = new LapBonusAdapter(this, list_lap_bonus);
                    laporan_listview.setAdapter(adapterbonus);
                    BigDecimal bon = BigDecimal.ZERO;
                    laporan_gtotal.setVisibility(View.VISIBLE);
                    laporan_ttotal.setVisibility(View.VISIBLE);
                    nm = NumberFormat.getNumberInstance();

                    for (int i=0; i< list_lap_bonus.size(); i++){
                        bon = bon.add(list_lap_bonus.get(i).getBonus());
                    }
                    try {
                        laporan_gtotal.setText("Rp " + nm.format(bon));
                    } catch (Exception e) {
                    }

                    show_panelreport(true);

                    if (Constant.counter_iklan_gajian > 0) {
                        Constant.counter_iklan_gajian--;
                    } else {

                        if (BaseActivity.interstitialAd != null) {
                            BaseActivity.interstitialAd.show(getActivity());
                            BaseActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    if (Constant.iklan_opened > 0) {
                                        Constant.iklan_opened--;
                                    }
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {

                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Constant.counter_iklan_gajian = 20;
                                }
                            });
                        }
                    }
                    break;
                // Positions outside 0 to 4 do nothing.
                default:

            }
        } else if (v==laporan_excel){
            String filename = "";
            String title = "";
            // The file name is built from the report type, for example "Laporan_Bonus_" followed
            // by DateUtil.getGenerateDate() and ".xls". This keeps exports of different types
            // apart.
            switch (laporan_menu.getSelectedItemPosition()){
                case 0: // no report selected
                     // With no report type selected, the name stays empty and createExcelSheet
                     // calls none of the sheet builders.
                     filename = "";
                    break;
                case 1: // total gajian
                    title = "TotalGaji";
                    filename = "Laporan_" + title + "_" + DateUtil.getGenerateDate() + ".xls";
                    break;
                case 2: // Tunjangan
                    title = "Tunjangan";
                    filename = "Laporan_" + title + "_" + DateUtil.getGenerateDate() + ".xls";
                    break;
                case 3: // Potongan
                    title = "Potongan";
                    filename = "Laporan_" + title + "_" + DateUtil.getGenerateDate() + ".xls";
                    break;
                case 4: // Bonus
                    title = "Bonus";
                    filename = "Laporan_" + title + "_" + DateUtil.getGenerateDate() + ".xls";
                    break;
                default:
            }
            // A final copy of the file name, so the ad callbacks can read it.
            final String exportfile = filename;
            // When an interstitial is loaded, the export runs from its callback, after the ad is
            // dismissed or when it fails to show. In both cases the file is written exactly once
            // per ad.
            if (BaseActivity.interstitialAd != null) {
                BaseActivity.interstitialAd.show(getActivity());

                BaseActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // The spinner position is read when the callback runs, not when the export
                        // button was tapped.
                        boolean selesai = createExcelSheet(exportfile, laporan_menu.getSelectedItemPosition());
                        // The message shows Constant.DIR_PATH, or that the export failed, and
                        // stays until Close is tapped.
                        Snackbar snackBar = Snackbar.make(laporan_excel, selesai ? "Export Selesai, Lokasi File : " + Constant.DIR_PATH : "Export Gagal!", Snackbar.LENGTH_INDEFINITE);
                        snackBar.setAction("Close", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackBar.dismiss();
                            }
                        });
                        snackBar.show();
                        // Only the dismiss path asks BaseActivity to load a new interstitial. The
                        // failure path below does not.
                        homeactivity.loadInterstitial();
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // The ad could not be shown, so the export goes ahead straight away with
                        // the same Snackbar result.
                        boolean selesai = createExcelSheet(exportfile, laporan_menu.getSelectedItemPosition());
                        Snackbar snackBar = Snackbar.make(laporan_excel, selesai ? "Export Selesai, Lokasi File : " + Constant.DIR_PATH : "Export Gagal!", Snackbar.LENGTH_INDEFINITE);
                        snackBar.setAction("Close", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackBar.dismiss();
                            }
                        });
                        snackBar.show();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            } else {
                // No ad is loaded, so the file is written at once, on the click itself.
                boolean selesai = createExcelSheet(exportfile, laporan_menu.getSelectedItemPosition());
                Snackbar snackBar = Snackbar.make(laporan_excel, selesai ? "Export Selesai, Lokasi File : " + Constant.DIR_PATH : "Export Gagal!", Snackbar.LENGTH_INDEFINITE);
                snackBar.setAction("Close", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackBar.dismiss();
                    }
                });
                snackBar.show();
            }

        } else if (v==laporan_close){
            // Closing the report returns to the filter panel. The result lists keep their rows
            // until the next show of the same type.
            show_panelreport(false);
        }
    }

    /** show panel report (true) | (false) */
    public void show_panelreport(boolean option) {
        // The two panels always swap, so exactly one of the filter and the report is visible after
        // each call.
        if (option){
            panel_laporan_report.setVisibility(View.VISIBLE);
            panel_laporan_filter.setVisibility(View.GONE);
        } else {
            panel_laporan_report.setVisibility(View.GONE);
            panel_laporan_filter.setVisibility(View.VISIBLE);
        }
    }

    /** Opens an exported file from the Downloads folder in an external spreadsheet viewer */
    void viewExcel(String filename) {
        // Create a new Intent with action to view the file
        final String mime = "application/vnd.ms-excel";
        // The same public Downloads folder that createExcelSheet writes to, so the file name alone
        // locates an exported file.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File("" + folder + "", filename);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FileProvider turns the file into a content URI under the given authority, so the viewer
        // app receives a URI instead of a raw file path.
        Uri photoURI = FileProvider.getUriForFile(getContext(),
                "dev.isdev.ternakku.fileprovider",
                file);
        intent.setDataAndType(photoURI, mime);
        // setFlags replaces any earlier flags, so the read grant must be added afterwards with
        // addFlags. Reversing the two calls would drop the permission the viewer needs.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Start the activity
        try {
            // Throws ActivityNotFoundException when no installed app handles the Excel MIME type.
            // That case is caught and shown as a toast.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No application to view the file
            Toast.makeText(getContext(), "Anda blum menginstall aplikasi Excel", Toast.LENGTH_SHORT).show();
        }
    }
    /*
     * Checks if external storage is mounted read-only
     */
    public static boolean isExternalStorageReadOnly() {
        // Only the exact read-only mounted state counts. Any other state, including unmounted,
        // returns false.
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        // A read-only mount reports a different state, so it also returns false here.
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }
    /**
     * Writes the report at the given spinner position as an .xls workbook at Downloads/filename.
     * It uses the list loaded by the last matching report shown. Returns false when the file
     * could not be written.
     */
    boolean createExcelSheet(String filename, int position) {
        // This check only logs. The write is still attempted, and a storage failure then surfaces
        // through the catch below as a false result.
        if(!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            Log.e("Failed", "Storage not available or read only");
        }
        // The target is Downloads/filename. An existing file with the same name is overwritten by
        // the new workbook.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + filename;
        File file = new File(path);
        WorkbookSettings wbSettings = new WorkbookSettings();
        // jxl takes its locale from these settings instead of from the device.
        wbSettings.setLocale(new Locale("en", "EN"));
        try {
            // The workbook is created before the switch, so every builder finds the workbook field
            // ready.
            workbook = Workbook.createWorkbook(file, wbSettings);
            // Each builder catches its own exceptions. Only failures in creating, writing or
            // closing the workbook make this method return false.
            switch (position) {
                case 1:
                        createLapTotalGaji();
                    break;
                case 2:
                        createLapTunjangan();
                        break;
                case 3:
                        createLapPotongan();
                    break;
                case 4:
                        createLapBonus();
                    break;
                default:
            }
            // write must come before close. The sheet data reaches the file only when write is
            // called.
            workbook.write();
            workbook.close();

        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Builds the total pay sheet: 11 header columns in row 0, then one row per entry in
     * list_lap_gajian.
     */
    void createLapTotalGaji() {
        try {
            // The sheet is named "sheet1" and inserted at index 0. Each builder creates its own
            // sheet, and createExcelSheet calls only one builder per workbook.
            WritableSheet sheet = workbook.createSheet("sheet1", 0);
            sheet.addCell(new Label(0, 0, "No."));
            sheet.addCell(new Label(1, 0, "Nomer Transaksi"));
            sheet.addCell(new Label(2, 0, "Nomer Pegawai"));
            sheet.addCell(new Label(3, 0, "Tanggal"));
            sheet.addCell(new Label(4, 0, "Nama Pegawai"));
            sheet.addCell(new Label(5, 0, "No.KTP"));
            sheet.addCell(new Label(6, 0, "Gaji Pokok"));
            sheet.addCell(new Label(7, 0, "Tunjangan"));
            sheet.addCell(new Label(8, 0, "Bonus"));
            sheet.addCell(new Label(9, 0, "Potongan"));
            sheet.addCell(new Label(10, 0, "Total"));
            if (list_lap_gajian.size() > 0) {
                for (int i = 0; i < list_lap_gajian.size(); i++) {
                    // Row 0 holds the headers, so list item i goes to row i+1 and its "No." cell
                    // shows i+1. For example, the first item is row 1, numbered "1".
                    int idx = i+1;
                    sheet.addCell(new Label(0, idx, ""+idx));
                    sheet.addCell(new Label(1, idx, list_lap_gajian.get(i).getNomer()));
                    sheet.addCell(new Label(2, idx, list_lap_gajian.get(i).getNomer_karyawan() ));
                    sheet.addCell(new Label(3, idx, list_lap_gajian.get(i).getTanggal()));
                    sheet.addCell(new Label(4, idx, list_lap_gajian.get(i).getNama()));
                    sheet.addCell(new Label(5, idx, list_lap_gajian.get(i).getNoktp()));
                    // Amounts are cut to whole numbers and written as text labels, not numeric
                    // cells. For example, 1500.75 becomes "1500".
                    sheet.addCell(new Label(6, idx, list_lap_gajian.get(i).getPokok().toBigInteger() + ""));
                    sheet.addCell(new Label(7, idx, list_lap_gajian.get(i).getTunjangan().toBigInteger() + ""));
                    sheet.addCell(new Label(8, idx, list_lap_gajian.get(i).getBonus().toBigInteger() + ""));
                    sheet.addCell(new Label(9, idx, list_lap_gajian.get(i).getPotongan().toBigInteger() + ""));
                    sheet.addCell(new Label(10, idx, list_lap_gajian.get(i).getTotal().toBigInteger() + ""));
                }
            }
        }
        catch (Exception ex){
            // Any cell error stops the remaining rows and is only logged, so the caller still
            // writes whatever was added before the error.
            Log.d(TAG,"=== export lap gaji " + ex);
        }
    }
    /**
     * Builds the allowance sheet: 8 columns ending with the allowance amount and its description
     * from getKet_tunjangan.
     */
    void createLapTunjangan() {
        try {
            WritableSheet sheet = workbook.createSheet("sheet1", 0);
            sheet.addCell(new Label(0, 0, "No."));
            sheet.addCell(new Label(1, 0, "Nomer Transaksi"));
            sheet.addCell(new Label(2, 0, "Nomer Pegawai"));
            sheet.addCell(new Label(3, 0, "Tanggal"));
            sheet.addCell(new Label(4, 0, "Nama Pegawai"));
            sheet.addCell(new Label(5, 0, "No.KTP"));
            sheet.addCell(new Label(6, 0, "Tunjangan"));
            sheet.addCell(new Label(7, 0, "Keterangan"));

            if (list_lap_tunjangan.size() > 0) {
                for (int i = 0; i < list_lap_tunjangan.size(); i++) {
                    int idx = i+1;
                    sheet.addCell(new Label(0, idx, ""+idx));
                    sheet.addCell(new Label(1, idx, list_lap_tunjangan.get(i).getNomer()));
                    sheet.addCell(new Label(2, idx, list_lap_tunjangan.get(i).getNomer_karyawan() ));
                    sheet.addCell(new Label(3, idx, list_lap_tunjangan.get(i).getTanggal()));
                    sheet.addCell(new Label(4, idx, list_lap_tunjangan.get(i).getNama()));
                    sheet.addCell(new Label(5, idx, list_lap_tunjangan.get(i).getNoktp()));
                    sheet.addCell(new Label(6, idx, list_lap_tunjangan.get(i).getTunjangan().toBigInteger() + ""));
                    sheet.addCell(new Label(7, idx, list_lap_tunjangan.get(i).getKet_tunjangan() + ""));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the deduction sheet, with the same layout as the allowance sheet but using
     * getPotongan and getKet_potongan.
     */
    void createLapPotongan() {
        try {
            WritableSheet sheet = workbook.createSheet("sheet1", 0);
            sheet.addCell(new Label(0, 0, "No."));
            sheet.addCell(new Label(1, 0, "Nomer Transaksi"));
            sheet.addCell(new Label(2, 0, "Nomer Pegawai"));
            sheet.addCell(new Label(3, 0, "Tanggal"));
            sheet.addCell(new Label(4, 0, "Nama Pegawai"));
            sheet.addCell(new Label(5, 0, "No.KTP"));
            sheet.addCell(new Label(6, 0, "Potongan"));
            sheet.addCell(new Label(7, 0, "Keterangan"));

            if (list_lap_potongan.size() > 0) {
                for (int i = 0; i < list_lap_potongan.size(); i++) {
                    int idx = i+1;
                    sheet.addCell(new Label(0, idx, ""+idx));
                    sheet.addCell(new Label(1, idx, list_lap_potongan.get(i).getNomer()));
                    sheet.addCell(new Label(2, idx, list_lap_potongan.get(i).getNomer_karyawan() ));
                    sheet.addCell(new Label(3, idx, list_lap_potongan.get(i).getTanggal()));
                    sheet.addCell(new Label(4, idx, list_lap_potongan.get(i).getNama()));
                    sheet.addCell(new Label(5, idx, list_lap_potongan.get(i).getNoktp()));
                    sheet.addCell(new Label(6, idx, list_lap_potongan.get(i).getPotongan().toBigInteger() + ""));
                    sheet.addCell(new Label(7, idx, list_lap_potongan.get(i).getKet_potongan()));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds the bonus sheet, with the same layout as the other detail sheets but using getBonus
     * and getKet_bonus.
     */
    void createLapBonus() {
        try {
            WritableSheet sheet = workbook.createSheet("sheet1", 0);
            sheet.addCell(new Label(0, 0, "No."));
            sheet.addCell(new Label(1, 0, "Nomer Transaksi"));
            sheet.addCell(new Label(2, 0, "Nomer Pegawai"));
            sheet.addCell(new Label(3, 0, "Tanggal"));
            sheet.addCell(new Label(4, 0, "Nama Pegawai"));
            sheet.addCell(new Label(5, 0, "No.KTP"));
            sheet.addCell(new Label(6, 0, "Bonus"));
            sheet.addCell(new Label(7, 0, "Keterangan"));

            if (list_lap_bonus.size() > 0) {
                for (int i = 0; i < list_lap_bonus.size(); i++) {
                    int idx = i+1;
                    sheet.addCell(new Label(0, idx, ""+idx));
                    sheet.addCell(new Label(1, idx, list_lap_bonus.get(i).getNomer()));
                    sheet.addCell(new Label(2, idx, list_lap_bonus.get(i).getNomer_karyawan() ));
                    sheet.addCell(new Label(3, idx, list_lap_bonus.get(i).getTanggal()));
                    sheet.addCell(new Label(4, idx, list_lap_bonus.get(i).getNama()));
                    sheet.addCell(new Label(5, idx, list_lap_bonus.get(i).getNoktp()));
                    sheet.addCell(new Label(6, idx, list_lap_bonus.get(i).getBonus().toBigInteger() + ""));
                    sheet.addCell(new Label(7, idx, list_lap_bonus.get(i).getKet_bonus() + ""));
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Converts the period button text from dd/MM/yyyy to the yyyy-MM-dd form passed to the
     * database queries. On a ParseException it logs the error and returns null. SimpleDateFormat
     * is lenient by default, so an out-of-range day such as 32 rolls over into the next month
     * instead of failing.
     */
    public String parseAppSqlformat(String str) {
        DateFormat inputFormatter = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        String output = null;
        try {
            date = inputFormatter.parse(str);
            output = outputFormatter.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }
    /**
     * Always returns true. What that means for the back key is decided by the activity that calls
     * IOnBackPressed.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Collects every permission in Constant.permissions that is not yet granted and requests them
     * together in one dialog. It returns true only when nothing is missing, and it does not wait
     * for the user's answer.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : Constant.permissions) {
            result = ContextCompat.checkSelfPermission(getContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // The answer arrives later at the activity, under the request code
            // Constant.MULTIPLE_PERMISSIONS, and not as the return value of this method.
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Constant.MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
