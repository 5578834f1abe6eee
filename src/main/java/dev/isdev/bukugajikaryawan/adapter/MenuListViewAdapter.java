/*
 * Shows a list of menu entries as rows on the home screen, filling each row's icon, name and
 * description from one MenuEntity. The list view asks getCount for the number of rows and calls
 * getView once for each visible position.
 */
package dev.isdev.bukugajikaryawan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.entity.MenuEntity;
import dev.isdev.bukugajikaryawan.ui.home.HomeFragment;

import java.util.List;

public class MenuListViewAdapter extends BaseAdapter {

    final HomeFragment context;
    private List<MenuEntity> list_menu;

    /**
     * The list is kept by reference, so getCount and getView read the list as it is when they are
     * called.
     */
    public MenuListViewAdapter(HomeFragment context, List<MenuEntity> list_menu) {
        this.context = context;
        this.list_menu = list_menu;
    }

    @Override
    public int getCount() {
        return list_menu.size();
    }

    @Override
    public Object getItem(int position) {
        return list_menu.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // the list view to attach the row. The cast needs item_menu_listview's root to be a
        // LinearLayout.
        LinearLayout inflatedLayout= (LinearLayout)LayoutInflater.from(context.getContext()).inflate(R.layout.item_menu_listview, parent, false);

        final MenuEntity menu = list_menu.get(position);

        ImageView icon = inflatedLayout.findViewById(R.id.adapter_menulistview_icon);
        TextView nama = inflatedLayout.findViewById(R.id.adapter_menulistview_nama);
        TextView keterangan = inflatedLayout.findViewById(R.id.adapter_menulistview_keterangan);
        // Picasso fetches the image in the background and scales it to 250 by 250 pixels before
        // setting it on the icon. Any exception thrown while starting the load is ignored, so the
        // row still shows its text.
        try {
            Picasso.with(context.getContext())
                    .load(menu.getImage())
                    .resize(250, 250)
                    .into(icon);
        }catch (Exception e){}

        nama.setText(menu.getNama());
        keterangan.setText(menu.getDesc());

        return inflatedLayout;
    }

}
