/*
 * Two start-up checks on the real activity. The first checks that the home list's adapter yields
 * the three menu rows with their descriptions, in order. The second checks that opening each of
 * those rows shows its screen and that Back then returns to HomeFragment.
 */
package dev.isdev.bukugajikaryawan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import dev.isdev.bukugajikaryawan.ui.gajian.GajianFragment;
import dev.isdev.bukugajikaryawan.ui.home.HomeFragment;
import dev.isdev.bukugajikaryawan.ui.laporan.LaporanFragment;
import dev.isdev.bukugajikaryawan.ui.pegawai.PegawaiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the launcher activity as the host does and shows what the home screen lists; the README
 * names it as the command that starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsHomeMenu() {
        AppDriver app = new AppDriver();
        ListView home = app.activity.findViewById(R.id.home_listview);
        StringBuilder shown = new StringBuilder();
        // Rows are built from the adapter, not read from the screen, so each one is counted even
        // if it would be off screen.
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            shown.append(AppDriver.rowText(home, i, R.id.adapter_menulistview_nama)).append(" - ")
                    .append(AppDriver.rowText(home, i, R.id.adapter_menulistview_keterangan)).append('\n');
        }
        // Prints the title and menu so a run shows them; the assertion below does not check the
        // title.
        System.out.print(app.activity.getTitle() + "\n" + shown);
        assertEquals("Data Pegawai - Mengisi data karyawan sebelum mencatat gaji\n"
                + "Gajian - Mencatat Gaji Pegawai\n"
                + "Laporan - Laporan Gaji, Tunjangan, Bonus, Potongan, Dll\n", shown.toString());
    }

    @Test
    public void backFromEachScreenReturnsToHome() {
        AppDriver app = new AppDriver();
        // The order must match the home rows, 0 to 2, because the loop index is used as the row.
        Class<?>[] screens = {PegawaiFragment.class, GajianFragment.class, LaporanFragment.class};
        for (int row = 0; row < screens.length; row++) {
            assertTrue(screens[row].isInstance(app.home(row)));
            // Goes through BaseActivity's IOnBackPressed check; idle() then runs the back-stack
            // pop before the shown fragment is read.
            app.activity.onBackPressed();
            AppDriver.idle();
            assertTrue(app.shown() instanceof HomeFragment);
        }
    }
}
