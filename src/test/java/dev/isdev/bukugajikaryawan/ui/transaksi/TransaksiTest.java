/*
 * Adds one transaction from the menu screen, dated 5 March 2026 through the form's date picker,
 * and checks that saving opens the salary screen and stores the date as 2026-03-05. A back press
 * and an idle of the main looper return to the transaction list, whose row shows the month name
 * and date, and its delete button with confirmation empties both list and database.
 */
package dev.isdev.bukugajikaryawan.ui.transaksi;

import static dev.isdev.bukugajikaryawan.AppDriver.dialog;
import static dev.isdev.bukugajikaryawan.AppDriver.row;
import static dev.isdev.bukugajikaryawan.AppDriver.rowText;
import static dev.isdev.bukugajikaryawan.AppDriver.tap;
import static dev.isdev.bukugajikaryawan.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import dev.isdev.bukugajikaryawan.AppDriver;
import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.ui.gajian.GajianFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransaksiTest {
    @Test
    public void addListAndDeleteTransaction() {
        AppDriver app = new AppDriver();
        TransaksiFragment screen = app.menu(R.id.menu_transaksi);
        tap(screen.getView().findViewById(R.id.fab));
        Dialog form = dialog();
        tap(form, R.id.dialog_inputgajian_butawal);
        app.pickDate("tanggal", 2026, 3, 5);
        assertEquals("05/03/2026", text(form, R.id.dialog_inputgajian_butawal));
        tap(form, R.id.dialog_inputgajian_but);
        assertTrue(app.shown() instanceof GajianFragment);
        assertEquals("2026-03-05", app.db.getAllTransaksi("").get(0).getTanggal());

        // The idle lets the back navigation finish before the list is read.
        app.activity.onBackPressed();
        AppDriver.idle();
        ListView list = screen.getView().findViewById(R.id.listview_listgajian);
        // March appears in the number column as its Indonesian name, Maret.
        assertEquals("Maret", rowText(list, 0, R.id.item_transaksi_nomer));
        assertEquals("05/03/2026", rowText(list, 0, R.id.item_transaksi_tanggal));
        tap(row(list, 0).findViewById(R.id.item_transaksi_delete));
        AppDriver.yes();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, app.db.getAllTransaksi("").size());
    }
}
