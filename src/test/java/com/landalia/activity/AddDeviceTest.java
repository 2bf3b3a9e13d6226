/*
 * Covers the ways into adding a device. The type screen opens the radar, QR or by-hand screen and
 * closes on ADD_CONTACT_TYPE_CLOSE, and the radar screen leads to the LAN list. A LanDevice on
 * lan_device_port answers the real ConnectionManager search, and its row leads to
 * AddContactActivity; once added, the device leaves the list.
 */
package com.landalia.activity;

import static com.p2p.core.LiveViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.global.GlobalContacts;
import com.p2p.net.ConnectionManager;
import com.p2p.net.LanDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

	/**
	 * Gives the class name of the next started activity. It throws NullPointerException if nothing
	 * was started.
	 */
	private static String next(ShadowActivity activity) {
		return activity.getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void typeScreenOpensChosenWayAndSearchGoesOnToLanSearch() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.contact_add).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		QyAddContactTypeActivity type = Robolectric.buildActivity(QyAddContactTypeActivity.class, open).setup().get();
		ShadowActivity shadow = shadowOf(type);
		type.findViewById(R.id.next).performClick();
		assertEquals(RadarAddFirstActivity.class.getName(), next(shadow));
		type.findViewById(R.id.select_bn_qr_code).performClick();
		assertEquals(QRcodeActivity.class.getName(), next(shadow));
		type.findViewById(R.id.select_bn_hand).performClick();
		assertEquals(AddContactActivity.class.getName(), next(shadow));
		// After the by-hand choice, next opens AddContactActivity, so the last choice decides
		// where next goes.
		type.findViewById(R.id.next).performClick();
		assertEquals(AddContactActivity.class.getName(), next(shadow));
		type.sendBroadcast(new Intent("com.citysmart.qinyan2.ADD_CONTACT_TYPE_CLOSE"));
		// The close broadcast is handled on the main looper, so the looper must be idled before
		// the screen can be seen finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(type.isFinishing());

		RadarAddFirstActivity radar = Robolectric.setupActivity(RadarAddFirstActivity.class);
		radar.findViewById(R.id.next).performClick();
		assertEquals(LocalDeviceListActivity.class.getName(), next(shadowOf(radar)));
		radar.findViewById(R.id.back_btn).performClick();
		assertTrue(radar.isFinishing());
	}

	/** The search ends SEARCH_MILLIS after it started, once the stand-in device has answered. */
	private static void searchUntilEnd(final LocalDeviceListActivity activity) throws InterruptedException {
		// The handshake runs on real threads, so the test first waits in real time for a device
		// report.
		waitFor(() -> ConnectionManager.getInstance().getDevices().size() > 0);
		// The main looper's clock is paused. Moving it 5 s, matching SEARCH_MILLIS of 5000 ms,
		// fires the stop callback, and the search then ends before searching turns false.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> !activity.searching);
	}

	private static void pull(android.view.View view) {
		long t = SystemClock.uptimeMillis();
		// A down at y 10, moves to 150 and 400, and an up make a 390-pixel downward drag over 150
		// ms. The next assertion expects this drag to start a new search.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void lanSearchFindsStandInDeviceWhichCanBeAdded() throws Exception {
		GlobalContacts.init();
		// The port must equal lan_device_port for the search packets to reach the device. 3100001
		// and 7 come back as the row text, the contactId and the contactType.
		LanDevice device = new LanDevice(RuntimeEnvironment.getApplication().getResources()
				.getInteger(R.integer.lan_device_port), 8899, 3100001, 7, 1);
		device.start();
		try {
			LocalDeviceListActivity activity = Robolectric.setupActivity(LocalDeviceListActivity.class);
			assertTrue(activity.searching);
			searchUntilEnd(activity);
			ListView list = activity.refreshListView.getRefreshableView();
			assertEquals(1, list.getAdapter().getCount());

			pull(activity.refreshListView);
			assertTrue(activity.searching);
			searchUntilEnd(activity);
			TextView row = (TextView) list.getAdapter().getView(0, null, list);
			assertEquals("3100001", row.getText().toString());
			row.performClick();
			Intent add = shadowOf(activity).getNextStartedActivity();
			assertEquals(AddContactActivity.class.getName(), add.getComponent().getClassName());
			assertEquals("3100001", add.getStringExtra("contactId"));
			assertEquals(7, add.getIntExtra("contactType", 0));

			AddContactActivity adding = Robolectric.buildActivity(AddContactActivity.class, add).setup().get();
			((EditText) adding.findViewById(R.id.contact_pwd)).setText("123456");
			adding.findViewById(R.id.save).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, list.getAdapter().getCount());
			assertEquals(7, GlobalContacts.getContact("3100001").contactType);
		} finally {
			// Closed in finally, so the device also shuts down when an assertion fails.
			device.close();
		}
	}
}
