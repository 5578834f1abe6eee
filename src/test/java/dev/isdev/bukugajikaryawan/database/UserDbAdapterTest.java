/*
 * Checks UserDbAdapter's date-based queries against fixed rows: one employee P1 and five pay
 * records that differ only in date and bonus. The bonuses are distinct powers of two from 10
 * upward. The tests cover the month queries, the inclusive period reports, the today-only report,
 * transaction numbering that ignores rows not updated today, and the company row update.
 */
package dev.isdev.bukugajikaryawan.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import dev.isdev.bukugajikaryawan.AppDriver;
import dev.isdev.bukugajikaryawan.entity.GajianEntity;
import dev.isdev.bukugajikaryawan.entity.PerusahaanEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDbAdapterTest {
    private final AppDriver app = new AppDriver();
    private final UserDbAdapter db = app.db;
    /**
     * Formatted the same way as DateUtil.getDateStandart, so M5 falls on the device's current day.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    {
        // JUnit creates a new instance for each test, and this block runs after the fields above,
        // so every test starts with these rows.
        app.pegawai("P1", "Budi", "081234567890", "3000000", "500000");
        app.gajian("M1", "P1", "2020-03-05", 1, 0, 10, 0);
        app.gajian("M2", "P1", "2020-03-31", 1, 0, 20, 0);
        // M3 falls one day past the March range, and M4 is March of another year, so the month
        // queries must compare the year too.
        app.gajian("M3", "P1", "2020-04-01", 1, 0, 40, 0);
        app.gajian("M4", "P1", "2019-03-10", 1, 0, 80, 0);
        app.gajian("M5", "P1", today, 1, 0, 160, 0);
    }

    @Test
    public void monthQueriesMatchMonthAndYear() {
        assertEquals(2, db.getAllGajian(3, 2020).size());
        assertEquals("M3", db.getAllGajian(4, 2020).get(0).getNomer());
        // Month and year are passed here as two-digit and four-digit text, but getAllGajian takes
        // them as ints.
        assertNotNull(db.ceksudahgajian("P1", "03", "2019"));
        assertNull(db.ceksudahgajian("P1", "05", "2020"));
        // P2 has no records at all.
        assertNull(db.ceksudahgajian("P2", "03", "2020"));
    }

    @Test
    public void periodIncludesBothEndsAndTodayOnlyToday() {
        List<GajianEntity> period = db.getLapAllBonus(false, "2020-03-05", "2020-03-31");
        // Both ends of the range are included: M1 on the first day and M2 on the last day are both
        // returned.
        assertEquals("M1 M2", period.get(0).getNomer() + " " + period.get(1).getNomer());
        assertEquals(2, period.size());
        assertEquals(1, db.getLapAllGajian(false, "2020-04-01", "2020-04-01").size());
        // With the first argument true, the date bounds are not used and may be null; only today's
        // row, M5, matches.
        List<GajianEntity> hariIni = db.getLapAllPotongan(true, null, null);
        assertEquals(1, hariIni.size());
        assertEquals("M5", hariIni.get(0).getNomer());
    }

    @Test
    public void numbersFollowOnlyTodaysRows() {
        ContentValues old = new ContentValues();
        old.put("nomer", "A000101999");
        old.put("last_update", "2000-01-01");
        db.insertTransaksi(old);
        // The old row's last_update is not today, so it is ignored and no number is found.
        assertEquals("", db.getLasttransaksi());
        ContentValues now = new ContentValues();
        now.put("nomer", "A000101007");
        now.put("last_update", today);
        db.insertTransaksi(now);
        assertEquals("A000101007", db.getLasttransaksi());
    }

    @Test
    public void companyHeaderAndKeteranganReadBackInPlace() {
        // Only header and keterangan are put, which checks that each one reads back in its own
        // field.
        ContentValues values = new ContentValues();
        values.put("header", "H");
        values.put("keterangan", "K");
        db.updatePerusahaan(values);
        PerusahaanEntity p = db.getPerusahaan();
        assertEquals("H", p.getHeader());
        assertEquals("K", p.getKeterangan());
    }
}
