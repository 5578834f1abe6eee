/*
 * Launches BaseActivity under Robolectric and offers user-level steps against it: tapping home
 * rows, menu items, views and dialog buttons, typing into dialog fields, and reading the latest
 * dialog or alert through Robolectric's shadows. Each step that can post work to the main looper
 * ends with idle(), so the fragment commits, dialogs and listeners it triggers have run before the
 * test reads the result. pegawai and gajian write test rows straight through UserDbAdapter,
 * without using the screens.
 */
package dev.isdev.bukugajikaryawan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import dev.isdev.bukugajikaryawan.database.UserDbAdapter;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user would: starts BaseActivity, taps rows, buttons and dialogs.
 */
public class AppDriver {
    /**
     * setup() runs create, start and resume, so HomeFragment is already added when a test begins;
     * each new AppDriver gets a fresh activity.
     */
    public final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    /**
     * Built on the activity as its context, separate from the adapters the screens create
     * themselves.
     */
    public final UserDbAdapter db = new UserDbAdapter(activity);

    public static void idle() {
        // Runs every task queued on the main looper, including fragment transactions that commit()
        // only schedules.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the home menu: 0 Data Pegawai, 1 Gajian, 2 Laporan. */
    public <T extends Fragment> T home(int row) {
        ListView menu = activity.findViewById(R.id.home_listview);
        // Calls the list's item click listener directly with a null view, so that listener must
        // not use the view.
        menu.performItemClick(null, row, 0);
        idle();
        // Unchecked cast: a wrong type argument fails only where the caller uses the result.
        return shown();
    }

    /** Chooses an item of the options menu. */
    public <T extends Fragment> T menu(int itemId) {
        // Calls the handler directly, so no options menu has to be inflated or opened.
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        idle();
        return shown();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T shown() {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    public static Dialog dialog() {
        // Returns the newest dialog shown in the test, so after a tap that opens a nested dialog,
        // this returns the nested one.
        return ShadowDialog.getLatestDialog();
    }

    public static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    public static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String alertMessage() {
        // String.valueOf turns a missing message into the text "null" instead of throwing.
        return String.valueOf(shadowOf(alert()).getMessage());
    }

    public static void answer(int button) {
        tap(alert().getButton(button));
    }

    public static void yes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** Picks a date in the date picker that was opened with the given tag. */
    public void pickDate(String tag, int year, int month, int day) {
        idle();
        // Uses the framework fragment manager, not the support one, so the picker must be an
        // android.app.DialogFragment shown under this tag; a missing tag gives null and a
        // NullPointerException on the next line.
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePicker months count from 0, so month 3 is passed as 2.
        dialog.updateDate(year, month - 1, day);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Builds the row view at a position, as the list shows it. */
    public static View row(ListView list, int position) {
        // Builds a new row view from the adapter rather than reading one on screen, so it works
        // even when the list has not been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    public static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    public void pegawai(String nomer, String nama, String telp, String pokok, String tunjangan) {
        ContentValues values = new ContentValues();
        values.put("nomer", nomer);
        values.put("noktp", "3201" + nomer);
        values.put("nama", nama);
        values.put("notelp", telp);
        values.put("jabatan", "Staf");
        // Amounts are passed here as text, while gajian passes them as ints.
        values.put("gajipokok", pokok);
        values.put("tunjangan", tunjangan);
        db.insertPegawai(values);
    }

    public void gajian(String nomer, String pegawai, String tanggal, int pokok, int tunjangan, int bonus, int potongan) {
        ContentValues values = new ContentValues();
        values.put("nomer", nomer);
        values.put("nomer_pegawai", pegawai);
        values.put("tanggal", tanggal);
        values.put("pokok", pokok);
        values.put("tunjangan", tunjangan);
        values.put("bonus", bonus);
        values.put("potongan", potongan);
        // total is computed here, not by the adapter: pokok 3000000, tunjangan 500000, bonus
        // 200000 and potongan 100000 give 3600000.
        values.put("total", pokok + tunjangan + bonus - potongan);
        db.insertGajian(values);
    }
}
