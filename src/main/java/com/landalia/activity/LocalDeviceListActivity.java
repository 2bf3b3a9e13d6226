/*
 * Shows devices found by a local network search in a pull-to-refresh list backed by
 * LocalDeviceAdapter. onCreate starts the refresh state, and pull gestures go to
 * LocalDeviceRefreshListener. Add-contact-success and search-end broadcasts go to
 * LocalDeviceSearchReceiver, which is registered in onCreate and unregistered once in onDestroy.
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
import com.landalia.adapter.LocalDeviceAdapter;
import com.lib.pullToRefresh.PullToRefreshListView;

public class LocalDeviceListActivity extends BaseActivity implements
		View.OnClickListener {

	Context context;
	PullToRefreshListView refreshListView;
	private ImageView backButton;
	boolean receiverRegistered;
	private ListView deviceListView;
	LocalDeviceAdapter adapter;
	boolean searching = false;
	boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.activity_local_device_list);

		backButton = (ImageView) findViewById(R.id.back_btn);

		// 可以刷新的list
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshListView
				.setOnRefreshListener(new LocalDeviceRefreshListener(this));
		// Puts the list into its refreshing state as the screen opens.
		refreshListView.setRefreshing();
		deviceListView = refreshListView.getRefreshableView();

		refreshListView.setVisibility(View.VISIBLE);

		// 局域网搜索设备适配器
		adapter = new LocalDeviceAdapter(this);

		deviceListView.setAdapter(adapter);

		backButton.setOnClickListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.citysmart.qinyan2.ADD_CONTACT_SUCCESS");
		filter.addAction("com.citysmart.qinyan2.LOCAL_DEVICE_SEARCH_END");

		// Both actions reach the same receiver, which is given this activity.
		context.registerReceiver(searchReceiver, filter);
		receiverRegistered = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		}
	}

	/**
	 * Created when the activity is built, so it already exists when onCreate registers it.
	 */
	private BroadcastReceiver searchReceiver = new LocalDeviceSearchReceiver(this);

	@Override
	public final int getPageId() {
		return 44;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag allows unregistering only after a registration, and only once.
		if (receiverRegistered) {
			context.unregisterReceiver(searchReceiver);
			receiverRegistered = false;
		}
	}
}
