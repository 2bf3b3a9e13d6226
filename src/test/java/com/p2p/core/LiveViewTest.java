/*
 * Follows a stored doorbell contact from DoorBellActivity's monitor button into
 * APdeviceMonitorActivity and checks the live view against P2PCore and MediaPlayer. The checks
 * cover the video channel, muting, the drawn frame, pinch zoom, the Wi-Fi lock, screen capture to
 * the image directory, and closing when the device hangs up. waitFor is shared with other test
 * classes and polls for results that arrive from other threads.
 */
package com.p2p.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.citysmart.qinyan2.R;
import com.landalia.APdeviceMonitorActivity;
import com.landalia.activity.DoorBellActivity;
import com.landalia.bean.Contact;
import com.landalia.global.GlobalContacts;
import com.landalia.util.AreaNames;
import com.landalia.util.WifiLockManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewTest {

	/**
	 * Polls every 10 ms for up to 30 seconds, idling the main looper each round so posted
	 * callbacks run. A null or Boolean.FALSE value counts as not ready, so the supplier can return
	 * either a value or a condition, and the first other value is returned.
	 */
	public static <T> T waitFor(Supplier<T> value) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		T v;
		while ((v = value.get()) == null || Boolean.FALSE.equals(v)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return v;
	}

	// Two fingers on a row around x 100, each this far from the middle.
	private static MotionEvent pinch(long downTime, int action, float half) {
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			// With half set to 20 the fingers sit at x 80 and 120, 40 px apart; with half set to
			// 40 they sit at 60 and 140, 80 px apart.
			at[i].x = i == 0 ? 100 - half : 100 + half;
			at[i].y = 200;
		}
		// The event time is 10 ms after the down time. Meta and button state are 0, precision is 1
		// on both axes, and device, edge flags, source and flags are all 0.
		return MotionEvent.obtain(downTime, downTime + 10, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static Bitmap png(File file) throws Exception {
		byte[] data = Files.readAllBytes(file.toPath());
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	@Test
	public void monitorOfStoredDoorbellPlaysChannel7MutedAndCaptures() throws Exception {
		// The lock manager is a singleton holding an earlier test's WifiManager.
		Field lockManager = WifiLockManager.class.getDeclaredField("instance");
		lockManager.setAccessible(true);
		lockManager.set(null, null);
		Context app = RuntimeEnvironment.getApplication();
		GlobalContacts.init();
		Contact contact = new Contact();
		contact.contactId = "3100001";
		contact.contactPassword = "123456";
		GlobalContacts.addContact(contact);

		ActivityController<DoorBellActivity> bell = Robolectric.buildActivity(DoorBellActivity.class,
				new Intent().putExtra("contactId", "3100001")).setup();
		bell.get().findViewById(R.id.monitor_btn).performClick();
		// The live screen's intent is polled for, then reused to build that screen once the bell
		// screen is torn down.
		Intent live = waitFor(() -> shadowOf(bell.get()).getNextStartedActivity());
		bell.pause().stop().destroy();

		MediaPlayer player = MediaPlayer.getInstance();
		// The player is unmuted first, so the assertion below shows that opening the live view
		// muted it.
		player.muted = false;
		ActivityController<APdeviceMonitorActivity> controller = Robolectric.buildActivity(APdeviceMonitorActivity.class, live).setup();
		APdeviceMonitorActivity monitor = controller.get();
		// The view is ready once the player draws into this activity's video view and holds a
		// frame.
		waitFor(() -> player.display == monitor.videoView && player.frame != null);
		assertEquals(7, P2PCore.getInstance().videoChannel);
		assertTrue(player.muted);
		// The frame shows on the live view.
		Bitmap shown = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		monitor.videoView.draw(new Canvas(shown));
		assertEquals(MediaPlayer.FRAME_COLOR, shown.getPixel(5, 5));
		// Two fingers spreading from 40 to 80 px apart zoom the picture in twice
		long t = SystemClock.uptimeMillis();
		View window = monitor.getWindow().getDecorView();
		// The first finger goes down at x 80, the left finger of the pinch that follows.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, 200, 0));
		window.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 20));
		window.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_MOVE, 40));
		assertEquals(2f, monitor.videoView.getScaleX(), 0.01f);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// One Wi-Fi lock is held while the live view is open, and it must be released by the end.
		assertEquals(1, shadowOf(wifi).getActiveLockCount());

		monitor.captureScreen();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.capture_success), ShadowToast.getTextOfLatestToast());
		// The capture is the only file in the directory. Its name starts with the contact id, and
		// it holds the frame's color.
		File[] files = AreaNames.getImageDirectory(monitor).listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().startsWith("3100001_"));
		assertEquals(MediaPlayer.FRAME_COLOR, png(files[0]).getPixel(5, 5));

		// The device ending the call closes the live view.
		P2PCore.getInstance().hangUp("3100001");
		waitFor(() -> monitor.isFinishing());
		// Destroying the live screen releases the lock, which brings the count back to 0.
		controller.pause().stop().destroy();
		assertEquals(0, shadowOf(wifi).getActiveLockCount());
	}
}
