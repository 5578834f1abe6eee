/*
 * Renders one item_lap_gajian row per GajianEntity for LaporanFragment with a reformatted
 * getTanggal, getNama, getJabatan and the net amount with an Rp prefix. The net amount is getPokok
 * plus getTunjangan plus getBonus minus getPotongan. Date conversion is delegated to
 * StringUtil.parseAppDateformat, and the stored date text is shown if that throws.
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

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

public class LapTotalGajianAdapter extends BaseAdapter {

    final LaporanFragment context;
    private List<GajianEntity> list_gajian;
    final NumberFormat nm = NumberFormat.getNumberInstance();

    public LapTotalGajianAdapter(LaporanFragment context, List<GajianEntity> list_gajian) {
        this.context = context;
        this.list_gajian = list_gajian;
    }

    @Override
    public int getCount() {
        return list_gajian.size();
    }

    @Override
    public Object getItem(int position) {
        return list_gajian.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout li = (LinearLayout) LayoutInflater.from(context.getContext()).inflate(R.layout.item_lap_gajian, parent, false);

        GajianEntity g = list_gajian.get(position);

        TextView tanggal = li.findViewById(R.id.lap_gajian_tanggal);
        TextView nama = li.findViewById(R.id.lap_gajian_nama);
        TextView jabatan = li.findViewById(R.id.lap_gajian_jabatan);
        TextView nominal = li.findViewById(R.id.lap_gajian_nominal);

        try{
            tanggal.setText(StringUtil.parseAppDateformat(g.getTanggal()));
        }catch (Exception e){
            tanggal.setText(g.getTanggal());
        }

        nama.setText(g.getNama());
        jabatan.setText(g.getJabatan());

        // Requires all four amounts to be non-null: a null one throws NullPointerException
        // straight out of getView, since this sum has no guard. Example: 2000000 + 400000 + 0 −
        // 150000 = 2250000.
        BigDecimal total = BigDecimal.ZERO
                .add(g.getPokok())
                .add(g.getTunjangan())
                .add(g.getBonus())
                .subtract(g.getPotongan());

        try{
            // Grouped per the default locale; if formatting throws, the fallback prints the
            // whole-number part only, dropping any fraction.
            nominal.setText("Rp "+nm.format(total));
        }catch (Exception e){
            nominal.setText("Rp "+total.toBigInteger());
        }

        return li;
    }
}
