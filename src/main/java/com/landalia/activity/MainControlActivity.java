/*
 * Shows a device's settings list and handles its entries in two ways: fast settings and SD card
 * become fragments shown over the list in control_frame, and the rest start activities that get
 * the contact as "contact". Each tap first swaps in the kept copy of the contact, so later screens
 * see its current password. A CONTROL_BACK broadcast, received from onCreate until onDestroy,
 * hides the frame and shows the list again.
 */
package com.landalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.citysmart.qinyan2.R;
import com.landalia.bean.Contact;
import com.landalia.fragment.FastSettingFrag;
import com.landalia.fragment.SdCardFrag;
import com.landalia.global.GlobalContacts;

/**
 * 设备控制界面：设置列表；快捷设置和sd卡在列表的位置上显示，CONTROL_BACK 时回到列表
 */
public class MainControlActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 快捷设置和sd卡两个Fragment用它收发广播、弹出对话框
	 */
	public static Context context;
	/**
	 * Read from the "contact" extra in onCreate and replaced in onClick by the GlobalContacts copy
	 * when one exists.
	 */
	Contact contact;
	View listView;
	View frameView;

	/**
	 * Only swaps visibility back; the fragment itself is left to the back stack.
	 */
	private final BroadcastReceiver backReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			frameView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	};

	@Override
	public int getPageId() {
		return 74;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_control);
		context = this;
		contact = (Contact) getIntent().getSerializableExtra("contact");
		listView = findViewById(R.id.control_list);
		frameView = findViewById(R.id.control_frame);
		// All twelve entries share this activity's onClick, which tells them apart by view id.
		for (int id : new int[]{R.id.control_fast, R.id.control_sd, R.id.control_time, R.id.control_net,
				R.id.control_video, R.id.control_record, R.id.control_security, R.id.control_sd_card,
				R.id.control_alarm, R.id.control_defence, R.id.control_alarm_list, R.id.control_images}) {
			findViewById(id).setOnClickListener(this);
		}
		registerReceiver(backReceiver, new IntentFilter("com.citysmart.qinyan2.CONTROL_BACK"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(backReceiver);
	}

	@Override
	public void onClick(View v) {
		// a kept device may have a new password (ModifyNpcPasswordActivity)
		Contact kept = GlobalContacts.getContact(contact.contactId);
		// A device not kept in GlobalContacts keeps the contact from the intent.
		if (kept != null) {
			contact = kept;
		}
		switch (v.getId()) {
			case R.id.control_fast:
				showFragment(new FastSettingFrag());
				break;
			case R.id.control_sd:
				showFragment(new SdCardFrag());
				break;
			case R.id.control_time:
				open(TimeControlActivity.class);
				break;
			case R.id.control_net:
				open(NetControlActivity.class);
				break;
			case R.id.control_video:
				open(VideoControlActivity.class);
				break;
			case R.id.control_record:
				open(RecordControlActivity.class);
				break;
			case R.id.control_security:
				open(SecurityControlActivity.class);
				break;
			case R.id.control_sd_card:
				open(SdCardActivity.class);
				break;
			case R.id.control_alarm:
				open(AlarmControlActivity.class);
				break;
			case R.id.control_defence:
				open(DefenceAreaControlActivity.class);
				break;
			// the device's alarm records
			case R.id.control_alarm_list:
				// Only the id is passed here, as "deviceId"; the image browser below gets it as
				// "dev_id".
				startActivity(new Intent(this, QyAlarmListActivity.class).putExtra("deviceId", contact.contactId));
				break;
			// this device's saved images
			case R.id.control_images:
				startActivity(new Intent(this, ImageBrowser.class).putExtra("dev_id", contact.contactId));
				break;
		}
	}

	private void open(Class<?> screen) {
		// The contact goes as the "contact" extra, the key the Modify screens here read back with
		// getSerializableExtra.
		Intent intent = new Intent(this, screen);
		intent.putExtra("contact", contact);
		startActivity(intent);
	}

	/**
	 * Shows the fragment in place of the list; Back removes it, and its CONTROL_BACK brings the
	 * list back.
	 */
	private void showFragment(Fragment fragment) {
		Bundle args = new Bundle();
		// Fragments get the contact as a Serializable argument under "contact" rather than from
		// the activity.
		args.putSerializable("contact", contact);
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.control_frame, fragment).addToBackStack(null)
				.commit();
		// The list stays hidden until a CONTROL_BACK broadcast arrives; popping the fragment alone
		// does not show it.
		listView.setVisibility(View.GONE);
		frameView.setVisibility(View.VISIBLE);
	}
}
