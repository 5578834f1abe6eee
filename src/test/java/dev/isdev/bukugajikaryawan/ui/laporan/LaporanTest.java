/*
 * Checks the report tab against two employees and four payroll records: one dated today and three
 * in early 2025 (10 January, 31 January, 1 February). show() picks a report type from the spinner
 * and taps the show button; each test then checks title, period, row count, the name column of
 * that type's layout and the grand total, tapping back before the next type. period() switches to
 * a date range and sets its start and end through tagged date pickers. The export test opens the
 * .xls file written to Downloads with jxl.
 */
package dev.isdev.bukugajikaryawan.ui.laporan;

import static dev.isdev.bukugajikaryawan.AppDriver.alertMessage;
import static dev.isdev.bukugajikaryawan.AppDriver.rowText;
import static dev.isdev.bukugajikaryawan.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import dev.isdev.bukugajikaryawan.AppDriver;
import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class LaporanTest {
    /**
     * Indexed by report type; slot 0 is never read because type 0 means no report is chosen and
     * shows no rows.
     */
    private static final int[] NAMA = {0, R.id.lap_gajian_nama, R.id.lap_tunjangan_nama, R.id.lap_potongan_nama, R.id.lap_bonus_nama};
    private final NumberFormat nm = NumberFormat.getNumberInstance();
    private final AppDriver app = new AppDriver();

    {
        shadowOf(app.activity.getApplication()).grantPermissions(Constant.permissions);
        app.pegawai("P1", "Budi", "081234567890", "3000000", "500000");
        app.pegawai("P2", "Sari", "085700000000", "4000000", "0");
        app.gajian("M1", "P1", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), 3000000, 500000, 200000, 100000);
        // M2 and M3 fall inside a range of 1–31 January 2025, while M4 on 1 February falls just
        // outside it.
        app.gajian("M2", "P1", "2025-01-10", 3000000, 400000, 0, 50000);
        app.gajian("M3", "P2", "2025-01-31", 4000000, 100000, 300000, 0);
        app.gajian("M4", "P2", "2025-02-01", 4000000, 0, 0, 0);
    }

    private final LaporanFragment screen = app.home(2);

    private View view(int id) {
        return screen.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Chooses a report type, taps Tampilkan and returns the report's rows. */
    private ListView show(int type) {
        ((Spinner) view(R.id.com_laporan)).setSelection(type);
        tap(view(R.id.but_laporan_tampilkan));
        return (ListView) view(R.id.lap_all_listview);
    }

    /**
     * Months are one-based here: picking 2025, 1, 31 shows as 31/01/2025.
     */
    private void period(int endDay) {
        tap(view(R.id.lap_radio_periode));
        tap(view(R.id.laporan_butawal));
        app.pickDate("pawal", 2025, 1, 1);
        tap(view(R.id.laporan_butakhir));
        app.pickDate("pakhir", 2025, 1, endDay);
    }

    @Test
    public void noReportChosen() {
        show(0);
        assertEquals("Pilih laporan terlebih dahulu.", alertMessage());
        assertEquals(View.GONE, view(R.id.panel_showlaporan).getVisibility());
    }

    @Test
    public void todayReportsOfEachType() {
        // Only M1 is dated today; its total is 3000000 + 500000 + 200000 − 100000 = 3600000, and
        // types 2, 3 and 4 total its 500000, 100000 and 200000 alone.
        int[] total = {0, 3600000, 500000, 100000, 200000};
        for (int type = 1; type <= 4; type++) {
            ListView rows = show(type);
            assertEquals(Constant.menu_laporan[type], text(R.id.laporan_title));
            assertEquals(1, rows.getAdapter().getCount());
            assertEquals("Budi", rowText(rows, 0, NAMA[type]));
            assertEquals("Rp " + nm.format(total[type]), text(R.id.lap_gtotal));
            tap(view(R.id.but_laporan_back));
        }
    }

    @Test
    public void periodReportsUseThePickedEnd() {
        period(31);
        assertEquals("31/01/2025", text(R.id.laporan_butakhir));
        // M2 totals 3000000 + 400000 + 0 − 50000 = 3350000 and M3 totals 4000000 + 100000 + 300000
        // − 0 = 4400000; the other types add the matching amount of each record.
        int[] total = {0, 3350000 + 4400000, 400000 + 100000, 50000, 300000};
        for (int type = 1; type <= 4; type++) {
            ListView rows = show(type);
            assertEquals("01/01/2025 - 31/01/2025", text(R.id.laporan_periode));
            // Two rows for every type, even where one record's amount is 0, and none for M4.
            assertEquals(2, rows.getAdapter().getCount());
            assertEquals("Sari", rowText(rows, 1, NAMA[type]));
            assertEquals("Rp " + nm.format(total[type]), text(R.id.lap_gtotal));
            tap(view(R.id.but_laporan_back));
        }
    }

    @Test
    public void exportWritesTheShownReport() throws Exception {
        period(31);
        show(1);
        tap(view(R.id.but_laporan_cetak));
        // The file name carries today's yyMMdd stamp, not the chosen period.
        File xls = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Laporan_TotalGaji_" + new SimpleDateFormat("yyMMdd").format(new Date()) + ".xls");
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        // One header row plus one row per record in the report.
        assertEquals(3, sheet.getRows());
        assertEquals("No.|Nama Pegawai|Total", sheet.getCell(0, 0).getContents() + "|"
                + sheet.getCell(4, 0).getContents() + "|" + sheet.getCell(10, 0).getContents());
        // Budi's row holds M2's total as the plain number 3350000, without grouping or currency.
        assertEquals("1|Budi|3350000", sheet.getCell(0, 1).getContents() + "|"
                + sheet.getCell(4, 1).getContents() + "|" + sheet.getCell(10, 1).getContents());
        // Column 1 of the second data row holds the record number M3.
        assertEquals("M3", sheet.getCell(1, 2).getContents());
    }
}
