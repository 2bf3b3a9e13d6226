/*
 * Checks the screens that show saved snapshots: the two full-screen viewers, the image grid on the
 * main screen and the per-device browser. Before each test, saveImages writes three small JPEGs
 * into the app's image directory and spaces their modification times so the sort order is fixed.
 * Native graphics mode makes Bitmap.compress write real JPEG data that the grid can load into a
 * drawable. Within each test, every screen is built from the intent the previous screen started,
 * so the steps must run in order.
 */
package com.landalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.bean.Contact;
import com.landalia.global.GlobalContacts;
import com.landalia.util.AreaNames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageScreensTest {

	/**
	 * Kept so the delete test can check which files remain afterwards.
	 */
	private File dir;

	/** Newest first: 3100001_b.jpg, 3100002_a.jpg, 3100001_a.jpg. */
	@Before
	public void saveImages() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		dir = AreaNames.getImageDirectory(context);
		dir.mkdirs();
		// Two files belong to 3100001 and one to 3100002, and the per-device screens list only
		// their own.
		String[] names = {"3100001_a.jpg", "3100002_a.jpg", "3100001_b.jpg"};
		for (int i = 0; i < names.length; i++) {
			File file = new File(dir, names[i]);
			try (FileOutputStream out = new FileOutputStream(file)) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			// The files get times of 1000000, 2000000 and 3000000 ms in the order they are
			// written, so the last name is the newest.
			file.setLastModified(1000000L * (i + 1));
		}
	}

	@Test
	public void viewersPageThroughImagesFromChosenOneAndCloseWhenLeft() {
		// currentImage 1 is an index into 3100001's two images, and the pager opens on it.
		Intent intent = new Intent().putExtra("callId", "3100001").putExtra("currentImage", 1);
		ActivityController<ImageSeeActivity> see = Robolectric.buildActivity(ImageSeeActivity.class, intent).setup();
		ViewPager pager = (ViewPager) see.get().findViewById(R.id.viewer);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(0, pager.getCurrentItem());
		// Pausing the viewer finishes it, so leaving the screen closes it.
		see.pause();
		assertTrue(see.get().isFinishing());

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.tab_utils).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) main.findViewById(R.id.list_grid);
		// The cell at position 0 opens 3100001_a.jpg, which the all-images viewer then shows at
		// index 2 of 3.
		ImageView first = (ImageView) grid.getAdapter().getView(0, null, grid);
		assertNotNull(first.getDrawable());
		first.performClick();
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals("3100001_a.jpg", intent.getStringExtra("imageName"));
		ActivityController<QyImageSeeActivity> qy = Robolectric.buildActivity(QyImageSeeActivity.class, intent).setup();
		// This viewer's pager has no id; it is the first child of the content view.
		pager = (ViewPager) ((ViewGroup) qy.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(1, pager.getCurrentItem());
		qy.pause();
		assertTrue(qy.get().isFinishing());
	}

	@Test
	public void browserListsDeviceImagesSelectsAndDeletesAfterConfirming() {
		GlobalContacts.init();
		Contact contact = new Contact();
		contact.contactId = "3100001";
		contact.contactName = "door";
		contact.contactPassword = "123456";
		GlobalContacts.addContact(contact);
		MainControlActivity control = Robolectric.buildActivity(MainControlActivity.class,
				new Intent().putExtra("contact", contact)).setup().get();
		control.findViewById(R.id.control_images).performClick();
		Intent open = shadowOf(control).getNextStartedActivity();
		assertEquals("3100001", open.getStringExtra("dev_id"));
		ImageBrowser browser = Robolectric.buildActivity(ImageBrowser.class, open).setup().get();
		// The browser header shows the stored contact's name and id.
		assertEquals("door", ((TextView) browser.findViewById(R.id.chat_name)).getText().toString());
		assertEquals("3100001", ((TextView) browser.findViewById(R.id.chat_id)).getText().toString());
		ListView list = (ListView) browser.findViewById(R.id.expandable_listview);
		// Only 3100001's two images are listed.
		assertEquals(2, list.getAdapter().getCount());

		// A tap starts ImageSeeActivity at that row's index.
		shadowOf(list).performItemClick(1);
		Intent see = shadowOf(browser).getNextStartedActivity();
		assertEquals(ImageSeeActivity.class.getName(), see.getComponent().getClassName());
		assertEquals("3100001", see.getStringExtra("callId"));
		assertEquals(1, see.getIntExtra("currentImage", 0));

		TextView count = (TextView) browser.findViewById(R.id.select_count);
		CheckBox all = (CheckBox) browser.findViewById(R.id.select_btn);
		// A long press enters selection mode and selects the row. Selecting the other row as well
		// checks the select-all box, and clicking the box clears both and then selects both again.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(View.VISIBLE, browser.findViewById(R.id.select_layout).getVisibility());
		assertEquals(View.VISIBLE, browser.findViewById(R.id.bottom_view).getVisibility());
		assertEquals("1", count.getText().toString());
		assertFalse(all.isChecked());
		shadowOf(list).performItemClick(1);
		assertEquals("2", count.getText().toString());
		assertTrue(all.isChecked());
		all.performClick();
		assertEquals("0", count.getText().toString());
		all.performClick();
		assertEquals("2", count.getText().toString());

		// Delete asks for confirmation first. After the positive button the list empties,
		// selection mode ends, and only 3100001's files are removed.
		browser.findViewById(R.id.menu_delete).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.GONE, browser.findViewById(R.id.select_layout).getVisibility());
		assertFalse(new File(dir, "3100001_a.jpg").exists());
		assertTrue(new File(dir, "3100002_a.jpg").exists());
	}
}
