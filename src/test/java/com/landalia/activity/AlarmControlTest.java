/*
 * Drives AlarmControlActivity on camera() and checks each change by reopening the screen: buzzer,
 * motion, lamp, the three sensor switches, the bound email and the alarm accounts. It also covers
 * a wrong password, the five-account limit and removal in AlarmPushAccountActivity.
 */
package com.landalia.activity;

import static com.landalia.activity.DeviceSettingsTest.await;
import static com.landalia.activity.DeviceSettingsTest.camera;
import static com.landalia.activity.DeviceSettingsTest.open;
import static com.landalia.activity.DeviceSettingsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.citysmart.qinyan2.R;
import com.landalia.global.GlobalConfig;
import com.p2p.core.P2PCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The alarm settings screen against a simulated camera.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmControlTest {

	/**
	 * Opens the screen and waits until every row is enabled and the alarm switch is clickable; the
	 * tests need this before they click.
	 */
	static AlarmControlActivity openLoaded() throws InterruptedException {
		AlarmControlActivity a = open(AlarmControlActivity.class, camera());
		await(() -> a.buzzerLayout.isEnabled() && a.motionLayout.isEnabled() && a.emailLayout.isEnabled()
				&& a.findViewById(R.id.change_lamp).isEnabled() && a.alarmSwitchLayout.isClickable());
		return a;
	}

	@Test
	public void alarmSettingsChangeOnTheDevice() throws Exception {
		// Set before opening so that switching alarms on binds account 1001.
		GlobalConfig.accountId = "1001";
		AlarmControlActivity a = openLoaded();
		assertEquals(0, a.buzzerState);
		// After the click the row is enabled again with radioOne checked for state 0. radioThree
		// then sets state 3.
		a.buzzerLayout.performClick();
		await(() -> a.buzzerLayout.isEnabled());
		assertTrue(a.radioOne.isChecked());
		a.radioThree.performClick();
		await(() -> a.buzzerState == 3 && a.buzzerLayout.isEnabled());
		a.motionLayout.performClick();
		await(() -> a.motionState == 1);
		a.findViewById(R.id.change_lamp).performClick();
		await(() -> a.lampState == 1);
		a.pirLayout.performClick();
		a.alarmInputLayout.performClick();
		a.alarmOutLayout.performClick();
		await(() -> !a.pirOff && !a.alarmInputOff && !a.alarmOutOff);
		a.alarmSwitchLayout.performClick();
		await(() -> !a.alarmSwitchOff);
		assertArrayEquals(new String[]{"1001"}, a.accountIds);

		a.emailLayout.performClick();
		Intent emailIntent = shadowOf(a).getNextStartedActivity();
		ModifyBoundEmailActivity email = Robolectric.buildActivity(ModifyBoundEmailActivity.class, emailIntent).setup().get();
		assertEquals("", text(email.emailEdit));
		email.emailEdit.setText("me@home.net");
		((ViewGroup) email.emailEdit.getParent()).getChildAt(1).performClick();
		await(email::isFinishing);

		// A fresh screen must load everything again, so these checks show that the changes
		// outlived the first screen.
		AlarmControlActivity again = openLoaded();
		assertEquals(3, again.buzzerState);
		assertEquals(1, again.motionState);
		assertEquals(1, again.lampState);
		assertFalse(again.pirOff || again.alarmInputOff || again.alarmOutOff || again.alarmSwitchOff);
		assertEquals("me@home.net", text(again.emailText));
		assertTrue(again.emailLegal);
		// The last account out leaves the placeholder "0", which counts as no account
		again.alarmSwitchLayout.performClick();
		await(() -> again.alarmSwitchOff);
		assertArrayEquals(new String[]{"0"}, again.accountIds);
		again.addAlarmLayout.performClick();
		assertEquals(again.getString(R.string.no_alarm_account), ShadowToast.getTextOfLatestToast());
		// Switching on again replaces the placeholder
		again.alarmSwitchLayout.performClick();
		await(() -> !again.alarmSwitchOff);
		assertArrayEquals(new String[]{"1001"}, again.accountIds);
	}

	@Test
	public void refusedBuzzerSetIsToldAndUnlocksTheRow() throws Exception {
		AlarmControlActivity a = openLoaded();
		// A wrong password on the screen's contact makes the buzzer request fail.
		a.contact.contactPassword = "000000";
		a.buzzerLayout.performClick();
		// The row stays locked while the request is out and must unlock after the refusal, with
		// the state left at 0.
		assertFalse(a.buzzerLayout.isEnabled());
		await(() -> a.buzzerLayout.isEnabled() && a.radioThree.isEnabled());
		assertEquals(a.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, a.buzzerState);
	}

	@Test
	public void boundAccountsAreListedRemovedAndLimited() throws Exception {
		GlobalConfig.accountId = "1001";
		// With five accounts already bound, switching on gives the alarm_push_limit toast.
		P2PCore.getInstance().setBindAlarmId("3100001", "123456", 5, new String[]{"7", "8", "9", "10", "11"});
		AlarmControlActivity a = openLoaded();
		a.alarmSwitchLayout.performClick();
		assertEquals(a.getString(R.string.alarm_push_limit), ShadowToast.getTextOfLatestToast());

		a.addAlarmLayout.performClick();
		AlarmPushAccountActivity push = Robolectric
				.buildActivity(AlarmPushAccountActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		await(() -> push.listLayout.getChildCount() == 5);
		// Clicking the first row removes account 7 and leaves the other four in order.
		push.listLayout.getChildAt(0).performClick();
		await(() -> push.listLayout.getChildCount() == 4);
		assertArrayEquals(new String[]{"8", "9", "10", "11"}, push.accountIds);
	}
}
