/*
 * Builds a three-item menu on the home screen. A tap swaps the nav_host_fragment container to
 * PegawaiFragment, GajianFragment or LaporanFragment and keeps home on the back stack. Each tap
 * also drives an ad throttle shared through static Constant fields: counter_iklan_menu counts down
 * one per opening, and when it is already zero the host BaseActivity's interstitialAd is shown. A
 * shown ad resets the counter to 20, and dismissing it lowers Constant.iklan_opened without going
 * below zero. The navigate-then-throttle block is repeated in each branch, so a change to the
 * throttle must be made in all three.
 */
package dev.isdev.bukugajikaryawan.ui.home;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import dev.isdev.bukugajikaryawan.BaseActivity;
import dev.isdev.bukugajikaryawan.IOnBackPressed;
import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.adapter.MenuListViewAdapter;
import dev.isdev.bukugajikaryawan.entity.MenuEntity;
import dev.isdev.bukugajikaryawan.ui.gajian.GajianFragment;
import dev.isdev.bukugajikaryawan.ui.laporan.LaporanFragment;
import dev.isdev.bukugajikaryawan.ui.pegawai.PegawaiFragment;
import dev.isdev.bukugajikaryawan.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements IOnBackPressed {
    public AdRequest adRequest;
    public static InterstitialAd interstitialAd;
    /**
     * Set in onCreateView by casting the host activity, so hosting this fragment in an activity
     * that is not a BaseActivity throws ClassCastException there.
     */
    BaseActivity homeactivity;
    public HomeFragment() {
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home, container, false);
        homeactivity = (BaseActivity) this.getActivity();
        ListView lv = root.findViewById(R.id.home_listview);

        // The three arrays are parallel: index i in each describes the same menu entry. That index
        // is also the list position the click handler branches on, so reordering one array means
        // reordering the other two and the branches.
        String[] menu_array = { "Data Pegawai", "Gajian", "Laporan" };
        String[] menu_desc = {
                "Mengisi data karyawan sebelum mencatat gaji",
                "Mencatat Gaji Pegawai",
                "Laporan Gaji, Tunjangan, Bonus, Potongan, Dll"
        };
        int[] menu_image = new int[] {
                R.drawable.ico_karyawan,
                R.drawable.ico_gajian,
                R.drawable.ico_report
        };

        List<MenuEntity> menu_list = new ArrayList<MenuEntity>();
        MenuEntity mi;

        // ind is set to the loop index, which matches each entry's position in menu_list and in
        // the ListView.
        for(int i = 0; i < menu_array.length; i++) {
            mi = new MenuEntity();
            mi.setInd(i);
            mi.setImage(menu_image[i]);
            mi.setNama(menu_array[i]);
            mi.setDesc(menu_desc[i]);

            menu_list.add(mi);
        }
        lv.setAdapter(null);
        MenuListViewAdapter mlva = new MenuListViewAdapter(HomeFragment.this, menu_list);
        lv.setAdapter(mlva);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0){
                    PegawaiFragment secondFragment = new PegawaiFragment();
                    // The tap must be handled while the fragment is attached, since getActivity()
                    // supplies the fragment manager.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.nav_host_fragment, secondFragment);
                    // addToBackStack(null) lets Back undo this replace and bring HomeFragment
                    // back.
                    transaction.addToBackStack(null);
                    transaction.commit();

                    // show an interstitial only after enough menu openings
                    if(Constant.counter_iklan_menu > 0){
                        // Example: with the counter at 2, two openings bring it to 1 and then 0
                        // without an ad, and the third opening tries to show one.
                        Constant.counter_iklan_menu--;
                    }else{
                        // If no ad is loaded, the counter stays at zero, so every later opening
                        // tries again until an ad is available.
                        if (homeactivity.interstitialAd != null) {
                            homeactivity.interstitialAd.show(HomeFragment.this.getActivity());
                            homeactivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Never lets iklan_opened drop below zero.
                                    if(Constant.iklan_opened > 0){
                                        Constant.iklan_opened--;
                                    }
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The counter is reset only when the ad actually appears. A
                                    // failed show leaves it at zero, so the next opening retries.
                                    Constant.counter_iklan_menu = 20;
                                }
                            });
                        }
                    }
                }else if (position == 1){
                    // Same navigation as position 0, but targeting GajianFragment.
                    GajianFragment secondFragment = new GajianFragment();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.nav_host_fragment, secondFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                    // All three branches share one static counter, so openings of any menu entry
                    // count toward the same ad.
                    if(Constant.counter_iklan_menu > 0){
                        Constant.counter_iklan_menu--;
                    }else{
                        if (homeactivity.interstitialAd != null) {
                            homeactivity.interstitialAd.show(HomeFragment.this.getActivity());
                            homeactivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    if(Constant.iklan_opened > 0){
                                        Constant.iklan_opened--;
                                    }
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Constant.counter_iklan_menu = 20;
                                }
                            });
                        }
                    }
                }else if (position == 2){
                    // Same flow for LaporanFragment. In this file iklan_opened is only ever
                    // lowered, here and in the sibling callbacks, and never raised.
                    LaporanFragment secondFragment = new LaporanFragment();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.nav_host_fragment, secondFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                    if(Constant.counter_iklan_menu > 0){
                        Constant.counter_iklan_menu--;
                    }else{
                        if (homeactivity.interstitialAd != null) {
                            homeactivity.interstitialAd.show(HomeFragment.this.getActivity());
                            homeactivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    if(Constant.iklan_opened > 0){
                                        Constant.iklan_opened--;
                                    }
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Constant.counter_iklan_menu = 20;
                                }
                            });
                        }
                    }
                }

            }
        });
        return root;
    }

    /**
     * Returns true only when every entry of Constant.permissions is granted. Otherwise it requests
     * the missing ones in one call and returns false, which means a request was started, not that
     * the user refused.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p:Constant.permissions) {
            // getContext() must be non-null, so this must run while the fragment is attached.
            result = ContextCompat.checkSelfPermission(getContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The result of this request goes to the host activity's onRequestPermissionsResult
            // under the request code Constant.MULTIPLE_PERMISSIONS, not to this fragment.
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),Constant.MULTIPLE_PERMISSIONS );
            return false;
        }
        return true;
    }


    /**
     * Returns true for every back press and changes no state; what true means is decided by the
     * code that calls IOnBackPressed.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }
}
