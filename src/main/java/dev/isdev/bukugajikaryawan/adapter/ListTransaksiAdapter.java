/*
 * Renders one item_transaksi row per TransaksiEntity for TransaksiFragment. The getTanggal value
 * fills two views: one shows DateUtil.getMonth's result, the other
 * StringUtil.parseAppDateformat's. A delete icon on each row sends the entity's getNomer back to
 * the fragment's deleteTransaksi.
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
import dev.isdev.bukugajikaryawan.entity.TransaksiEntity;
import dev.isdev.bukugajikaryawan.ui.transaksi.TransaksiFragment;
import dev.isdev.bukugajikaryawan.util.DateUtil;
import dev.isdev.bukugajikaryawan.util.StringUtil;

import java.util.List;

public class ListTransaksiAdapter extends BaseAdapter {

    final TransaksiFragment context;
    final String TAG = "ListTransaksiAdapter";
    private List<TransaksiEntity> list_transaksi;

    public ListTransaksiAdapter(TransaksiFragment context, List<TransaksiEntity> list_transaksi) {
        this.context = context;
        this.list_transaksi = list_transaksi;
    }

    @Override
    public int getCount() {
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
        LinearLayout li = (LinearLayout) LayoutInflater.from(context.getContext()).inflate(R.layout.item_transaksi, parent, false);

        final TransaksiEntity t = list_transaksi.get(position);
        TextView nomer = li.findViewById(R.id.item_transaksi_nomer);
        TextView tanggal = li.findViewById(R.id.item_transaksi_tanggal);

        // If getMonth throws, the raw date is shown; appending "" renders a null date as the text
        // "null".
        try {
            nomer.setText(DateUtil.getMonth(t.getTanggal()));
        } catch (Exception e) {
            nomer.setText(t.getTanggal()+"");
        }
        // This call has no guard, so any exception from the helper propagates out of getView.
        tanggal.setText(StringUtil.parseAppDateformat(t.getTanggal()));

        ImageView delete = li.findViewById(R.id.item_transaksi_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the entity by position at click time rather than using the captured t,
                // so the number sent is that of whatever entity occupies the index when tapped.
                context.deleteTransaksi(list_transaksi.get(position).getNomer());
            }
        });

        return li;
    }
}
