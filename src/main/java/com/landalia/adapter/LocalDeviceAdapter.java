/*
 * Shows the devices found by ConnectionManager that GlobalContacts does not know yet, each by its
 * id. Tapping a row opens AddContactActivity with that id and the device type. updateData rebuilds
 * the list from the current scan, so it has to be called again for a newly added contact's row to
 * disappear.
 */
package com.landalia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.activity.AddContactActivity;
import com.landalia.global.GlobalContacts;
import com.p2p.net.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 局域网搜到、还没有保存为联系人的设备；点一个就去添加它
 */
public class LocalDeviceAdapter extends BaseAdapter {

	private final Context context;
	private final List<Bundle> devices = new ArrayList<Bundle>();

	public LocalDeviceAdapter(Context context) {
		this.context = context;
		updateData();
	}

	/**
	 * 重新读取搜到的设备
	 */
	public void updateData() {
		devices.clear();
		for (Bundle device : ConnectionManager.getInstance().getDevices()) {
			// Devices whose id matches a saved contact are left out.
			if (GlobalContacts.getContact(device.getString("id")) == null) {
				devices.add(device);
			}
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_local_device_item, parent, false);
		}
		// Final so the listener, set on every bind, captures this row's Bundle even when the view
		// is reused.
		final Bundle device = devices.get(position);
		((TextView) convertView.findViewById(R.id.device_id)).setText(device.getString("id"));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddContactActivity.class);
				intent.putExtra("contactId", device.getString("id"));
				// Bundle.getInt yields 0 when the device has no type entry.
				intent.putExtra("contactType", device.getInt("type"));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
