/*
 * Works the defence area screen through its dialogs. confirm fills the latest AlertDialog's input
 * when one is given, presses the positive button and idles the main looper; on and shown read a
 * switch image and a view's visibility. The test learns, switches and clears codes in group 2,
 * clears the whole group and renames, then checks the names on a new screen.
 */
package com.landalia.activity;

import static com.landalia.activity.DeviceSettingsTest.await;
import static com.landalia.activity.DeviceSettingsTest.camera;
import static com.landalia.activity.DeviceSettingsTest.open;
import static com.landalia.activity.DeviceSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.citysmart.qinyan2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The defence areas of a simulated alarm panel: codes learned and cleared, sensor switches,
 * names kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DefenceAreaControlTest {

	static void confirm(String input) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The input is taken as the first child of the dialog's custom view, so rename dialogs
		// must put their EditText there.
		if (input != null) {
			((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(input);
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean on(ImageView image) {
		// A switch counts as on only when its drawable was created from check_on.
		return shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.check_on;
	}

	static boolean shown(View view) {
		// INVISIBLE and GONE both count as not shown.
		return view.getVisibility() == View.VISIBLE;
	}

	@Test
	public void groupsExpandCodesAreLearnedAndClearedSwitchesAndNamesChange() throws Exception {
		DefenceAreaControlActivity d = open(DefenceAreaControlActivity.class, camera());
		// An item's name is its number, a space and its name, so an unnamed item 3 reads "3 ".
		await(() -> text(d.groupTextView2).equals("Area 1") && text(d.itemNameTwo3).equals("3 "));
		assertEquals("Remote controls", text(d.groupTextView1));
		assertEquals(View.GONE, d.progressBarArea2.getVisibility());
		d.changeAreaLayout2.performClick();
		await(() -> shown(d.areaContentLayout2));

		d.itemLayoutTwo1.performClick();
		confirm(null);
		// A learned code shows both its clear and its switch; clearing it hides both again.
		await(() -> shown(d.clearTwo1) && shown(d.switchTwo1));
		d.switchTwo1.performClick();
		await(() -> shown(d.switchTwo1) && on(d.switchTwo1));
		d.clearTwo1.performClick();
		confirm(null);
		await(() -> !shown(d.clearTwo1) && !shown(d.switchTwo1));

		d.itemLayoutTwo1.performClick();
		confirm(null);
		d.itemLayoutTwo2.performClick();
		confirm(null);
		await(() -> shown(d.clearTwo1) && shown(d.clearTwo2));
		d.groupClearImage2.performClick();
		confirm(null);
		await(() -> !shown(d.clearTwo1) && !shown(d.clearTwo2));

		d.changeAreaLayout2.performLongClick();
		confirm("Garage");
		d.itemLayoutTwo3.performLongClick();
		confirm("Door");
		// The names change without waiting, as soon as confirm has idled the looper.
		assertEquals("Garage", text(d.groupTextView2));
		assertEquals("3 Door", text(d.itemNameTwo3));
		d.changeAreaLayout2.performClick();
		await(() -> !shown(d.areaContentLayout2));

		DefenceAreaControlActivity again = open(DefenceAreaControlActivity.class, camera());
		await(() -> text(again.groupTextView2).equals("Garage") && text(again.itemNameTwo3).equals("3 Door"));
	}
}
