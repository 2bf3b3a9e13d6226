/*
 * Lists alarm records as two-line rows. The first line is the saved contact's name, or the device
 * id when GlobalContacts has no contact for it. The second line is the alarm kind and the time
 * formatted by AreaNames. setRecords only swaps the list, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.landalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.bean.AlarmRecord;
import com.landalia.bean.Contact;
import com.landalia.global.GlobalContacts;
import com.landalia.util.AreaNames;
import com.p2p.core.P2PCore;

import java.util.List;

/**
 * 报警记录列表：设备名（没保存的设备显示设备号）、报警类型和时间
 */
public class AlarmAdapter extends BaseAdapter {

	Context context;
	List<AlarmRecord> records;

	public AlarmAdapter(Context context, List<AlarmRecord> records) {
		this.context = context;
		this.records = records;
	}

	public void setRecords(List<AlarmRecord> records) {
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the database ids, so each one stays with its record when the list order
		// changes.
		return records.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		AlarmRecord record = records.get(position);
		Contact contact = GlobalContacts.getContact(record.deviceId);
		((TextView) view.findViewById(android.R.id.text1)).setText(contact != null ? contact.contactName : record.deviceId);
		((TextView) view.findViewById(android.R.id.text2)).setText(context.getString(record.alarmType == P2PCore.ALARM_DOORBELL ? R.string.door_bell : R.string.alarm)
				+ "  " + AreaNames.formatTime(context, record.alarmTime));
		return view;
	}
}
