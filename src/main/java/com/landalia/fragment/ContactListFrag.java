/*
 * Device tab of the main screen. It lists the devices stored in GlobalContacts as "name (id)" rows
 * and rebuilds the list on every resume. Tapping a row opens MainControlActivity with that
 * Contact, and the add button opens the add-device flow.
 */
package com.landalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.citysmart.qinyan2.R;
import com.landalia.activity.MainControlActivity;
import com.landalia.activity.QyAddContactTypeActivity;
import com.landalia.bean.Contact;
import com.landalia.global.GlobalContacts;

/**
 * 主界面的设备页：手机上保存的设备，点一台打开它的控制界面
 */
public class ContactListFrag extends BaseFragment implements AdapterView.OnItemClickListener {

	ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
		// The adapter starts empty and is filled only in onResume, which always follows
		// onCreateView.
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		ListView list = (ListView) view.findViewById(R.id.contact_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// 添加设备 (QyAddContactTypeActivity)
		view.findViewById(R.id.contact_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), QyAddContactTypeActivity.class));
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设备可能在别的界面里加了
		adapter.clear();
		// Rows follow the order of getContacts(), sorted by contactId, and onItemClick relies on
		// that order to turn a position back into a Contact.
		for (Contact contact : GlobalContacts.getContacts()) {
			adapter.add(contact.contactName + " (" + contact.contactId + ")");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), MainControlActivity.class);
		// The position indexes straight into getContacts(), so it matches the row only while that
		// list is unchanged since the last onResume.
		intent.putExtra("contact", GlobalContacts.getContacts().get(position));
		startActivity(intent);
	}
}
