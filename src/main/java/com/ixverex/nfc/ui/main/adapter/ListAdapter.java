/*
 * Keeps its own copy of a Bluetooth device list for a list view; init replaces the list and
 * addDevice appends unless the address is already listed, and both then call notifyDataSetChanged
 * so getView redraws.
 */
package com.ixverex.nfc.ui.main.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth devices of the reader search screen: name (or address when unnamed) over address.
 */
public class ListAdapter extends BaseAdapter {
    private Context context;
    private List<BluetoothDevice> devices = new ArrayList<>();

    public ListAdapter(Context context, List<BluetoothDevice> devices) {
        this.context = context;
        // Copies the elements, so later changes to the caller's list do not show here until init
        // is called.
        this.devices.addAll(devices);
    }

    /**
     * Replaces the list with the given devices.
     */
    public void init(List<BluetoothDevice> list) {
        devices.clear();
        devices.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds a device unless one with the same address is listed already.
     */
    public void addDevice(BluetoothDevice device) {
        for (BluetoothDevice d : devices) {
            // The address is the identity, so a repeat is dropped without a redraw.
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a different device after init reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates the platform two-line layout
        // otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BluetoothDevice device = devices.get(position);
        // getName may be null for an unnamed device; the address then shows on both lines.
        String name = device.getName();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name != null ? name : device.getAddress());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getAddress());
        return convertView;
    }
}
