/*
 * Shows the current account's alarm records in a list and narrows them by device and by month.
 * onCreateView loads the contacts and records, builds the device choice list for the sort popup,
 * and registers a receiver for the alarm-refresh action. Listeners on the two spinner rows and the
 * clear button are built with a reference to this fragment. A device choice arrives through
 * onKeySelected, which stores the index and reruns filterRecords; that method reads selectedIndex,
 * deviceIds and filterText, hands the result to the adapter, then lets updateEmptyView switch
 * between the list and the no-data layout.
 */
package com.landalia.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.activity.MainActivity;
import com.landalia.adapter.AlarmAdapter;
import com.landalia.bean.AlarmRecord;
import com.landalia.bean.AlarmRecordDao;
import com.landalia.bean.Contact;
import com.landalia.global.GlobalConfig;
import com.landalia.global.GlobalContacts;
import com.landalia.util.AreaNames;
import com.landalia.wheel.timelayout.TimeWheelLayout;
import com.landalia.widget.KeySelectListener;
import com.landalia.widget.SortPopup;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi")
public class KeyboardFrag extends BaseFragment implements KeySelectListener {

	private ListView listView;
	private AlarmAdapter alarmAdapter;
	List<AlarmRecord> records;
	List<AlarmRecord> filteredRecords = new ArrayList<AlarmRecord>();
	private ImageView clearButton;
	private TextView deviceText;
	private View sortView;
	private LinearLayout idSpinner;
	private LinearLayout timeSpinner;
	private List<Contact> contacts;
	/**
	 * Position in deviceIds; 0 is the key_name entry, which lets records from every device
	 * through.
	 */
	private int selectedIndex = 0;
	private List<String> deviceIds = new ArrayList<String>();
	private List<String> deviceNames = new ArrayList<String>();
	/**
	 * Set once the refresh receiver is registered, so onDestroy unregisters it at most once.
	 */
	private boolean receiverRegistered = false;
	private View noDataView;
	int resumeOffset = 0;
	int resumeCount = 0;
	/**
	 * Month filter; null or the key_name string leaves records of any time in.
	 */
	String filterText;
	SortPopup sortPopup;
	TextView monthText;
	Context context;
	TimeWheelLayout timeWheel;
	/**
	 * 刷新界面，如果界面上有新的警报信息，则刷新。
	 */
	BroadcastReceiver refreshReceiver = new AlarmRefreshReceiver(this);

	/**
	 * 把联系人名字取出来作在操作窗里显示
	 */
	private List<String> buildKeyNames() {
		// deviceIds collects contact ids and deviceNames the display names. Both get the key_name
		// entry at index 0, so a selection index is one past the matching contacts position. With
		// no contacts, both lists stay empty.
		deviceNames.clear();
		deviceIds.clear();
		for (int i = 0; i < contacts.size(); i++) {
			if (i == 0) {
				deviceIds.add(getResources().getString(R.string.key_name));
				deviceNames.add(getResources().getString(R.string.key_name));
			}
			deviceIds.add(contacts.get(i).contactId);
			deviceNames.add(contacts.get(i).contactName);
		}
		// The names go to the popup and the device text. filterRecords reads the id from deviceIds
		// at the same index.
		return deviceNames;
	}

	/**
	 * 更新界面提示信息
	 */
	final void updateEmptyView() {
		// Reads the adapter's count, so it reflects the latest list passed through setRecords.
		if (alarmAdapter.getCount() > 0) {
			noDataView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * 过滤记录
	 */
	protected final void filterRecords() {
		List<AlarmRecord> filtered = new ArrayList<AlarmRecord>();
		// With no records the adapter keeps its current list, but the empty view below is still
		// refreshed.
		if (records != null) {
			for (int i = 0; i < records.size(); i++) {
				String deviceId;
				AlarmRecord record = records.get(i);
				// An index outside deviceIds, or the key_name entry at index 0, lets records from
				// every device through.
				if (selectedIndex < deviceIds.size()) {
					deviceId = deviceIds.get(selectedIndex);
					if (!deviceId.equals(getResources().getString(R.string.key_name))) {
						if (!record.deviceId.equals(deviceId)) {
							// 如果不是要显示的记录就跳过显示
							continue;
						}
					}
				}

				// 时间过滤
				if (filterText != null && !filterText.equals(getResources().getString(R.string.key_name))) {
					// Only a seven-character value filters: it is compared with the first seven
					// characters of the record's time as formatted by AreaNames.formatTime, and
					// any other length keeps the record.
					if (filterText.length() == 7) {
						String filterMonth = filterText.substring(0, 7);
						String recordMonth = AreaNames.formatTime(context, record.alarmTime).substring(0, 7);
						if (!filterMonth.equals(recordMonth)) {
							continue;
						}
					}
				}
				filtered.add(record);
			}
			// A new list replaces filteredRecords rather than changing it in place, since
			// onCreateView made filteredRecords the same object as records.
			filteredRecords = filtered;
			alarmAdapter.setRecords(filteredRecords);
			alarmAdapter.notifyDataSetChanged();
		}

		updateEmptyView();
	}

	@Override
	public final void onKeySelected(int index) {
		selectedIndex = index;
		// buildKeyNames rebuilds both lists from the current contacts before the name is looked
		// up, so index must fall within the rebuilt names list.
		deviceText.setText(buildKeyNames().get(index));
		filterRecords();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_keyboard, container,false);
		context = MainActivity.context;

		// Contacts are read after GlobalContacts.init, and the key list built from them fixes the
		// indexes the popup will report back.
		GlobalContacts.init();
		contacts = GlobalContacts.getContacts();
		sortView = v.findViewById(R.id.qy_sordtext);
		deviceText = (TextView) v.findViewById(R.id.spin_order);
		monthText = (TextView) v.findViewById(R.id.spin_distance);
		timeSpinner = (LinearLayout) v.findViewById(R.id.spinner_time);  
		idSpinner = (LinearLayout) v.findViewById(R.id.spinner_id);
		listView = (ListView) v.findViewById(R.id.list_allarm);
		// buildKeyNames also fills deviceIds here, so filterRecords can use it before any selection
		// is made.
		sortPopup = new SortPopup(getActivity(), sortView,this,buildKeyNames());

		clearButton = (ImageView)v.findViewById(R.id.clear);
		records = AlarmRecordDao.getAlarmRecords(context,GlobalConfig.accountId);
		// Starts unfiltered: the adapter shows every record loaded for GlobalConfig.accountId
		// until a filter runs.
		filteredRecords = records;
		alarmAdapter = new AlarmAdapter(context, records);
		listView.setAdapter(alarmAdapter);
		clearButton.setOnClickListener(new ClearAlarmClickListener(this));
		noDataView = v.findViewById(R.id.layout_no_data);
		updateEmptyView();

		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction("com.citysmart.qinyan2.REFRESH_ALARM_RECORD");
		// Registered on the static MainActivity.context, so onDestroy must unregister from that
		// same context.
		context.registerReceiver(refreshReceiver, refreshFilter);
		receiverRegistered = true;
		timeSpinner.setOnClickListener(new TimeSpinnerClickListener(this));
		idSpinner.setOnClickListener(new IdSpinnerClickListener(this));
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			receiverRegistered = false;
			context.unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both counters return to zero on every resume.
		resumeOffset = 0;
		resumeCount = 0;
	}

}
