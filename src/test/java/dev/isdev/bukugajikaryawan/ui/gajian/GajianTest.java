/*
 * Drives the pay-record screen end to end. Each test gets a fresh activity with employees P1 Budi
 * and P2 Sari, opens Gajian from the home menu, and adds records through the form dialog and its
 * employee picker. The tests check saved totals, one record per employee per month, that a typed
 * name without a pick is refused, editing by long press, the detail dialog and deletion, the month
 * spinner filter, and that saved settings with printing on make a save ask to print. Saved rows
 * are read back for the current month and year.
 */
package dev.isdev.bukugajikaryawan.ui.gajian;

import static dev.isdev.bukugajikaryawan.AppDriver.alert;
import static dev.isdev.bukugajikaryawan.AppDriver.alertMessage;
import static dev.isdev.bukugajikaryawan.AppDriver.dialog;
import static dev.isdev.bukugajikaryawan.AppDriver.row;
import static dev.isdev.bukugajikaryawan.AppDriver.rowText;
import static dev.isdev.bukugajikaryawan.AppDriver.tap;
import static dev.isdev.bukugajikaryawan.AppDriver.text;
import static dev.isdev.bukugajikaryawan.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import dev.isdev.bukugajikaryawan.AppDriver;
import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.entity.GajianEntity;
import dev.isdev.bukugajikaryawan.entity.PerusahaanEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GajianTest {
    /**
     * Expected amounts use default-locale grouping, because the assertions compare them with the
     * screen's formatted text.
     */
    private final NumberFormat nm = NumberFormat.getNumberInstance();
    /**
     * Calendar months start at 0, so 1 is added to get the 1-based month that getAllGajian takes.
     */
    private final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    private final AppDriver app = new AppDriver();

    {
        // Field initializers and this block run in source order, so both employees exist before
        // screen opens Gajian below.
        app.pegawai("P1", "Budi", "081234567890", "3000000", "500000");
        app.pegawai("P2", "Sari", "085700000000", "4000000", "0");
    }

    /**
     * Opened once per test, after the employees have been inserted.
     */
    private final GajianFragment screen = app.home(1);

    private ListView list() {
        return screen.getView().findViewById(R.id.gajian_listview);
    }

    private List<GajianEntity> saved() {
        return app.db.getAllGajian(month, year);
    }

    /** FAB, pick the one employee the search finds, then bonus and potongan. */
    private Dialog addFor(String search, String bonus, String potongan) {
        tap(screen.getView().findViewById(R.id.fab));
        // Each dialog() call returns the newest dialog: first the form, then the picker opened
        // from it.
        Dialog form = dialog();
        tap(form, R.id.dialog_gajian_addpegawai);
        Dialog pick = dialog();
        ((SearchView) pick.findViewById(R.id.pegawai_search)).setQuery(search, false);
        ListView found = pick.findViewById(R.id.listpegawai_listview);
        // The search must narrow the list to exactly one employee, or the test fails here.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        // Picking fills nama, pokok and tunjangan, so only bonus and potongan are typed.
        type(form, R.id.dialog_gajian_bonus, bonus);
        type(form, R.id.dialog_gajian_potongan, potongan);
        return form;
    }

    @Test
    public void addPayRecordForPickedEmployee() {
        Dialog form = addFor("bud", "200000", "100000");
        assertEquals("Budi", text(form, R.id.dialog_gajian_nama));
        assertEquals("3000000", text(form, R.id.dialog_gajian_gajipokok));
        assertEquals("500000", text(form, R.id.dialog_gajian_tunjangan));
        tap(form, R.id.dialog_gajian_simpan);

        assertEquals("Gajian tersimpan !", alertMessage());
        assertEquals(1, saved().size());
        // 3000000 + 500000 + 200000 - 100000 = 3600000.
        assertEquals(3600000, saved().get(0).getTotal().intValue());
        assertEquals("Rp " + nm.format(3600000), rowText(list(), 0, R.id.item_gajian_nominal));
    }

    @Test
    public void secondRecordInTheSameMonthUpdatesTheFirst() {
        tap(addFor("bud", "200000", "100000"), R.id.dialog_gajian_simpan);
        // The second save for Budi in the same month replaces the first: 3000000 + 500000 + 0 - 0
        // = 3500000, and there is still one row.
        tap(addFor("bud", "0", "0"), R.id.dialog_gajian_simpan);
        assertEquals(1, saved().size());
        assertEquals(3500000, saved().get(0).getTotal().intValue());
    }

    @Test
    public void newRecordNeedsAnEmployeePickedInItsOwnDialog() {
        tap(addFor("bud", "200000", "100000"), R.id.dialog_gajian_simpan);
        tap(screen.getView().findViewById(R.id.fab));
        Dialog form = dialog();
        // The fields are typed without using the picker, so no employee is chosen and the save is
        // refused; the earlier record stays at 3600000.
        type(form, R.id.dialog_gajian_nama, "Sari");
        type(form, R.id.dialog_gajian_gajipokok, "4000000");
        type(form, R.id.dialog_gajian_tunjangan, "0");
        tap(form, R.id.dialog_gajian_simpan);
        assertEquals("Isian tidak lengkap !", alertMessage());
        assertEquals(1, saved().size());
        assertEquals(3600000, saved().get(0).getTotal().intValue());
    }

    @Test
    public void editByLongPress() {
        tap(addFor("bud", "200000", "100000"), R.id.dialog_gajian_simpan);
        // Calls the long-click listener directly with a null view.
        list().getOnItemLongClickListener().onItemLongClick(list(), null, 0, 0);
        Dialog form = dialog();
        // The picker button is hidden while editing, so the record's employee cannot change.
        assertEquals(View.GONE, form.findViewById(R.id.dialog_gajian_addpegawai).getVisibility());
        assertEquals("200000", text(form, R.id.dialog_gajian_bonus));
        type(form, R.id.dialog_gajian_bonus, "700000");
        tap(form, R.id.dialog_gajian_simpan);
        // 3000000 + 500000 + 700000 - 100000 = 4100000.
        assertEquals(4100000, saved().get(0).getTotal().intValue());
    }

    @Test
    public void detailViewThenDelete() {
        tap(addFor("bud", "200000", "100000"), R.id.dialog_gajian_simpan);
        list().performItemClick(null, 0, 0);
        Dialog detail = dialog();
        assertEquals("Budi", text(detail, R.id.dialog_viewgajian_nama));
        assertEquals("Rp " + nm.format(3000000), text(detail, R.id.dialog_viewgajian_pokok));
        assertEquals("Rp " + nm.format(100000), text(detail, R.id.dialog_viewgajian_potongan));
        assertEquals("Rp " + nm.format(3600000), text(detail, R.id.dialog_viewgajian_total));
        // The detail dialog is closed before the row's delete button is tapped.
        tap(detail, R.id.dialog_viewgajian_tutup);

        tap(row(list(), 0).findViewById(R.id.item_gajian_delete));
        assertEquals("Hapus Gajian Budi ?", shadowOf(alert()).getTitle().toString());
        AppDriver.yes();
        assertEquals(0, saved().size());
        // Once no rows are left, the empty panel is shown.
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.panel_nogajian).getVisibility());
    }

    @Test
    public void spinnersShowOnlyThatMonth() {
        // Another month of the same year: the previous month, or February when it is January, so
        // the year never changes.
        int other = month == 1 ? 2 : month - 1;
        // Empty bonus and potongan are accepted, as the record still saves.
        Dialog form = addFor("sari", "", "");
        tap(form, R.id.dialog_gajian_tanggal);
        // The picker is the one tagged tglgajian; the month here is 1-based.
        app.pickDate("tglgajian", year, other, 10);
        tap(form, R.id.dialog_gajian_simpan);
        // The record was saved for the other month, so it is not in the current month's list.
        assertEquals(0, list().getAdapter().getCount());

        ((Spinner) screen.getView().findViewById(R.id.gajian_bulan)).setSelection(other - 1);
        AppDriver.idle();
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("Sari", rowText(list(), 0, R.id.item_gajian_nama));
    }

    @Test
    public void settingsSavedThenSavingAsksToPrint() {
        app.menu(R.id.menu_pengaturan);
        Dialog settings = dialog();
        type(settings, R.id.dialog_pengaturan_header, "TOKO MAJU");
        type(settings, R.id.dialog_pengaturan_keterangan, "Jl. Merdeka 1");
        type(settings, R.id.dialog_pengaturan_footer, "Terima kasih");
        // Checks the ya button, whose view id is then stored as cetak.
        tap(settings, R.id.dialog_pengaturan_ya);
        tap(settings, R.id.dialog_pengaturan_simpan);
        assertEquals("Pengaturan tersimpan !", alertMessage());
        PerusahaanEntity p = app.db.getPerusahaan();
        assertEquals("TOKO MAJU|Jl. Merdeka 1|Terima kasih", p.getHeader() + "|" + p.getKeterangan() + "|" + p.getFooter());
        assertEquals(R.id.dialog_pengaturan_ya, p.getCetak());

        app.menu(R.id.menu_pengaturan);
        // Reopening the dialog fills it with the stored values.
        assertEquals("Jl. Merdeka 1", text(dialog(), R.id.dialog_pengaturan_keterangan));

        tap(addFor("bud", "0", "0"), R.id.dialog_gajian_simpan);
        // With cetak set to the ya id, saving a pay record asks whether to print the slip.
        assertEquals("Cetak nota ?", shadowOf(alert()).getTitle().toString());
    }
}
