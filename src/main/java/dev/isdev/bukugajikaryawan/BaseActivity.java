/*
 * Hosts every screen in nav_host_fragment: a fresh start adds HomeFragment, and the options menu
 * either swaps in TransaksiFragment on the back stack or opens a settings dialog that reads and
 * writes the company row through UserDbAdapter. Back is passed first to the shown fragment when it
 * implements IOnBackPressed, and the activity goes back only if that fragment returns true. Each
 * creation also starts an interstitial load whose callbacks set the static interstitialAd field.
 * Because the field is static, it outlives any one activity instance.
 */
package dev.isdev.bukugajikaryawan;

import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import dev.isdev.bukugajikaryawan.database.UserDbAdapter;
import dev.isdev.bukugajikaryawan.entity.PerusahaanEntity;
import dev.isdev.bukugajikaryawan.ui.home.HomeFragment;
import dev.isdev.bukugajikaryawan.ui.transaksi.TransaksiFragment;
import dev.isdev.bukugajikaryawan.util.Alert;

/**
 * The launcher activity: hosts the screens in nav_host_fragment, starting with the home menu, and
 * keeps the interstitial ad the screens show.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so it is shared across activity instances and set only from loadInterstitial's
     * callbacks; it is null before the first load finishes and after a failed one, so a reader
     * must check it.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Only on a fresh start: after a recreation the fragment manager restores the fragment
        // already in nav_host_fragment, and adding another would put a second HomeFragment over
        // it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.nav_host_fragment, new HomeFragment())
                    .commit();
        }
        // Runs on every creation, including recreations, so each new instance requests a fresh ad.
        loadInterstitial();
    }

    /**
     * Keeps the loaded ad in interstitialAd, or null when none loaded.
     */
    public void loadInterstitial() {
        // Asynchronous: the method returns at once, and the field changes later when one of the
        // callbacks below runs.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Also drops any ad loaded earlier, so a failed reload leaves no ad rather
                        // than the previous one.
                        interstitialAd = null;
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_transaksi) {
            // replace removes the current screen, and addToBackStack lets Back reverse this
            // transaction and bring that screen back.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, new TransaksiFragment());
            transaction.addToBackStack(null);
            transaction.commit();
            return true;
        } else if (item.getItemId() == R.id.menu_pengaturan) {
            DialogPengaturan();
            return true;
        }
        // Other items fall through to the framework's default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Edits the company row: the pay slip's header, keterangan and footer, and whether to ask to
     * print after a save, stored as the id of the checked radio button.
     */
    void DialogPengaturan() {
        // One adapter per dialog; the click listener below keeps using this same instance after
        // the method returns.
        final UserDbAdapter db = new UserDbAdapter(this);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pengaturan);
        // Tapping outside closes the dialog and discards the edits, because only simpan writes
        // them.
        dialog.setCanceledOnTouchOutside(true);
        // The window is widened to the full screen width, and its default background is made
        // transparent.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText header = dialog.findViewById(R.id.dialog_pengaturan_header);
        final EditText keterangan = dialog.findViewById(R.id.dialog_pengaturan_keterangan);
        final EditText footer = dialog.findViewById(R.id.dialog_pengaturan_footer);
        final RadioGroup cetak = dialog.findViewById(R.id.dialog_pengaturan_cetak);

        // p is used without a null check, so the company row must exist when the dialog opens; the
        // fields are filled before the listener is set.
        PerusahaanEntity p = db.getPerusahaan();
        header.setText(p.getHeader());
        keterangan.setText(p.getKeterangan());
        footer.setText(p.getFooter());
        // cetak holds a view id, and 0 when it was never set, which matches no button.
        cetak.check(p.getCetak());

        Button simpan = dialog.findViewById(R.id.dialog_pengaturan_simpan);
        simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                values.put("header", header.getText().toString());
                values.put("keterangan", keterangan.getText().toString());
                values.put("footer", footer.getText().toString());
                // getCheckedRadioButtonId returns -1 when no button is checked, and that value is
                // stored as it is.
                values.put("cetak", cetak.getCheckedRadioButtonId());
                // The values hold only these four keys, so the other company columns are not part
                // of this update.
                db.updatePerusahaan(values);
                new Alert(BaseActivity.this).setTitle("Selesai").setMessage("Pengaturan tersimpan !").show();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks the screen shown now; when it agrees, Back goes back as usual.
     */
    @Override
    public void onBackPressed() {
        // The fragment currently in the container, or null if none has been added.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // A fragment that does not implement IOnBackPressed always gets the default Back; one that
        // does can return false to consume the press.
        if (!(fragment instanceof IOnBackPressed) || ((IOnBackPressed) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
