/*
 * Renders one item_gajian row per GajianEntity for GajianFragment: getNama, getJabatan, a
 * reformatted getTanggal, and a net amount shown with an Rp prefix. The net amount is getPokok
 * plus getTunjangan plus getBonus minus getPotongan. Each step that can fail falls back instead of
 * aborting the row: the raw date is shown, the amount drops to zero, or the unformatted number is
 * printed. The delete view hands getNomer, getNomer_transaksi and getNama to the fragment's
 * deleteGajian.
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
import dev.isdev.bukugajikaryawan.ui.gajian.GajianFragment;
import dev.isdev.bukugajikaryawan.util.StringUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;

public class GajiAdapter extends BaseAdapter {

    final String TAG = "GajiAdapter";
    final GajianFragment context;
    final List<GajianEntity> list_gaji;
    /**
     * Groups digits per the device's default locale, for example 1500000 prints as 1,500,000 under
     * an English locale; one instance serves every row of this adapter.
     */
    NumberFormat nm = NumberFormat.getNumberInstance();

    public GajiAdapter(GajianFragment context, List<GajianEntity> list_gaji) {
        this.context = context;
        this.list_gaji = list_gaji;
    }

    @Override
    public int getCount() {
        return list_gaji.size();
    }

    @Override
    public Object getItem(int position) {
        return list_gaji.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout li = (LinearLayout) LayoutInflater.from(context.getContext()).inflate(R.layout.item_gajian, parent, false);

        final GajianEntity h = list_gaji.get(position);

        TextView nama = li.findViewById(R.id.item_gajian_nama);
        TextView tanggal = li.findViewById(R.id.item_gajian_tgl);
        TextView jabatan = li.findViewById(R.id.item_gajian_jabatan);
        TextView nominal = li.findViewById(R.id.item_gajian_nominal);

        nama.setText(h.getNama());
        jabatan.setText(h.getJabatan());

        // Starts at zero so that, if the sum below throws, the row still shows Rp 0.
        BigDecimal total = BigDecimal.ZERO;
        try{
            // Appending "" turns a null result into the text "null"; any exception from the helper
            // makes the row show the stored date text instead.
            tanggal.setText(StringUtil.parseAppDateformat(h.getTanggal())+"");
        }catch (Exception e){
            tanggal.setText(h.getTanggal()+"");
        }

        try {
            // Example: 3000000 + 500000 + 200000 − 100000 = 3600000. A null component throws
            // NullPointerException, which is caught and leaves total at zero.
            total = h.getPokok().add(h.getTunjangan()).add(h.getBonus()).subtract(h.getPotongan());
        } catch (Exception e) {
        }

        try{
            // On failure the fallback prints BigDecimal's own string form, without grouping.
            nominal.setText("Rp "+nm.format(total));
        }catch (Exception e){
            nominal.setText("Rp "+total);
        }

        View delete = li.findViewById(R.id.item_gajian_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the entity up again by position when tapped, rather than using h, so the
                // call acts on whatever sits at that index at click time.
                context.deleteGajian(list_gaji.get(position).getNomer(), list_gaji.get(position).getNomer_transaksi(), list_gaji.get(position).getNama());
            }
        });

        return li;
    }
}
