/*
 * Feeds a list in GajianFragment with one item_device row per DeviceEntity, and each row shows
 * only the entity's getNama value. The list is held by reference, so the row count and contents
 * follow whatever the fragment's list holds when the list view asks for them.
 */
package dev.isdev.bukugajikaryawan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.isdev.bukugajikaryawan.R;
import dev.isdev.bukugajikaryawan.entity.DeviceEntity;
import dev.isdev.bukugajikaryawan.ui.gajian.GajianFragment;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {

    final GajianFragment context;
    final List<DeviceEntity> list_device;

    public DeviceAdapter(GajianFragment context, List<DeviceEntity> list_device) {
        this.context = context;
        this.list_device = list_device;
    }

    @Override
    public int getCount() {
        return list_device.size();
    }

    @Override
    public Object getItem(int position) {
        return list_device.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is ignored. Passing false leaves
        // attaching to the list view, while parent still supplies the layout params, and the cast
        // requires the layout's root to be a LinearLayout.
        LinearLayout li = (LinearLayout) LayoutInflater.from(context.getContext()).inflate(R.layout.item_device, parent, false);

        DeviceEntity d = list_device.get(position);

        TextView nama = li.findViewById(R.id.adapter_device_nama);
        nama.setText(d.getNama());

        return li;
    }
}
