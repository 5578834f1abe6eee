/*
 * Renders PegawaiEntity rows for GajianFragment using the same item_pegawai layout and fields as
 * the employee screen, with getNama, getJabatan and getNo_telp. The delete icon is hidden on every
 * row, so this list is display-only and attaches no click handling of its own.
 */
package dev.isdev.bukugajikaryawan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.entity.PegawaiEntity;
import dev.isdev.bukugajikaryawan.ui.gajian.GajianFragment;

import java.util.List;

public class ListPegawaiAdapter extends BaseAdapter {

    final GajianFragment context;
    final String TAG = "ListPegawaiAdapter";
    /**
     * Held by reference, so changes the fragment makes to this list show on the next refresh.
     */
    private List<PegawaiEntity> list_pegawai;

    public ListPegawaiAdapter(GajianFragment context, List<PegawaiEntity> list_pegawai) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be a LinearLayout for this cast; false lets the list view attach
        // the row itself.
        LinearLayout li = (LinearLayout) LayoutInflater.from(context.getContext()).inflate(R.layout.item_pegawai, parent, false);

        PegawaiEntity p = list_pegawai.get(position);

        TextView nama = li.findViewById(R.id.item_pegawai_nama);
        TextView jabatan = li.findViewById(R.id.item_pegawai_jabatan);
        TextView no_telp = li.findViewById(R.id.item_pegawai_notelp);
        ImageView delete = li.findViewById(R.id.item_pegawai_delete);

        nama.setText(p.getNama());
        jabatan.setText(p.getJabatan());
        no_telp.setText(p.getNo_telp());
        // GONE removes the icon and the space it would take, and no listener is set on it here.
        delete.setVisibility(View.GONE);

        return li;
    }
}
