/*
 * Renders one item_lap_tunjangan row per GajianEntity for LaporanFragment: a reformatted
 * getTanggal, getNama, getJabatan and only the getTunjangan amount with an Rp prefix. The date
 * goes through StringUtil.parseAppDateformat, and the raw stored text is shown if that throws.
 */
package dev.isdev.bukugajikaryawan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.entity.GajianEntity;
import dev.isdev.bukugajikaryawan.ui.laporan.LaporanFragment;
import dev.isdev.bukugajikaryawan.util.StringUtil;

import java.text.NumberFormat;
import java.util.List;

public class LapTunjanganAdapter extends BaseAdapter {

    final LaporanFragment context;
    /**
     * Formats with the default locale's grouping; one instance is reused for every row.
     */
    final NumberFormat nm = NumberFormat.getNumberInstance();
    private List<GajianEntity> list_tunjangan;

    public LapTunjanganAdapter(LaporanFragment context, List<GajianEntity> list_tunjangan) {
        this.context = context;
        this.list_tunjangan = list_tunjangan;
    }

    @Override
    public int getCount() {
        return list_tunjangan.size();
    }

    @Override
    public Object getItem(int position) {
        return list_tunjangan.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout li = (LinearLayout) LayoutInflater.from(context.getContext()).inflate(R.layout.item_lap_tunjangan, parent, false);

        GajianEntity g = list_tunjangan.get(position);

        TextView tanggal = li.findViewById(R.id.lap_tunjangan_tanggal);
        TextView nama = li.findViewById(R.id.lap_tunjangan_nama);
        TextView jabatan = li.findViewById(R.id.lap_tunjangan_jabatan);
        TextView nominal = li.findViewById(R.id.lap_tunjangan_nominal);

        try{
            // Whatever the helper returns is set directly; only a thrown exception switches to the
            // raw date.
            tanggal.setText(StringUtil.parseAppDateformat(g.getTanggal()));
        }catch (Exception e){
            tanggal.setText(g.getTanggal());
        }

        nama.setText(g.getNama());
        jabatan.setText(g.getJabatan());

        try{
            // A null getTunjangan fails here and again in the fallback's toBigInteger, so getView
            // throws. A non-null value reaching the fallback loses its fraction, e.g. 750000.5
            // shows as Rp 750000.
            nominal.setText("Rp "+nm.format(g.getTunjangan()));
        }catch (Exception e){
            nominal.setText("Rp "+g.getTunjangan().toBigInteger());
        }

        return li;
    }
}
