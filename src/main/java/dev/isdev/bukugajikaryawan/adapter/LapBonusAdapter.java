/*
 * Renders one item_lap_bonus row per GajianEntity for LaporanFragment. Each row shows a
 * reformatted getTanggal, getNama, getJabatan and only the getBonus amount with an Rp prefix.
 * Dates go through this class's own parseAppDateformat, which rewrites yyyy-MM-dd text as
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

public class LapBonusAdapter extends BaseAdapter {

    final LaporanFragment context;
    final List<GajianEntity> list_bonus;
    NumberFormat nm = NumberFormat.getNumberInstance();

    public LapBonusAdapter(LaporanFragment context, List<GajianEntity> list_bonus) {
        this.context = context;
        this.list_bonus = list_bonus;
    }

    @Override
    public int getCount() {
        return list_bonus.size();
    }

    @Override
    public Object getItem(int position) {
        return list_bonus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout li = (LinearLayout) LayoutInflater.from(context.getContext()).inflate(R.layout.item_lap_bonus, parent, false);

        GajianEntity b = list_bonus.get(position);

        TextView tanggal = li.findViewById(R.id.lap_bonus_tanggal);
        TextView nama = li.findViewById(R.id.lap_bonus_nama);
        TextView jabatan = li.findViewById(R.id.lap_bonus_jabatan);
        TextView nominal = li.findViewById(R.id.lap_bonus_nominal);

        // The catch only runs for exceptions that escape parseAppDateformat, such as a null date.
        // A ParseException is handled inside it and yields null, which is passed to setText as is.
        try{
            tanggal.setText(parseAppDateformat(b.getTanggal()));
        }catch (Exception e){
            tanggal.setText(b.getTanggal());
        }

        nama.setText(b.getNama());
        jabatan.setText(b.getJabatan());

        try{
            // nm.format rejects a null bonus; the fallback then calls toBigInteger on that null,
            // so a null bonus makes getView throw. For a non-null value the fallback drops the
            // fraction, e.g. 1250.75 shows as Rp 1250.
            nominal.setText("Rp "+nm.format(b.getBonus()));
        }catch (Exception e){
            nominal.setText("Rp "+b.getBonus().toBigInteger());
        }

        return li;
    }

    /**
     * Fresh formatters are built on each call, so nothing is shared between rows. Parsing reads
     * from the start of the string and ignores trailing text, so a value with a time part after
     * the date still converts. It is lenient by default, so an out-of-range month rolls into the
     * next year. A ParseException is printed and null returned, while a null argument throws
     * NullPointerException past this catch.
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
