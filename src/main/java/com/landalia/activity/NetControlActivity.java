/*
 * Lets the user view and change a device's network type and choose a Wi-Fi network for it.
 * onCreate reads the Contact from the intent, registers one receiver for the device's reply
 * broadcasts, shows a spinner and requests the device settings through P2PCore. The receiver is
 * given this activity and can drive the public show/hide and radio methods. A radio click opens a
 * confirmation dialog whose listeners act on netType and the chosen type, and
 * showWifiPasswordDialog opens a password prompt for one network. The receiver is unregistered in
 * onDestroy, and the receiverRegistered flag guards that call.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.adapter.WifiListAdapter;
import com.landalia.bean.Contact;
import com.landalia.widget.ConfirmDialog;
import com.landalia.widget.InputDialog;
import com.landalia.widget.MyListView;
import com.p2p.core.P2PCore;

/** 
 * 功能：Wi-Fi控制页面
 */
public class NetControlActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	Contact contact;
	private ImageView backBtn;

	RelativeLayout maskLayout;
	// network settings
	RelativeLayout netTypeBar;
	LinearLayout netTypeRadio;
	ProgressBar netTypeProgress;
	RadioButton radioOne, radioTwo;
	// wifi list
	RelativeLayout wifiListBar;
	LinearLayout wifiListContent;
	ProgressBar wifiListProgress;
	MyListView wifiList;
	WifiListAdapter wifiAdapter;
	ConfirmDialog warningDialog;
	InputDialog inputDialog;
	/**
	 * 0 and 1 are the only values showChangeNetWarning handles; any other value leaves the warning
	 * dialog without a cancel listener.
	 */
	int netType;
	int pendingType;
	int pendingIndex;
	String wifiSsid;
	String wifiPassword;
	/**
	 * Set right after registerReceiver and cleared after unregistering, so onDestroy unregisters
	 * at most once.
	 */
	private boolean receiverRegistered = false;
	private TextView netTypeLabel, wifiListLabel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qy_net_control);
		context = this;
		// The launching intent must carry a Contact under the key "contact", because its id and
		// password are read at the end of onCreate.
		contact = (Contact) getIntent().getSerializableExtra("contact");
		backBtn = (ImageView) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
		maskLayout = (RelativeLayout) findViewById(R.id.dialog_input_mask);
		netTypeLabel = (TextView) findViewById(R.id.isuse);
		wifiListLabel = (TextView) findViewById(R.id.isuse1);
		
		netTypeBar = (RelativeLayout) findViewById(R.id.net_type_bar);
		wifiListBar = (RelativeLayout) findViewById(R.id.list_wifi_bar);
		netTypeRadio = (LinearLayout) findViewById(R.id.net_type_radio);
		wifiListContent = (LinearLayout) findViewById(R.id.list_wifi_content);
		netTypeProgress = (ProgressBar) findViewById(R.id.progressBar_net_type);
		wifiListProgress = (ProgressBar) findViewById(R.id.progressBar_list_wifi);
		wifiList = (MyListView) findViewById(R.id.list_wifi);
		wifiAdapter = new WifiListAdapter(context, this);
		wifiList.setAdapter(wifiAdapter);
		radioOne = (RadioButton) findViewById(R.id.radio_one);
		radioTwo = (RadioButton) findViewById(R.id.radio_two);

		radioOne.setOnClickListener(this);
		radioTwo.setOnClickListener(this);

		// One filter covers all nine actions this screen listens for: the input-dialog close
		// request plus the settings, net-type and Wi-Fi acknowledgements and results.
		IntentFilter wifiFilter = new IntentFilter();
		wifiFilter.addAction("com.citysmart.qinyan2.CLOSE_INPUT_DIALOG");
		wifiFilter.addAction("com.citysmart.qinyan2.ACK_RET_GET_NPC_SETTINGS");
		wifiFilter.addAction("com.citysmart.qinyan2.ACK_RET_SET_NET_TYPE");
		wifiFilter.addAction("com.citysmart.qinyan2.RET_SET_NET_TYPE");
		wifiFilter.addAction("com.citysmart.qinyan2.RET_GET_NET_TYPE");
		wifiFilter.addAction("com.citysmart.qinyan2.ACK_RET_SET_WIFI");
		wifiFilter.addAction("com.citysmart.qinyan2.ACK_GET_SET_WIFI");
		wifiFilter.addAction("com.citysmart.qinyan2.RET_SET_WIFI");
		wifiFilter.addAction("com.citysmart.qinyan2.RET_GET_WIFI");
		context.registerReceiver(wifiReceiver, wifiFilter);
		receiverRegistered = true;

		// The spinner is shown before the request, so the radio group stays hidden until
		// showNetTypeRadio is called.
		showNetTypeLoading();
		P2PCore.getInstance().getNpcSettings(contact.contactId, contact.contactPassword);
	}

	@Override
	public final int getPageId() {
		return 68;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guarded because unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		if(receiverRegistered) {
			context.unregisterReceiver(wifiReceiver);
			receiverRegistered = false;
		}
	}
	
	/**
	 * Created during construction, so it already exists when onCreate registers it;
	 * WifiStateReceiver is given this activity.
	 */
	private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);

	/**
	 * type is the requested network type: 0 from radio_one, 1 from radio_two.
	 */
	private void showChangeNetWarning(int type) {
		ConfirmDialog dialog = new ConfirmDialog(context, context.getResources()
				.getString(R.string.warning), context.getResources().getString(
				R.string.modify_net_warning), context.getResources().getString(
				R.string.change), context.getResources().getString(
				R.string.cancel));
		// The cancel listener depends on the current netType, not on type. For example, netType 1
		// with a tap on radio_one gets NetTypeWiredCancelListener.
		switch (netType) {
		case 0:
			dialog
					.setOnCancelListener(new NetTypeWifiCancelListener(
							this, dialog));
			break;
		case 1:
			dialog
					.setOnCancelListener(new NetTypeWiredCancelListener(
							this, dialog));
			break;
		}

		// Whatever the current type, confirming hands the requested type to NetTypeChangeListener.
		dialog.setOnConfirmListener(new NetTypeChangeListener(this, type));
		dialog.show();
		// Applied after show; back presses cannot dismiss the dialog, so the user must pick one of
		// its two buttons.
		dialog.setCancelable(false);

	}
	
	/**
	 * ssid must be non-null because its length is logged first. The position and ssid go to
	 * WifiPasswordListener along with this activity.
	 */
	public final void showWifiPasswordDialog(final int position, final String ssid) {

		Log.e("wifiname", "wifiname" + ssid + "  " + ssid.length());
		inputDialog = new InputDialog(context);
		inputDialog.setTitle(context.getResources().getString(
				R.string.change_wifi)
				+ "(" + ssid + ")");
		inputDialog.setOkText(context.getResources().getString(
				R.string.ensure));
		inputDialog.setCancelText(context.getResources().getString(
				R.string.cancel));
		inputDialog.setOnConfirmListener(new WifiPasswordListener(this, position, ssid));
		// The dialog is shown over maskLayout, and the input hint is set only after show.
		inputDialog.show(maskLayout);
		inputDialog.setInputHint(R.string.input_wifi_pwd);
	}

	/**
	 * Both radios always share one enabled state.
	 */
	public final void setRadioEnabled(boolean enabled) {
		if (enabled) {
			radioOne.setEnabled(true);
			radioTwo.setEnabled(true);
		} else {
			radioOne.setEnabled(false);
			radioTwo.setEnabled(false);
		}
	}
	
	/**
	 * Loading and radio states are exclusive; netTypeLabel is visible only together with the radio
	 * group.
	 */
	public final void showNetTypeLoading() {
		netTypeProgress.setVisibility(View.VISIBLE);
		netTypeRadio.setVisibility(View.GONE);
		netTypeLabel.setVisibility(View.GONE);
	}

	/**
	 * Inverse of showNetTypeLoading: the spinner is hidden and the radio group and its label are
	 * shown.
	 */
	public final void showNetTypeRadio() {
		netTypeProgress.setVisibility(View.GONE);
		netTypeRadio.setVisibility(View.VISIBLE);
		netTypeLabel.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the whole Wi-Fi section, bar included. The two methods below both show the bar and
	 * differ only in whether the spinner or the list content is visible.
	 */
	public final void hideWifiList() {
		wifiListBar.setVisibility(View.GONE);
		wifiListContent.setVisibility(View.GONE);
	}

	public final void showWifiLoading() {
		wifiListBar.setVisibility(View.VISIBLE);
		wifiListProgress.setVisibility(View.VISIBLE);
		wifiListContent.setVisibility(View.GONE);
	}

	public final void showWifiList() {
		wifiListBar.setVisibility(View.VISIBLE);
		wifiListProgress.setVisibility(View.GONE);
		wifiListContent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.radio_one:
			// A radio tap only opens the warning; the new type is passed on only when the dialog
			// is confirmed.
			showChangeNetWarning(0);
			break;
		case R.id.radio_two:
			showChangeNetWarning(1);
			break;
		default:
			break;
		}

	}
	
}
