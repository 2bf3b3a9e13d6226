/*
 * Shows the stored alarm records for one device under the current account. The records are loaded
 * once in onCreate from AlarmRecordDao, using GlobalConfig.accountId and the deviceId passed in
 * the intent, and handed to AlarmAdapter. Clearing is delegated to ClearAlarmClickListener.
 * Refreshes arrive through a broadcast handled by AlarmRefreshReceiver, and both listeners receive
 * this activity.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.citysmart.qinyan2.R;
import com.landalia.adapter.AlarmAdapter;
import com.landalia.bean.AlarmRecord;
import com.landalia.bean.AlarmRecordDao;
import com.landalia.global.GlobalConfig;

import java.util.List;

public class QyAlarmListActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	AlarmAdapter adapter;
	private ImageView clearButton;	
	private ListView alarmList;
	private List<AlarmRecord> alarmRecords;
	private boolean registered = false;
	
	/**
	 * Replaced in onCreate by the intent's deviceId extra, which is null when the caller supplies
	 * none.
	 */
	private String deviceId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_keyboard);
		deviceId = getIntent().getStringExtra("deviceId");
		
		// Receiver registration here and unregistration in onDestroy both go through this shared
		// MainActivity context, so the two calls must keep using the same object.
		context = MainActivity.context;
		clearButton = (ImageView)findViewById(R.id.clear);
		alarmList = (ListView)findViewById(R.id.list_allarm);
		
		alarmRecords = AlarmRecordDao.findAlarmRecords(context, GlobalConfig.accountId, deviceId);
		adapter = new AlarmAdapter(context, alarmRecords);
		alarmList.setAdapter(adapter);
		
		clearButton.setOnClickListener(new ClearAlarmClickListener(this));
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.citysmart.qinyan2.REFRESH_ALARM_RECORD");
		context.registerReceiver(refreshReceiver, filter);
		registered = true;
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(registered) {
			registered = false;
			context.unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	BroadcastReceiver refreshReceiver = new AlarmRefreshReceiver(this);

	@Override
	public final int getPageId() {
		return 0;
	}
}
