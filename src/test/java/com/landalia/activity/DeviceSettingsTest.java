/*
 * Drives the device settings activities under Robolectric and checks each one against answers that
 * arrive asynchronously from another thread. Each test builds a Contact with contact(), starts the
 * screen with open(), which passes it as the "contact" extra, and then polls with await() until
 * the screen shows the answer before it asserts or clicks further. Several tests reopen a screen
 * for the same contact to check that an earlier change is read back. Device state therefore
 * persists across activities within one test, and the order of steps inside a test matters.
 */
package com.landalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.bean.Contact;
import com.landalia.global.GlobalContacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * The device settings screens against the simulated devices of stubs/devices.txt, whose answers
 * come from the P2P stand-in's worker thread.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

	/**
	 * Fills only the id, password and type that the screens read; every other Contact field keeps
	 * its default.
	 */
	static Contact contact(String id, String password, int type) {
		Contact contact = new Contact();
		contact.contactId = id;
		contact.contactPassword = password;
		contact.contactType = type;
		return contact;
	}

	/**
	 * Device 3100001 with password 123456 is the one most tests use; the wrong-password test
	 * reuses this id with another password.
	 */
	static Contact camera() {
		return contact("3100001", "123456", 7);
	}

	/**
	 * setup() runs create, start and resume, so the screen has already sent its first requests to
	 * the device by the time this returns.
	 */
	static <T extends Activity> T open(Class<T> type, Contact contact) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("contact", contact);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the device's answers make the condition true. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// The deadline is five seconds of wall time, not looper time, because the answers come
		// from a real thread.
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			// Idling runs the messages the worker thread posted to the main looper, which is how
			// answers reach the views; without this the condition would never change.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked before the deadline, so an answer that lands at the last
			// moment still counts.
			assertTrue("no answer from the device", System.currentTimeMillis() < end);
			// The short sleep lets the worker thread post before the next idle.
			Thread.sleep(10);
		}
	}

	static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void sdCardShowsCapacityAndFormatsAfterConfirming() throws Exception {
		SdCardActivity sd = open(SdCardActivity.class, camera());
		// The capacity is asserted right after this wait without waiting for it separately, so it
		// must arrive with the remaining value.
		await(() -> text(sd.sdRemainingText).equals("6144M"));
		assertEquals("8192M", text(sd.sdCapacityText));
		sd.formatLayout.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sd.formatLayout.isClickable());
		sd.formatLayout.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After confirming, the remaining space equals the full 8192M capacity, and the row is
		// clickable again once the answer is in.
		await(() -> text(sd.sdRemainingText).equals("8192M"));
		assertTrue(sd.formatLayout.isClickable());

		// A contact of type 2 shows the USB capacity row and hides the format row.
		SdCardActivity usb = open(SdCardActivity.class, contact("3100002", "123456", 2));
		await(() -> text(usb.usbRemainingText).equals("6144M"));
		assertEquals(View.VISIBLE, usb.usbCapacityLayout.getVisibility());
		assertEquals(View.GONE, usb.formatLayout.getVisibility());
	}

	@Test
	public void securityChangesUpgradeVisitorAndDevicePassword() throws Exception {
		// GlobalContacts is reset and given contact 88, so the password change can be checked in
		// the stored list as well as on the screen.
		GlobalContacts.init();
		GlobalContacts.addContact(contact("88", "123456", 5));
		SecurityControlActivity s = open(SecurityControlActivity.class, contact("88", "123456", 5));
		// Both the enabled row and the upgrade icon are awaited because they are filled in by
		// separate answers.
		await(() -> s.changeVisitorPasswordLayout.isEnabled() && s.upgradeIcon.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, s.changeVisitorPasswordLayout.getVisibility());
		assertFalse(s.upgradeEnabled);
		s.automaticUpgradeLayout.performClick();
		await(() -> s.upgradeEnabled);

		s.changeVisitorPasswordLayout.performClick();
		// "0" is the visitor password the screen read from the device before any change.
		Intent visitorIntent = shadowOf(s).getNextStartedActivity();
		assertEquals("0", visitorIntent.getStringExtra("visitorpwd"));
		ModifyNpcVisitorPasswordActivity visitor = Robolectric
				.buildActivity(ModifyNpcVisitorPasswordActivity.class, visitorIntent).setup().get();
		visitor.passwordEdit.setText("2468");
		visitor.findViewById(R.id.bt_save).performClick();
		await(visitor::isFinishing);
		// The child's result is handed to the parent by hand, because the two activities were
		// built separately.
		shadowOf(s).receiveResult(visitorIntent, Activity.RESULT_OK, shadowOf(visitor).getResultIntent());
		assertEquals("2468", s.visitorPassword);

		s.changePasswordLayout.performClick();
		ModifyNpcPasswordActivity modify = Robolectric
				.buildActivity(ModifyNpcPasswordActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
		modify.passwordEdit.setText("654321");
		modify.findViewById(R.id.bt_save).performClick();
		// The new device password must reach both the screen's own contact and the GlobalContacts
		// entry.
		await(() -> s.contact.contactPassword.equals("654321"));
		assertEquals("654321", GlobalContacts.getContact("88").contactPassword);
		s.automaticUpgradeLayout.performClick();
		await(() -> !s.upgradeEnabled);

		// Reopening with the new password and reading back 2468 shows that both changes were kept
		// by the device.
		SecurityControlActivity again = open(SecurityControlActivity.class, contact("88", "654321", 5));
		await(() -> again.visitorPassword.equals("2468"));
	}

	@Test
	public void timeIsReadIntoTheWheelsAndSetFromThem() throws Exception {
		TimeControlActivity t = open(TimeControlActivity.class, camera());
		await(() -> t.settingTimeLayout.isEnabled());
		// The device answers with the current date, so only the date prefix is compared.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(text(t.timeText).startsWith(today));

		// The day wheel follows month and year. Month 0 with day index 30 is the 31st. Switching
		// to month 1 resets the day to 0, and day index 28 is clamped to 27 because year index 13
		// gives February 28 days.
		t.monthWheel.setCurrentItem(0);
		t.yearWheel.setCurrentItem(13);
		t.dayWheel.setCurrentItem(30);
		t.monthWheel.setCurrentItem(1);
		assertEquals(0, t.dayWheel.getCurrentItem());
		t.dayWheel.setCurrentItem(28);
		assertEquals(27, t.dayWheel.getCurrentItem());
		// Year index 14 allows day index 28 (the 29th). With hour 8 and minute 30 the time is set
		// to 2024-02-29 08:30.
		t.yearWheel.setCurrentItem(14);
		t.dayWheel.setCurrentItem(28);
		t.hourWheel.setCurrentItem(8);
		t.minuteWheel.setCurrentItem(30);
		t.settingTimeLayout.performClick();
		await(() -> text(t.timeText).equals("2024-02-29 08:30"));

		// Time zone index 19 is read back by a fresh screen, so it was stored on the device.
		t.timeZoneWheel.setCurrentItem(19);
		t.setTimeZoneButton.performClick();
		TimeControlActivity again = open(TimeControlActivity.class, camera());
		await(() -> again.timeZoneWheel.getCurrentItem() == 19);
	}

	@Test
	public void networkJoinsWifiAndChangesTypeAfterWarning() throws Exception {
		NetControlActivity n = open(NetControlActivity.class, camera());
		await(() -> n.wifiAdapter.getCount() == 3);
		assertTrue(n.radioOne.isChecked());

		// Clicking a row opens the mask layout with a password input rather than a dialog.
		n.wifiAdapter.getView(1, null, n.wifiList).performClick();
		assertEquals(View.VISIBLE, n.maskLayout.getVisibility());
		((EditText) n.maskLayout.findViewById(R.id.dialog_input)).setText("secret");
		n.maskLayout.findViewById(R.id.dialog_ok).performClick();
		String connected = n.getString(R.string.wifi_connected);
		// getView builds the row anew from the adapter's data, so its text shows the connected
		// state once the answer has updated that data.
		await(() -> text((TextView) n.wifiAdapter.getView(1, null, n.wifiList)).contains(connected));
		assertEquals(View.GONE, n.maskLayout.getVisibility());

		// Changing the net type first shows a warning dialog, and only its positive button sends
		// the change. After that netType becomes 1 and the Wi-Fi list bar is hidden.
		n.radioTwo.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> n.netType == 1);
		assertTrue(n.radioTwo.isChecked());
		assertEquals(View.GONE, n.wifiListBar.getVisibility());
	}

	@Test
	public void videoChangesFormatVolumeAndReverse() throws Exception {
		VideoControlActivity v = open(VideoControlActivity.class, camera());
		// These are the values read at start: format radioTwo, volume 5 and reverse off.
		await(() -> v.volumeSeekBar.isEnabled() && v.imageReverseIcon.getVisibility() == View.VISIBLE);
		assertTrue(v.radioTwo.isChecked());
		assertEquals(5, v.volumeSeekBar.getProgress());
		assertFalse(v.imageReverseEnabled);

		v.radioOne.performClick();
		// Waiting on radioOne being enabled is how the test knows the format answer has come back
		// before it goes on.
		await(() -> v.radioOne.isEnabled());
		v.volumeSeekBar.setProgress(8);
		// setProgress alone sends nothing. The volume is sent from onStopTrackingTouch, so the
		// listener is called directly, as at the end of a drag.
		shadowOf(v.volumeSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(v.volumeSeekBar);
		await(() -> v.volume == 8);
		v.imageReverseLayout.performClick();
		await(() -> v.imageReverseEnabled);

		// A new screen reads format radioOne, volume 8 and reverse on back from the device.
		VideoControlActivity again = open(VideoControlActivity.class, camera());
		await(() -> again.imageReverseIcon.getVisibility() == View.VISIBLE);
		assertTrue(again.radioOne.isChecked());
		assertEquals(8, again.volumeSeekBar.getProgress());
		assertTrue(again.imageReverseEnabled);
	}

	@Test
	public void recordingChangesTypeTimesAndSwitches() throws Exception {
		RecordControlActivity r = open(RecordControlActivity.class, camera());
		// The type radio is awaited because it is shown only once the settings have been read.
		await(() -> r.recordTypeRadio.getVisibility() == View.VISIBLE);
		assertTrue(r.radioOne.isChecked());
		r.recordSwitchLayout.performClick();
		await(() -> r.recordState == 1);

		// radioTwo shows the record time choices; radioThree, further down, shows the time picker.
		r.radioTwo.performClick();
		await(() -> r.recordTimeLayout.getVisibility() == View.VISIBLE);
		r.radioThreeTime.performClick();
		await(() -> r.radioOneTime.isEnabled());
		assertTrue(r.radioThreeTime.isChecked());
		assertEquals(View.VISIBLE, r.preRecordLayout.getVisibility());
		r.preRecordLayout.performClick();
		await(() -> r.preRecordState == 1);

		r.radioThree.performClick();
		await(() -> r.timePicker.getVisibility() == View.VISIBLE);
		r.hourFrom.setCurrentItem(8);
		r.minuteFrom.setCurrentItem(30);
		r.hourTo.setCurrentItem(17);
		r.planTimeLayout.performClick();
		// Wheels 8, 30 and 17 give 08:30-17:00, since the end-minute wheel is left at 0.
		await(() -> text(r.timeText).equals("08:30-17:00") && r.planTimeLayout.isEnabled());
	}

	@Test
	public void wrongPasswordAndUnknownDeviceAreTold() throws Exception {
		// A wrong password for a known id gives a password_error toast, and the format radio group
		// stays hidden.
		VideoControlActivity v = open(VideoControlActivity.class, contact("3100001", "000000", 7));
		String passwordError = v.getString(R.string.password_error);
		await(() -> passwordError.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, v.videoFormatRadioGroup.getVisibility());

		// Unknown id 3109999 gives net_error; v is used only to look the string up.
		open(RecordControlActivity.class, contact("3109999", "123456", 7));
		String netError = v.getString(R.string.net_error);
		await(() -> netError.equals(ShadowToast.getTextOfLatestToast()));
	}
}
