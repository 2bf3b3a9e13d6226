/*
 * Plays a device's live video in a P2PView. On create it holds a Wi-Fi lock, reads password, call
 * id, type and ipFlag from the launching intent, plays channel 7 muted, and registers a receiver
 * for the custom-command disconnect broadcast. On destroy it releases the lock and unregisters the
 * receiver. The stream and mute callbacks do nothing.
 */
package com.landalia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.citysmart.qinyan2.R;
import com.landalia.util.WifiLockManager;
import com.p2p.core.BaseMonitorActivity;
import com.p2p.core.P2PView;

/**
 * 监视
 */
public class APdeviceMonitorActivity extends BaseMonitorActivity {

	String password;
	/** 本次来电ID **/
	String callId;

	int type;

	String ipFlag;
	private Context mContext;

	/**
	 * Lets onDestroy unregister the receiver only after it was registered, because unregistering a
	 * receiver that is not registered throws.
	 */
	boolean isRegister = false;

	BroadcastReceiver disconnectReceiver = new DeviceMonitorReceiver(this);

	@Override
	public final int getTimeout() {
		return 60;
	}

	@Override
	protected final void onStreamStopped() {
	}

	@Override
	protected final void onStreamFailed() {
	}

	@Override
	protected final void onStreamStarted() {
	}

	@Override
	protected final void onMuteChanged(final boolean mute) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitor_apdevice);
		this.mContext = this;
		WifiLockManager.getInstance().acquireWifiLock();
		password = getIntent().getStringExtra("password");
		callId = getIntent().getStringExtra("callId");
		type = getIntent().getIntExtra("type", -1);
		ipFlag = getIntent().getStringExtra("ipFlag");
		videoView = (P2PView)findViewById(R.id.pView);
		playChannel(7);
		setMute(true);
		IntentFilter filter = new IntentFilter("com.citysmart.qinyan2.RET_CUSTOM_CMD_DISCONNECT");
		registerReceiver(disconnectReceiver, filter);
		isRegister = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WifiLockManager.getInstance().releaseWifiLock();
		if (isRegister) {
			unregisterReceiver(disconnectReceiver);
			isRegister = false;
		}
	}
}
