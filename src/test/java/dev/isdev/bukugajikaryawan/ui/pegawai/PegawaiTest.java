/*
 * Drives the employee tab from an empty database through the form the floating button opens;
 * fillNew types every text field and leaves gender and birth date to each test. Saving shows an
 * alert and refreshes the list, and the tests check the stored PegawaiEntity as well as the
 * screen. A blank required field stores nothing. Tapping a row reopens the form filled with that
 * employee, saving edits the same record, and the row's delete button plus confirmation empties
 * the list again.
 */
package dev.isdev.bukugajikaryawan.ui.pegawai;

import static dev.isdev.bukugajikaryawan.AppDriver.alertMessage;
import static dev.isdev.bukugajikaryawan.AppDriver.dialog;
import static dev.isdev.bukugajikaryawan.AppDriver.row;
import static dev.isdev.bukugajikaryawan.AppDriver.rowText;
import static dev.isdev.bukugajikaryawan.AppDriver.tap;
import static dev.isdev.bukugajikaryawan.AppDriver.text;
import static dev.isdev.bukugajikaryawan.AppDriver.type;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import dev.isdev.bukugajikaryawan.AppDriver;
import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.entity.PegawaiEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PegawaiTest {
    private final AppDriver app = new AppDriver();
    private final PegawaiFragment screen = app.home(0);
    /**
     * Looked up after screen in field order, so the tab's view already exists.
     */
    private final ListView list = screen.getView().findViewById(R.id.listview_pegawai);

    private Dialog fillNew(String nama) {
        tap(screen.getView().findViewById(R.id.fab));
        Dialog form = dialog();
        type(form, R.id.dialog_pegawai_noktp, "3201010101");
        type(form, R.id.dialog_pegawai_nama, nama);
        type(form, R.id.dialog_pegawai_notelp, "081234567890");
        type(form, R.id.dialog_pegawai_jabatan, "Kasir");
        type(form, R.id.dialog_pegawai_gajipokok, "3000000");
        type(form, R.id.dialog_pegawai_tunjangan, "500000");
        return form;
    }

    @Test
    public void addEmployee() {
        Dialog form = fillNew("Budi");
        tap(form, R.id.dialog_pegawai_perempuan);
        tap(form, R.id.dialog_pegawai_tanggallahir);
        app.pickDate("tgllahir", 1990, 3, 5);
        assertEquals("05/03/1990", text(form, R.id.dialog_pegawai_tanggallahir));
        tap(form, R.id.dialog_pegawai_simpan);

        assertEquals("Pegawai baru tersimpan !", alertMessage());
        assertEquals("Budi", rowText(list, 0, R.id.item_pegawai_nama));
        // The empty-list panel hides once a row exists and shows again at the end of the delete
        // test.
        assertEquals(View.GONE, screen.getView().findViewById(R.id.panel_noproduk).getVisibility());
        PegawaiEntity saved = app.db.getRecordPegawai("").get(0);
        // The form shows dd/MM/yyyy while the record stores yyyy-MM-dd.
        assertEquals("1990-03-05", saved.getTgl_lahir());
        // Choosing the perempuan button stores gender 1.
        assertEquals(1, saved.getGender());
        // BigDecimal equals also compares scale, so a stored 3000000.00 would fail this check.
        assertEquals(new BigDecimal("3000000"), saved.getGaji_pokok());
    }

    @Test
    public void emptyRequiredFieldSavesNothing() {
        Dialog form = fillNew("");
        tap(form, R.id.dialog_pegawai_simpan);
        assertEquals("Isian tidak lengkap !", alertMessage());
        assertEquals(0, app.db.getRecordPegawai("").size());
    }

    @Test
    public void editThenDeleteEmployee() {
        Dialog added = fillNew("Budi");
        tap(added, R.id.dialog_pegawai_perempuan);
        tap(added, R.id.dialog_pegawai_simpan);

        list.performItemClick(null, 0, 0);
        Dialog form = dialog();
        assertEquals("Budi", text(form, R.id.dialog_pegawai_nama));
        RadioGroup gender = form.findViewById(R.id.pengaturan_input_gender);
        assertEquals(R.id.dialog_pegawai_perempuan, gender.getCheckedRadioButtonId());
        type(form, R.id.dialog_pegawai_nama, "Budi Santoso");
        tap(form, R.id.dialog_pegawai_simpan);
        assertEquals("Perubahan Identitas pegawai tersimpan !", alertMessage());
        List<PegawaiEntity> saved = app.db.getRecordPegawai("");
        // Still one record, so saving the edit updated it instead of adding another.
        assertEquals(1, saved.size());
        assertEquals("Budi Santoso", saved.get(0).getNama());
        // Gender survives the edit because the reopened form checked the stored radio button.
        assertEquals(1, saved.get(0).getGender());

        tap(row(list, 0).findViewById(R.id.item_pegawai_delete));
        AppDriver.yes();
        assertEquals(0, app.db.getRecordPegawai("").size());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.panel_noproduk).getVisibility());
    }
}
