/*
 * Lists the stored transactions and lets the user open, delete or create one. Both opening and
 * creating replace this fragment with GajianFragment, passing it the transaction's "tanggal" and
 * "nomer", and put the change on the back stack. Creating goes through a custom dialog whose date
 * button sits in a static field. TransaksiDate writes the picked date into that button, and the
 * save handler reads it back to store the new row.
 */
package dev.isdev.bukugajikaryawan.ui.transaksi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dev.isdev.bukugajikaryawan.IOnBackPressed;
import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.adapter.ListTransaksiAdapter;
import dev.isdev.bukugajikaryawan.database.UserDbAdapter;
import dev.isdev.bukugajikaryawan.entity.TransaksiEntity;
import dev.isdev.bukugajikaryawan.ui.gajian.GajianFragment;
import dev.isdev.bukugajikaryawan.util.DateUtil;
import dev.isdev.bukugajikaryawan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TransaksiFragment extends Fragment implements IOnBackPressed {

    final String TAG = "TransaksiFragment";
    private Dialog dialog;
    /**
     * Static so that TransaksiDate can set the picked date on it; it points at the button of the
     * most recently opened add dialog.
     */
    public static Button dialog_tanggal;

    private UserDbAdapter db;
    private ListView listview;
    private ListTransaksiAdapter adapter;
    private List<TransaksiEntity> list = new ArrayList<>();

    public TransaksiFragment() {

    }


    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaksi, container, false);


        // Created here, before onViewCreated calls loadListGajian, which needs both the adapter
        // and the list view.
        db = new UserDbAdapter(getContext());
        listview = view.findViewById(R.id.listview_listgajian);

        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogAddGajian();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadListGajian();
    }

    /**
     * Reloads the whole list each time and replaces the list field, so the item click handler
     * looks up the row at the clicked position in the current data.
     */
    void loadListGajian() {
        list = db.getAllTransaksi("");
        // Detaches the previous adapter before the new one is attached.
        listview.setAdapter(null);

        adapter = new ListTransaksiAdapter(this, list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // menggantikan fragment
                Fragment mFragment;
                mFragment = new GajianFragment();
                FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Bundle args = new Bundle();
                args.putString("tanggal", list.get(pos).getTanggal());
                args.putString("nomer", list.get(pos).getNomer());
                mFragment.setArguments(args);
                mFragmentTransaction.replace(R.id.nav_host_fragment, mFragment);
                // Putting the change on the back stack lets Back return to this list.
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();
            }
        });


    }

    /**
     * Asks for confirmation first. On Yes it deletes the transaction and then the gajian rows with
     * the same nomer. The gajian deletion runs even when the transaction deletion reports failure.
     * The list reloads only when the transaction deletion reports success.
     */
    public void deleteTransaksi(final String nomer) {
        new AlertDialog.Builder(getContext())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Hapus transaksi ini ?")
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                boolean deleted = db.deleteTransaksi(nomer);
                                db.deleteGajianPerNomer(nomer);
                                if (deleted == true) loadListGajian();
                            }

                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }).show();
    }

    /**
     * Builds the input dialog used to create a new transaction. On save it inserts the row, opens
     * GajianFragment for it and closes the dialog.
     */
    void DialogAddGajian() {

        dialog = new Dialog(getContext());
        Window window = dialog.getWindow();
        // A window feature must be requested before setContentView adds content, otherwise Android
        // throws.
        window.requestFeature(Window.FEATURE_LEFT_ICON);
        dialog.setContentView(R.layout.dialog_inputgajian);


        dialog.setCanceledOnTouchOutside(true);
        // The window is sized after the content is set, so it takes the full width and only the
        // height it needs.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Publishing the button statically is what lets TransaksiDate update its text.
        dialog_tanggal = dialog.findViewById(R.id.dialog_inputgajian_butawal);
        dialog_tanggal.setText(DateUtil.getDateAppStandart());
        dialog_tanggal
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag "tanggal" is the one TransaksiDate checks before writing. The
                        // platform fragment manager is used because TransaksiDate extends
                        // android.app.DialogFragment.
                        new TransaksiDate().show(getActivity().getFragmentManager(), "tanggal");
                    }
                });

        Button dialog_button = dialog.findViewById(R.id.dialog_inputgajian_but);
        dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new number is derived from the last stored one, so saving twice without
                // inserting in between would give the same number.
                String no = StringUtil.generateNoTransaksi(db.getLasttransaksi());

                ContentValues dataUpdate = new ContentValues();
                dataUpdate.put("nomer", no);
                // The button shows dd/MM/yyyy, and this converts it to yyyy-MM-dd for storage;
                // text that does not parse yields null.
                dataUpdate.put("tanggal", StringUtil.parseSqlDateformat(dialog_tanggal.getText().toString()));
                dataUpdate.put("last_update", DateUtil.getDateStandart());
                db.insertTransaksi(dataUpdate);

                // menggantikan fragment
                Fragment mFragment;
                mFragment = new GajianFragment();
                FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Bundle args = new Bundle();
                // GajianFragment receives the date as shown on the button, in dd/MM/yyyy, not the
                // converted form that was stored.
                args.putString("tanggal", dialog_tanggal.getText().toString());
                args.putString("nomer", no);
                mFragment.setArguments(args);
                mFragmentTransaction.replace(R.id.nav_host_fragment, mFragment);
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public boolean onBackPressed() {
        // Always reports true to whatever calls IOnBackPressed.
        return true;
    }
}
