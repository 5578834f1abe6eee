/*
 * Builds one item_pegawai row per PegawaiEntity for PegawaiFragment, filling the getNama,
 * getJabatan and getNo_telp values into three text views. Each row's delete view calls back into
 * the fragment's deletePegawai with that entity's id and getNama value, so the fragment decides
 * what removal means.
 */
package dev.isdev.bukugajikaryawan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.entity.PegawaiEntity;
import dev.isdev.bukugajikaryawan.ui.pegawai.PegawaiFragment;

import java.util.List;

public class FPegawaiAdapter extends BaseAdapter {

    final PegawaiFragment context;
    final String TAG = "PegawaiAdapter";
    final List<PegawaiEntity> list_pegawai;

    public FPegawaiAdapter(PegawaiFragment context, List<PegawaiEntity> list_pegawai) {
        this.context = context;
        this.list_pegawai = list_pegawai;
    }

    @Override
    public int getCount() {
        return list_pegawai.size();
    }

    @Override
    public Object getItem(int position) {
        return list_pegawai.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast requires item_pegawai's root to be a LinearLayout; false keeps the row
        // unattached so the list view can add it itself.
        LinearLayout li = (LinearLayout) LayoutInflater.from(context.getContext()).inflate(R.layout.item_pegawai, parent, false);

        // Declared final so the click listener below can capture it; the captured entity is the
        // one bound when the row was built, even if the list shifts later.
        final PegawaiEntity p = list_pegawai.get(position);

        TextView nama = li.findViewById(R.id.item_pegawai_nama);
        TextView jabatan = li.findViewById(R.id.item_pegawai_jabatan);
        TextView no_telp = li.findViewById(R.id.item_pegawai_notelp);

        nama.setText(p.getNama());
        jabatan.setText(p.getJabatan());
        no_telp.setText(p.getNo_telp());

        View delete = li.findViewById(R.id.item_pegawai_delete);
        // A new listener is attached on every getView call, since each call inflates a fresh row.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.deletePegawai(p.getId(), p.getNama());
            }
        });

        return li;
    }
}
