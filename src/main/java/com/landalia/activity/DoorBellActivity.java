/*
 * Shows a doorbell prompt over the lock screen for the device whose id arrives in the "contactId"
 * extra, with monitor, ignore and open-door buttons. When that id matches a stored contact,
 * monitor and open-door use the contact's saved password at once. Otherwise a password row
 * appears, and GO runs either a monitor or an unlock depending on unlockMode. Ringing and
 * vibration start in onCreate and stop in onStop, which also finishes the activity. onResume and
 * onDestroy set and clear the showing flags in AlarmState and CallState, and the helper threads,
 * receiver and handler callback each get this activity to act on its fields.
 */
package com.landalia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.AlarmState;
import com.landalia.CallState;
import com.landalia.bean.Contact;
import com.landalia.data.SettingsManager;
import com.landalia.global.GlobalContacts;
import com.landalia.global.MyApp;
import com.landalia.utils.AlarmRingPlayer;
import com.landalia.util.ToastUtil;

public class DoorBellActivity extends Activity implements View.OnClickListener {
	Context context;
	TextView openDoorButton;
	TextView ignoreButton;
	TextView monitorButton;
	TextView alarmIdText;
	EditText passwordEdit;
	TextView goButton;
	LinearLayout dialogLayout;
	LinearLayout inputLayout;
	/**
	 * Chooses what GO does: true sends the unlock command and opens the door with the typed
	 * password, false starts a password monitor thread.
	 */
	boolean unlockMode;
	String contactId;
	/**
	 * Keeps the vibration loop started in onCreate running; onStop clears it, and the loop stops
	 * after its current sleep.
	 */
	boolean active;
	TextView alarmTypeText;
	TextView infoText;

