package dev.isdev.bukugajikaryawan;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsHomeMenu() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ListView home = activity.findViewById(R.id.home_listview);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            TextView nama = home.getAdapter().getView(i, null, home).findViewById(R.id.adapter_menulistview_nama);
            shown.append(nama.getText()).append('\n');
        }
        System.out.print(shown);
        assertEquals("Data Pegawai\nGajian\nLaporan\n", shown.toString());
    }
}
