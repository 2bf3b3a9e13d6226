/*
 * Hosts the four tab fragments in fragment_container, each tap creating a new fragment that
 * replaces the current one. It listens for exit, user-switch and connectivity broadcasts through
 * MainReceiver from onCreate until onDestroy.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.citysmart.qinyan2.R;
import com.landalia.fragment.ContactListFrag;
import com.landalia.fragment.KeyboardFrag;
import com.landalia.fragment.SettingFrag;
import com.landalia.fragment.UtilsFrag;

/**
 * 主界面：设备、报警记录、文件、设置四个页签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 主界面的上下文，各个Fragment从这里读取
	 */
	public static Context context;

	/**
	 * 退出、注销和网络变化
	 */
	BroadcastReceiver receiver = new MainReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Overwritten by each new instance and never cleared here, so it holds the last created
		// one even after onDestroy.
		context = this;
		findViewById(R.id.tab_contact).setOnClickListener(this);
		findViewById(R.id.tab_keyboard).setOnClickListener(this);
		findViewById(R.id.tab_utils).setOnClickListener(this);
		findViewById(R.id.tab_setting).setOnClickListener(this);
		// On a restore the fragment manager brings back the last tab, so only a fresh start adds
		// the contact list.
		if (savedInstanceState == null) {
			showTab(new ContactListFrag());
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.citysmart.qinyan2.ACTION_EXIT");
		filter.addAction("com.citysmart.qinyan2.ACTION_SWITCH_USER");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Unregistered in onDestroy; the two calls must stay paired, as unregisterReceiver throws
		// for a receiver that was never registered.
		registerReceiver(receiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_contact:
			showTab(new ContactListFrag());
			break;
		case R.id.tab_keyboard:
			showTab(new KeyboardFrag());
			break;
		case R.id.tab_utils:
			showTab(new UtilsFrag());
			break;
		case R.id.tab_setting:
			showTab(new SettingFrag());
			break;
		}
	}

	private void showTab(Fragment fragment) {
		// Not added to the back stack, so Back leaves the activity rather than returning to a
		// previous tab.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public final int getPageId() {
		return 1;
	}
}