	/**
	 * Registered in onCreate for the disconnect action and unregistered in onDestroy.
	 */
	BroadcastReceiver disconnectReceiver = new DoorBellDisconnectReceiver(this);
	/**
	 * Set once a monitor thread starts for a stored contact; while it is true, the monitor button
	 * no longer slides in the password row.
	 */
	boolean connecting = false;


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.monitor_btn:
			goButton.setText("GO");
			passwordEdit.setHint(R.string.input_monitor_pwd);
			unlockMode = false;
			GlobalContacts.getInstance();
			// String.valueOf turns a null contactId into the text "null", so the lookup simply
			// finds no contact instead of receiving null.
			Contact contact = GlobalContacts.getContact(String.valueOf(contactId));
			if (contact != null) {
				connecting = true;
				// The call id is cleared before each monitor thread starts.
				CallState.setCallId("");
				new DoorBellMonitorThread(this, contact).start();
			}
			// The password row slides in only when no stored contact started a connection, and
			// only if the row is not already showing, so repeated taps do not replay the
			// animation.
			if (!connecting)
				if (inputLayout.getVisibility() != View.VISIBLE) {
					inputLayout.setVisibility(View.VISIBLE);
					inputLayout.requestFocus();
					Animation animation = AnimationUtils.loadAnimation(context,
							R.anim.slide_in_right);
					animation
							.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {

								}
							});
					inputLayout.startAnimation(animation);
				}
			break;

		case R.id.ignore_btn:
			// The toast reads as the start text, the ignore minutes from settings, then the end
			// text; finish then leads to onStop, which records the alarm time.
			int ignoreMinutes = SettingsManager.getInstance().getIgnoreAlarmTime(context);
			ToastUtil.show(
					context,
					context.getResources().getString(
							R.string.ignore_alarm_prompt_start)
							+ " "
							+ ignoreMinutes
							+ " "
							+ context.getResources().getString(
									R.string.ignore_alarm_prompt_end));
			finish();
			break;

		case R.id.shield_btn:
			GlobalContacts.getInstance();
			Contact storedContact = GlobalContacts.getContact(String.valueOf(contactId));
			if (storedContact != null) {
				// With stored credentials, the custom command goes out before openDoor, and the
				// prompt closes; without them, the else branch turns GO into an unlock button.
				com.p2p.core.P2PCore.getInstance().sendCustomCmd(storedContact.contactId, storedContact.contactPassword, "IPC1anerfa:unlock");
				com.p2p.core.P2PCore.getInstance().openDoor(storedContact.contactId, storedContact.contactPassword);
				finish();
			} else {
				unlockMode = true;
				goButton.setText(R.string.unlock);
				passwordEdit.setHint(R.string.input_lock_password);
				inputLayout.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.alarm_go:
			String pwd = passwordEdit.getText().toString();
			// Empty or whitespace-only input is rejected, and so is any input over 9 characters,
			// for example "1234567890". The length check counts the untrimmed text.
			if (pwd.trim().equals("")) {
				ToastUtil.show(context, R.string.input_monitor_pwd);
				return;
			}
			if (pwd.length() > 9) {
				ToastUtil.show(context, R.string.password_length_error);
				return;
			}

			if (!unlockMode) {
				CallState.setCallId("");
				new DoorBellPasswordMonitorThread(this, pwd).start();
			} else {
				com.p2p.core.P2PCore.getInstance().sendCustomCmd(contactId, pwd, "IPC1anerfa:unlock");
				com.p2p.core.P2PCore.getInstance().openDoor(contactId, pwd);
				finish();
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		// These flags let the prompt appear over the keyguard and dismiss it, turn the screen on,
		// and keep it on while the prompt shows.
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		context = this;
		contactId = getIntent().getStringExtra("contactId");
		setContentView(R.layout.activity_alarm);
		monitorButton =(TextView) findViewById(R.id.monitor_btn);
		ignoreButton = (TextView) findViewById(R.id.ignore_btn);
		openDoorButton = (TextView) findViewById(R.id.shield_btn);
		alarmIdText = (TextView) findViewById(R.id.alarm_id_text);
		alarmTypeText = (TextView) findViewById(R.id.alarm_type_text);
		goButton =(TextView) findViewById(R.id.alarm_go);
		infoText = (TextView) findViewById(R.id.tv_info);

		// GO has both this touch listener and the click listener set below.
		goButton.setOnTouchListener(new DoorBellGoTouchListener(this));
		inputLayout = (LinearLayout) findViewById(R.id.alarm_input);
		passwordEdit = (EditText) findViewById(R.id.password);
		// Numeric input, masked like a password.
		passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		dialogLayout = (LinearLayout) findViewById(R.id.alarm_dialog);
		dialogLayout.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.slide_in_right));

		alarmIdText.setText(String.valueOf(contactId));
		goButton.setOnClickListener(this);
		monitorButton.setOnClickListener(this);
		ignoreButton.setOnClickListener(this);
		openDoorButton.setOnClickListener(this);

		infoText.setText(R.string.visitor_messge);
		alarmTypeText.setText(R.string.door_bell);
		openDoorButton.setText(R.string.open_door);
		destroyed = true;

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.citysmart.qinyan2.RET_CUSTOM_CMD_DISCONNECT");
		registerReceiver(disconnectReceiver, filter);
		active = true;
		// The ring plays only when the stored ring state is 1; the vibration below follows the
		// same rule for its own setting.
		if (SettingsManager.getInstance().getAlarmRingState(MyApp.app) == 1) {
			AlarmRingPlayer.getInstance().play();
		}
		if (SettingsManager.getInstance().getAlarmVibrateState(MyApp.app) == 1){
			new Thread() {
				@Override
				public void run() {
					// Each pass vibrates for 1 s, then sleeps 2 s, so the vibration repeats every
					// 2 s until active goes false.
					while (active) {
						((android.os.Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(1000);
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}.start();
		}

	}

	boolean destroyed = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Matches the registration in onCreate.
		context.unregisterReceiver(disconnectReceiver);
		AlarmState.setShowing(false);
		CallState.setAlarmShowing(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AlarmState.setShowing(true);
		CallState.setAlarmShowing(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the foreground records the current time as the alarm time, stops the ring, ends
		// the vibration loop and closes the prompt.
		SettingsManager.getInstance().setAlarmTime(context, System.currentTimeMillis());
		AlarmRingPlayer.getInstance().stop();

		active = false;
		finish();
	}

	
	/**
	 * Built while the activity is constructed, so the Handler binds to that thread's looper and
	 * hands its messages to DoorBellMessageCallback.
	 */
	Handler messageHandler = new Handler(new DoorBellMessageCallback(this));

}
