/*
 * Walks the device control screen for camera 3100001: the quick settings fragment, the SD card
 * fragment, and then each row that opens a settings screen. It reuses the helpers of
 * DeviceSettingsTest and DefenceAreaControlTest and polls with await until the fragment has its
 * device answers. Before the screen opens, a sensor in area 1 is set to P2PCore.DEFENCE_LEARN, so
 * the fragment has a sensor to show and later to clear.
 */
package com.landalia.activity;

import static com.landalia.activity.DefenceAreaControlTest.confirm;
import static com.landalia.activity.DefenceAreaControlTest.on;
import static com.landalia.activity.DefenceAreaControlTest.shown;
import static com.landalia.activity.DeviceSettingsTest.await;
import static com.landalia.activity.DeviceSettingsTest.camera;
import static com.landalia.activity.DeviceSettingsTest.open;
import static com.landalia.activity.DeviceSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.fragment.FastSettingFrag;
import com.landalia.global.GlobalConfig;
import com.p2p.core.P2PCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device control screen: the quick settings and SD card fragments, and the settings screens
 * it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainControlTest {

	/**
	 * A view counts as checked when its drawable was made from ic_checkbox_on, because these image
	 * views have no checked state of their own.
	 */
	static boolean checked(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.drawable.ic_checkbox_on;
	}

	@Test
	public void quickSettingsAndSdCardShowTheDeviceAndEachScreenOpens() throws Exception {
		GlobalConfig.accountId = "1001";
		P2PCore.getInstance().setDefenceAreaState("3100001", "123456", 1, 0, P2PCore.DEFENCE_LEARN);
		MainControlActivity m = open(MainControlActivity.class, camera());
		m.findViewById(R.id.control_fast).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, m.listView.getVisibility());
		View f = m.findViewById(R.id.control_frame);
		View minute2 = f.findViewById(R.id.fast_minute_level_bn_2);
		// Waits for every switch to be shown and for the sensor item to exist with a click
		// listener, since each of these is filled in by a separate answer.
		await(() -> minute2.isEnabled() && shown(f.findViewById(R.id.image_reverse_img))
				&& shown(f.findViewById(R.id.fast_sliding_alarm_switch)) && shown(f.findViewById(R.id.fast_sliding_infrared_switch))
				&& shown(f.findViewById(R.id.fast_sliding_motion_detection)) && shown(f.findViewById(R.id.fast_sliding_defence_switch))
				&& f.findViewById(R.id.switch_defence_item) != null && f.findViewById(R.id.switch_defence_item).hasOnClickListeners());
		ImageView sensor = (ImageView) f.findViewById(R.id.switch_defence_item);
		assertEquals("Area 1", text((TextView) f.findViewById(R.id.defence_area_text_group)));

		// Each switch is clicked in turn and must come back shown and drawn checked before the
		// next one is clicked.
		for (int id : new int[]{R.id.fast_sliding_defence_switch, R.id.fast_sliding_alarm_switch,
				R.id.fast_sliding_infrared_switch, R.id.fast_sliding_motion_detection, R.id.image_reverse_img}) {
			f.findViewById(id).performClick();
			await(() -> shown(f.findViewById(id)) && checked(f.findViewById(id)));
		}
		// Buzzer level 2 is confirmed through the background resource of its layout.
		minute2.performClick();
		await(minute2::isEnabled);
		assertEquals(R.drawable.qy_fast_setting_buzzer_2,
				shadowOf(f.findViewById(R.id.fast_minute_level_layout).getBackground()).getCreatedFromResId());
		sensor.performClick();
		await(() -> on(sensor));
		// The clear button is looked up from the root view because it is not under the fragment's
		// frame. After confirming, the area shows its not-learned view.
		sensor.getRootView().findViewById(R.id.clear_defence_item).performClick();
		confirm(null);
		await(() -> shown(f.findViewById(R.id.defence_area_no_learn)));

		m.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, m.listView.getVisibility());
		m.findViewById(R.id.control_sd).performClick();
		await(() -> text((TextView) m.findViewById(R.id.tv_sd_capacity)).equals("8192M")
				&& m.findViewById(R.id.sd_format).isClickable());
		m.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();

		Class<?>[] screens = {TimeControlActivity.class, NetControlActivity.class, VideoControlActivity.class,
				RecordControlActivity.class, SecurityControlActivity.class, SdCardActivity.class,
				AlarmControlActivity.class, DefenceAreaControlActivity.class};
		// The eight screens are opened by siblings of control_fast, counted from child 2, in the
		// order of the array.
		ViewGroup rows = (ViewGroup) m.findViewById(R.id.control_fast).getParent();
		for (int i = 0; i < screens.length; i++) {
			rows.getChildAt(i + 2).performClick();
			assertEquals(screens[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		}
		assertTrue(rows.getChildCount() >= 10);
	}
}
