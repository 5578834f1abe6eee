/*
 * Supplies rows for a list in TransaksiFragment, one per TransaksiEntity. Each row is a fresh
 * item_listgaji layout with no data bound to it, so only the list's size affects what appears.
 */
package dev.isdev.bukugajikaryawan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.entity.TransaksiEntity;
import dev.isdev.bukugajikaryawan.ui.transaksi.TransaksiFragment;

import java.util.List;

public class ListGajiAdapter extends BaseAdapter {

    final String TAG = "HutangAdapter";
    final TransaksiFragment context;
    private List<TransaksiEntity> list_transaksi;
    private boolean edit;

    public ListGajiAdapter(TransaksiFragment context, List<TransaksiEntity> list_transaksi, boolean edit) {
        this.context = context;
        this.list_transaksi = list_transaksi;
        this.edit = edit;
    }

    @Override
    public int getCount() {
        // The count comes from the held list, so adding to or removing from that list changes the
        // row count on the next refresh.
        return list_transaksi.size();
    }

    @Override
    public Object getItem(int position) {
        return list_transaksi.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every row is identical, since no field of the entity at position is written into the
        // view.
        LinearLayout li = (LinearLayout) LayoutInflater.from(context.getContext()).inflate(R.layout.item_listgaji, parent, false);

        return li;
    }
}
