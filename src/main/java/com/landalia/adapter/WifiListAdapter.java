/*
 * Holds the device's Wi-Fi list pushed by updateData and draws one padded TextView per network,
 * marking the joined one. Each row keeps its position as a tag, and a tap passes that position and
 * name to the activity's password dialog. getType lets WifiPasswordListener look up the encryption
 * type by the same position.
 */
package com.landalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.activity.NetControlActivity;

/**
 * 设备看到的 Wi-Fi 列表；点一项即输入它的密码
 */
public class WifiListAdapter extends BaseAdapter implements View.OnClickListener {

	private final Context context;
	private final NetControlActivity activity;
	private String[] names = new String[0];
	private int[] types = new int[0];
	/**
	 * -1 matches no position, so no row is marked as joined until a reply names one.
	 */
	private int current = -1;

	public WifiListAdapter(Context context, NetControlActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	/** The networks the device sees, their encryption types and the joined one. */
	public void updateData(int current, String[] names, int[] types) {
		this.current = current;
		this.names = names;
		this.types = types;
		notifyDataSetChanged();
	}

	public int getType(int position) {
		return types[position];
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item = (TextView) convertView;
		if (item == null) {
			item = new TextView(context);
			// Padding is in raw pixels, not dp.
			item.setPadding(24, 24, 24, 24);
			item.setOnClickListener(this);
		}
		// Set on every bind, since a reused view still carries the tag of its former row.
		item.setTag(position);
		item.setText(position == current
				? names[position] + "  (" + context.getString(R.string.wifi_connected) + ")"
				: names[position]);
		return item;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		activity.showWifiPasswordDialog(position, names[position]);
	}
}
