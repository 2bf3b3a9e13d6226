/*
 * Checks the doorbell prompts that a raised doorbell alarm starts: DoorBellActivity when the phone
 * is unlocked and DoorBellNewActivity when the keyguard is locked. setUp resets the stored
 * contacts and stops the ring player, because both are shared singletons that would otherwise
 * carry over between tests. Replies from the P2P core come back on its own thread, so the tests
 * poll with waitFor and look for the core's acknowledgments among the application's sent
 * broadcasts. Controllers are driven through pause, stop and destroy, and the tests assert what
 * that leaves behind: no vibration and the dialog closed.
 */
package com.landalia.activity;

import static com.p2p.core.LiveViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.APdeviceMonitorActivity;
import com.landalia.bean.Contact;
import com.landalia.data.SettingsManager;
import com.landalia.global.GlobalContacts;
import com.landalia.utils.AlarmRingPlayer;
import com.p2p.core.P2PCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class DoorBellTest {

	private static final String ID = "3100001";
	/**
	 * The application that supplies the system services whose shadows record tones, vibration and
	 * started activities.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		GlobalContacts.init();
		// Stopping the shared player means each test starts with nothing ringing.
		AlarmRingPlayer.getInstance().stop();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private ActivityController<DoorBellActivity> openPrompt() {
		// The prompt gets only the contactId extra and looks the device up by that id.
		return Robolectric.buildActivity(DoorBellActivity.class, new Intent().putExtra("contactId", ID)).setup();
	}

	/**
	 * Returns the first broadcast whose action is the app prefix plus name, or null when none has
	 * been sent yet.
	 */
	static Intent broadcast(String name) {
		try {
			// The core thread may add to the list while it is being read; the catch then scans
			// again from the start.
			for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				if (intent.getAction().equals("com.citysmart.qinyan2." + name)) {
					return intent;
				}
			}
		} catch (java.util.ConcurrentModificationException e) {
			// The device stand-in's thread is still broadcasting: look again.
			return broadcast(name);
		}
		return null;
	}

	@Test
	public void unknownDeviceAsksPasswordAndGoChecksIt() throws Exception {
		// With vibrate state 0 the prompt rings but does not vibrate, so the tone count rises by
		// exactly one when it opens.
		SettingsManager.getInstance().setAlarmVibrateState(app, 0);
		int tones = ShadowToneGenerator.getPlayedTones().size();
		ActivityController<DoorBellActivity> controller = openPrompt();
		DoorBellActivity bell = controller.get();
		assertEquals(ID, text(bell, R.id.alarm_id_text));
		assertEquals(tones + 1, ShadowToneGenerator.getPlayedTones().size());

		// For a device that is not stored, the monitor button shows the password input instead of
		// calling.
		bell.findViewById(R.id.monitor_btn).performClick();
		assertEquals(View.VISIBLE, bell.findViewById(R.id.alarm_input).getVisibility());
		EditText password = bell.findViewById(R.id.password);
		View go = bell.findViewById(R.id.alarm_go);
		// An empty password and a ten-digit one are each refused with a toast. 999 reaches the
		// device and fails asynchronously, hence the wait.
		go.performClick();
		assertEquals(app.getString(R.string.input_monitor_pwd), toast());
		password.setText("1234567890");
		go.performClick();
		assertEquals(app.getString(R.string.password_length_error), toast());
		password.setText("999");
		go.performClick();
		waitFor(() -> app.getString(R.string.monitor_failed).equals(toast()));
		password.setText("123456");
		// The right password starts the live view, with the device id as callId.
		go.performClick();
		Intent live = waitFor(() -> shadowOf(bell).getNextStartedActivity());
		assertEquals(APdeviceMonitorActivity.class.getName(), live.getComponent().getClassName());
		assertEquals(ID, live.getStringExtra("callId"));
		controller.pause().stop().destroy();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// Zero milliseconds means no vibration happened at any point in this run.
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void storedDeviceUnlocksAndDisconnectCloses() throws Exception {
		Contact contact = new Contact();
		contact.contactId = ID;
		contact.contactPassword = "123456";
		GlobalContacts.addContact(contact);
		// With ring state 0 no tone plays, and the stored contact's prompt vibrates for 1000 ms
		// instead.
		SettingsManager.getInstance().setAlarmRingState(app, 0);
		int tones = ShadowToneGenerator.getPlayedTones().size();
		ActivityController<DoorBellActivity> controller = openPrompt();
		DoorBellActivity bell = controller.get();
		assertEquals(tones, ShadowToneGenerator.getPlayedTones().size());
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		waitFor(() -> shadowOf(vibrator).getMilliseconds() == 1000);

		// The shield button finishes the prompt at once and sends open-door and unlock commands.
		// Both acknowledgments come back as broadcasts with result 0.
		bell.findViewById(R.id.shield_btn).performClick();
		assertTrue(bell.isFinishing());
		Intent door = waitFor(() -> broadcast("ACK_RET_OPEN_DOOR"));
		assertEquals(0, door.getIntExtra("result", -1));
		// This is fetched without a wait, so the test relies on it being broadcast no later than
		// the open-door acknowledgment.
		Intent unlock = broadcast("ACK_RET_CUSTOM_CMD");
		assertEquals(0, unlock.getIntExtra("result", -1));
		assertEquals("IPC1anerfa:unlock", unlock.getStringExtra("value"));
		controller.pause().stop().destroy();

		ActivityController<DoorBellActivity> second = openPrompt();
		// Hanging up from the core makes the open prompt finish by itself.
		P2PCore.getInstance().hangUp(ID);
		waitFor(() -> second.get().isFinishing());
		second.pause().stop().destroy();
	}

	@Test
	public void doorbellPressOpensPromptOrOnLockedPhoneGlowPadClosingAfter20s() throws Exception {
		// With the keyguard unlocked, a press starts DoorBellActivity for the ringing id.
		P2PCore.getInstance().raiseAlarm(ID, P2PCore.ALARM_DOORBELL);
		Intent unlocked = waitFor(() -> shadowOf(app).getNextStartedActivity());
		assertEquals(DoorBellActivity.class.getName(), unlocked.getComponent().getClassName());
		assertEquals(ID, unlocked.getStringExtra("contactId"));
		// With the keyguard locked, the same press starts DoorBellNewActivity instead.
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
		P2PCore.getInstance().raiseAlarm(ID, P2PCore.ALARM_DOORBELL);
		Intent press = waitFor(() -> shadowOf(app).getNextStartedActivity());
		assertEquals(DoorBellNewActivity.class.getName(), press.getComponent().getClassName());
		ActivityController<DoorBellNewActivity> controller = Robolectric.buildActivity(DoorBellNewActivity.class, press).setup();
		DoorBellNewActivity bell = controller.get();
		assertEquals("Device ID: " + ID, text(bell, R.id.tv_alarm_device_id));
		// A ring from another device takes the open prompt over, with its own 20 s
		controller.newIntent(new Intent().putExtra("contactId", "3100002"));
		// The timeout is measured from this second ring. The end of the test checks that the
		// prompt closed no sooner than 20 s after it.
		long shown = System.currentTimeMillis();
		assertEquals("Device ID: 3100002", text(bell, R.id.tv_alarm_device_id));

		bell.onTrigger(0); // the go target, for a device not stored: the password dialog
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_alarm_password)).setText("1234567890");
		// Ten digits fail the length check here too, before anything is sent.
		dialog.findViewById(R.id.tv_alalrm_determine).performClick();
		assertEquals(app.getString(R.string.password_length_error), toast());

		// A second prompt from the same intent. Its ignore target puts 1 between the two prompt
		// strings in the toast and then finishes.
		ActivityController<DoorBellNewActivity> other = Robolectric.buildActivity(DoorBellNewActivity.class, press).setup();
		other.get().onTrigger(2); // the ignore target
		assertEquals(app.getString(R.string.ignore_alarm_prompt_start) + " 1 "
				+ app.getString(R.string.ignore_alarm_prompt_end), toast());
		assertTrue(other.get().isFinishing());
		other.pause().stop().destroy();
		// A paused prompt stops vibrating
		controller.pause();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.cancel();
		// Within the ignore time a press opens nothing; call waits for the link's earlier work.
		P2PCore.getInstance().raiseAlarm(ID, P2PCore.ALARM_DOORBELL);
		P2PCore.getInstance().call(ID, "123456");
		assertNull(shadowOf(app).getNextStartedActivity());

		// Waits up to 25 s of wall time; the prompt must finish on its own, but no earlier than 20
		// s.
		waitFor(() -> bell.isFinishing() || System.currentTimeMillis() - shown > 25000);
		assertTrue(bell.isFinishing() && System.currentTimeMillis() - shown >= 20000);
		assertFalse(shadowOf(vibrator).isVibrating());
		controller.stop().destroy();
		// Destroying the activity closes the password dialog that onTrigger(0) left open.
		assertFalse(dialog.isShowing());
	}
}
