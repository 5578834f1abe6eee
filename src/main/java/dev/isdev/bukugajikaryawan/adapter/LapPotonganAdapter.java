/*
 * Renders one item_lap_potongan row per GajianEntity for LaporanFragment, showing a reformatted
 * getTanggal, getNama, getJabatan and only the getPotongan amount prefixed with Rp. Date
 * conversion uses the class's own parseAppDateformat, which reads yyyy-MM-dd and writes
 * dd/MM/yyyy.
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

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class LapPotonganAdapter extends BaseAdapter {

    final LaporanFragment context;
    final List<GajianEntity> list_potongan;
    /**
     * Uses the default locale's digit grouping; a single instance is shared by all rows.
     */
    final NumberFormat nm = NumberFormat.getNumberInstance();

    public LapPotonganAdapter(LaporanFragment context, List<GajianEntity> list_potongan) {
        this.context = context;
        this.list_potongan = list_potongan;
    }

    @Override
    public int getCount() {
        return list_potongan.size();
    }

    @Override
    public Object getItem(int position) {
        return list_potongan.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout li = (LinearLayout) LayoutInflater.from(context.getContext()).inflate(R.layout.item_lap_potongan, parent, false);

        GajianEntity p = list_potongan.get(position);

        TextView tanggal = li.findViewById(R.id.lap_potongan_tanggal);
        TextView nama = li.findViewById(R.id.lap_potongan_nama);
        TextView jabatan = li.findViewById(R.id.lap_potongan_jabatan);
        TextView nominal = li.findViewById(R.id.lap_potongan_nominal);

        // Falls back to the stored text only when an exception escapes parseAppDateformat, e.g.
        // for a null date; an unparseable string instead comes back as null and is set directly.
        try{
            tanggal.setText(parseAppDateformat(p.getTanggal()));
        }catch (Exception e){
            tanggal.setText(p.getTanggal());
        }

        nama.setText(p.getNama());
        jabatan.setText(p.getJabatan());

        try{
            // A null getPotongan fails in nm.format and again in the fallback's toBigInteger, so
            // getView throws. Otherwise the fallback truncates any fraction, e.g. 99.9 becomes Rp
            // 99.
            nominal.setText("Rp "+nm.format(p.getPotongan()));
        }catch (Exception e){
            nominal.setText("Rp "+p.getPotongan().toBigInteger());
        }

        return li;
    }

    /**
     * New formatter instances per call keep parsing independent across rows. The parse consumes
     * only the leading yyyy-MM-dd part, so trailing text is ignored, and leniency lets values like
     * day 32 roll over into the next month. A ParseException is printed and null is returned; a
     * null input throws NullPointerException out of this method.
     */
    public String parseAppDateformat(String datetime) {
        SimpleDateFormat databaseFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat appFormat = new SimpleDateFormat("dd/MM/yyyy");
        String hasil = null;
        try {
            hasil = appFormat.format(databaseFormat.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hasil;
    }
}
