/*
 * Shows a lock-screen doorbell prompt whose main actions come from GlowPadView targets, and keeps
 * an onClick path with the same monitor, ignore, open-door and GO logic. onCreate and onNewIntent
 * both call showAlarmView. It fills the views only when the "contactId" extra differs from the one
 * already shown. It also restarts a 20-second timer that finishes the activity and registers a
 * receiver that finishes it on disconnect. Ringing and vibration follow onResume and onPause. For
 * the go target without stored credentials, a password dialog opens, and its confirm listener,
 * like the monitor threads, is given this activity.
 */
package com.landalia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.CallState;
import com.landalia.bean.Contact;
import com.landalia.data.SettingsManager;
import com.landalia.global.GlobalContacts;
import com.landalia.global.MyApp;
import com.landalia.utils.AlarmRingPlayer;
import com.landalia.util.ToastUtil;
import com.lib.lockview.GlowPadView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Doorbell prompt driven by a GlowPadView; showAlarmView registers this activity with the pad to
 * receive its trigger callbacks.
 */
public class DoorBellNewActivity extends Activity implements View.OnClickListener,
		com.lib.lockview.OnTriggerListener {
	Context context;

	LinearLayout passwordLayout;
	EditText passwordEdit;
	TextView goButton;
	/**
	 * True sends the unlock command and opens the door with the typed password; false starts a
	 * password monitor thread.
	 */
	boolean unlockMode;
	/**
	 * Starts as "" so the first showAlarmView treats any non-empty extra as a new device.
	 */
	String contactId = "";
	RelativeLayout alarmAnimLayout;
	RelativeLayout motionAnimLayout;
	RelativeLayout doorbellAnimLayout;
	TextView deviceIdText;
	TextView alarmTypeText;
	ImageView alarmAnimImage;
	ImageView alarmBellImage;
	ImageView doorbellImage;
	TextView infoText;
	Timer timeoutTimer;
	private TextView defenceAreaText;
	private GlowPadView glowPadView;
	/**
	 * True between onResume and onPause; the vibration loop runs while it is set.
	 */
	boolean resumed;
	/**
	 * Set when the ignore or go target is triggered.
	 */
	boolean actionTaken = false;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.monitor_btn:
			goButton.setText("GO");
			passwordEdit.setHint(R.string.input_monitor_pwd);
			unlockMode = false;
			GlobalContacts.getInstance();
			Contact contact = GlobalContacts.getContact(String
					.valueOf(contactId));
			if (contact != null) {
				connecting = true;
				CallState.setCallId("");
				new DoorBellNewMonitorThread(this, contact).start();
			}

			// The slide-in runs only when no stored contact started a connection and the row is
			// hidden.
			if (!connecting)
				if (passwordLayout.getVisibility() != View.VISIBLE) {
					passwordLayout.setVisibility(View.VISIBLE);
					passwordLayout.requestFocus();
					Animation animation = AnimationUtils.loadAnimation(
							context, R.anim.slide_in_right);
					animation.setAnimationListener(new Animation.AnimationListener() {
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
					passwordLayout.startAnimation(animation);
				}
			break;

		case R.id.ignore_btn:
			SettingsManager.getInstance();
			int ignoreMinutes = SettingsManager.getIgnoreAlarmTime(context);
			ToastUtil
					.show(context,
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
			Contact storedContact = GlobalContacts.getContact(String
					.valueOf(contactId));
			if (storedContact != null) {
				com.p2p.core.P2PCore.getInstance().sendCustomCmd(storedContact.contactId, storedContact.contactPassword, "IPC1anerfa:unlock");
				com.p2p.core.P2PCore.getInstance().openDoor(storedContact.contactId, storedContact.contactPassword);
				finish();
			} else {
				unlockMode = true;
				goButton.setText(R.string.unlock);
				passwordEdit.setHint(R.string.input_lock_password);
				passwordLayout.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.alarm_go:
			String pwd = passwordEdit.getText().toString();
			// Empty or whitespace-only input is rejected. Untrimmed input over 9 characters is
			// also rejected: "123456789" passes and "1234567890" fails.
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
				new DoorBellNewPasswordMonitorThread(this, pwd).start();
			} else {
				com.p2p.core.P2PCore.getInstance().sendCustomCmd(contactId, pwd, "IPC1anerfa:unlock");
				com.p2p.core.P2PCore.getInstance().openDoor(contactId, pwd);
				finish();
			}
			break;
		}

	}

	/**
	 * Each new doorbell closes itself 20 000 ms (20 s) after showAlarmView schedules the timer.
	 */
	private int timeoutMillis = 20000;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		context = this;
		setContentView(R.layout.activity_newdoorbell);
		getIntent();
		showAlarmView();

	}

	private void showAlarmView() {
		String newContactId = getIntent().getStringExtra("contactId");
		// An intent for the device already on screen returns here, so the running timer keeps its
		// original deadline.
		if (newContactId.equals(contactId)) {
			return;
		}
		contactId = newContactId;
		glowPadView = (GlowPadView) this.findViewById(R.id.glow_pad_view);
		// The pad reports target triggers and releases to onTrigger and onReleased below.
		glowPadView.setOnTriggerListener(this);
		glowPadView.showTargets();
		alarmAnimLayout = (RelativeLayout) this
				.findViewById(R.id.rl_anim_alarm);
		motionAnimLayout = (RelativeLayout) this
				.findViewById(R.id.rl_anim_motion);
		doorbellAnimLayout = (RelativeLayout) this
				.findViewById(R.id.rl_anim_doorbell);
		alarmTypeText = (TextView) findViewById(R.id.tv_alarm_type);
		alarmAnimImage = (ImageView) this.findViewById(R.id.iv_alarm_anim);
		alarmBellImage = (ImageView) this.findViewById(R.id.iv_alarm_bell);
		doorbellImage = (ImageView) this.findViewById(R.id.iv_doorbell_left_right);
		deviceIdText = (TextView) this.findViewById(R.id.tv_alarm_device_id);
		// The alarm_device_id pattern, also the layout's text, takes the device id.
		deviceIdText.setText(getString(R.string.alarm_device_id, contactId));
		infoText = (TextView) findViewById(R.id.tv_info);

		GlobalContacts.getInstance();
		Contact contact = GlobalContacts.getContact(contactId);
		// The contact's name is shown when the id is stored; otherwise the info text is cleared.
		if (contact != null) {
			infoText.setText(contact.contactName);
		} else {
			infoText.setText(null);
		}

		defenceAreaText = (TextView) this.findViewById(R.id.tv_defence_area);
		// Only the doorbell animation layout stays visible; the defence area, alarm and motion
		// views are hidden.
		defenceAreaText.setVisibility(View.GONE);
		alarmAnimLayout.setVisibility(View.GONE);
		motionAnimLayout.setVisibility(View.GONE);
		doorbellAnimLayout.setVisibility(View.VISIBLE);

		final AnimationDrawable bellAnimation = (AnimationDrawable) alarmBellImage
				.getDrawable();
		final AnimationDrawable doorbellAnimation = (AnimationDrawable) doorbellImage
				.getDrawable();
		// Both frame animations start from a pre-draw callback, so they begin only once the views
		// are about to draw; returning true lets that draw go ahead.
		ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				bellAnimation.start();
				doorbellAnimation.start();
				return true;
			}
		};

		alarmTypeText.setText(context.getResources().getString(R.string.door_bell));

		alarmBellImage.getViewTreeObserver().addOnPreDrawListener(
				preDrawListener);
		doorbellImage.getViewTreeObserver().addOnPreDrawListener(
				preDrawListener);
		// A ring from another device gets its own full time.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		timeoutTimer = new Timer();
		// The task runs on the Timer's own thread, so finish is posted to the UI thread. It acts
		// only while alarmShown is set.
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				if (alarmShown) {
					runOnUiThread(new Runnable() {
						public void run() {
							finish();
						}
					});
				}
			}
		};
		timeoutTimer.schedule(timerTask, timeoutMillis);
		// Set right after scheduling, which is long before the 20 s task can check it.
		alarmShown = true;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.citysmart.qinyan2.RET_CUSTOM_CMD_DISCONNECT");
		registerReceiver(disconnectReceiver, intentFilter);
	}

	/**
	 * A disconnect broadcast closes the prompt at once.
	 */
	BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, showAlarmView would keep reading the first intent's contactId and
		// return early.
		setIntent(intent);
		showAlarmView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Ringing starts on every resume when the ring setting is 1, and onPause stops it.
		if (SettingsManager.getInstance().getAlarmRingState(MyApp.app) == 1) {
			AlarmRingPlayer.getInstance().play();
		}
		if (SettingsManager.getInstance().getAlarmVibrateState(MyApp.app) == 1) {
			new Thread() {
				@Override
				public void run() {
					// Loops every 2 s until onPause clears resumed.
					while (resumed) {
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

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing resumed ends the vibration loop after its current 2 s sleep.
		resumed = false;
		AlarmRingPlayer.getInstance().stop();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The alarm time is recorded whenever the prompt leaves the screen, whichever action
		// closed it.
		SettingsManager.getInstance().setAlarmTime(context, System.currentTimeMillis());
	}

	boolean alarmShown;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer keeps a pending timeout from calling finish after destruction, and
		// the dialog is dismissed so its window does not outlive the activity.
		resumed = false;
		alarmShown = true;
		context.unregisterReceiver(disconnectReceiver);
		dismissPwdDialog();
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
	}

	/**
	 * Set once a monitor thread starts for a stored contact; while it is true, the go target no
	 * longer opens the password dialog.
	 */
	boolean connecting;

	/**
	 * Both handlers are created when the activity is built and pass their messages to the callback
	 * classes, which get this activity.
	 */
	Handler messageHandler = new Handler(new DoorBellNewMessageCallback(this));
	Handler eventHandler = new Handler(new DoorBellNewEventCallback(this));

	private Dialog pwdDialog;
	TextView confirmText, cancelText;

	@Override
	public final void onReleased() {
		glowPadView.reset();
	}

	@Override
	public final void onTrigger(int target) {
		// The switch uses the drawable resource id of the triggered target, not its index. A
		// resource id of 3 takes the open-door path.
		switch (glowPadView.getResourceIdForTarget(target)) {
		case 3:
			GlobalContacts.getInstance();
			Contact storedContact = GlobalContacts.getContact(String.valueOf(contactId));
			if (storedContact != null) {
				com.p2p.core.P2PCore.getInstance().sendCustomCmd(storedContact.contactId, storedContact.contactPassword, "IPC1anerfa:unlock");
				com.p2p.core.P2PCore.getInstance().openDoor(storedContact.contactId, storedContact.contactPassword);
				finish();
			} else {
				unlockMode = true;
				goButton.setText(R.string.unlock);
				passwordEdit.setHint(R.string.input_lock_password);
				passwordLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.drawable.ic_item_ignore:
			actionTaken = true;
			SettingsManager.getInstance();
			int ignoreMinutes = SettingsManager.getIgnoreAlarmTime(context);
			ToastUtil
					.show(context,
							context.getResources().getString(
									R.string.ignore_alarm_prompt_start)
									+ " "
									+ ignoreMinutes
									+ " "
									+ context.getResources().getString(
											R.string.ignore_alarm_prompt_end));
			finish();
			break;
		case R.drawable.ic_item_go:
			// With a stored contact, monitoring starts directly; the dialog below opens only when
			// no connection was started.
			actionTaken = true;
			GlobalContacts.getInstance();
			Contact contact = GlobalContacts.getContact(contactId);
			if (contact != null) {
				connecting = true;
				CallState.setCallId("");
				new GlowPadMonitorThread(this, contact).start();
			}

			if (!connecting) {
				pwdDialog = new Dialog(this, R.style.CustomnewDialog);
				View view = LayoutInflater.from(context).inflate(
						R.layout.dialog_editext_pwd, null, false);
				pwdDialog.setContentView(view);
				confirmText = (TextView) view
						.findViewById(R.id.tv_alalrm_determine);
				cancelText = (TextView) view.findViewById(R.id.tv_alalrm_cancel);
				// From here passwordEdit points to the dialog's field, so the confirm listener and
				// GO read what is typed in the dialog.
				passwordEdit = (EditText) view.findViewById(R.id.et_alarm_password);
				passwordEdit.requestFocus();
				cancelText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pwdDialog.dismiss();
					}
				});
				confirmText.setOnClickListener(new DoorBellNewConfirmListener(this));
				pwdDialog.show();

			}
			break;

		}
	}

	/**
	 * The dialog exists only after the go target fired without a stored contact, so it may still
	 * be null here.
	 */
	final void dismissPwdDialog() {
		if (pwdDialog != null)
			pwdDialog.dismiss();
	}
}
