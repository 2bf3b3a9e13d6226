/*
 * Opens the main activity with two contacts kept in GlobalContacts and drives its tabs: the
 * contact list; the alarm list with its device filter, time filter and clear action; the
 * per-device alarm list reached from a contact's control screen; and the files grid read from the
 * image directory. Alarm records are written through AlarmRecordDao before a list is shown, and
 * live alarms are raised through P2PCore and polled for. Clicks are followed by idling the main
 * looper, so posted work runs before the asserts.
 */
package com.landalia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.activity.MainActivity;
import com.landalia.activity.MainControlActivity;
import com.landalia.activity.QyAlarmListActivity;
import com.landalia.bean.AlarmRecord;
import com.landalia.bean.AlarmRecordDao;
import com.landalia.bean.Contact;
import com.landalia.global.GlobalConfig;
import com.landalia.global.GlobalContacts;
import com.landalia.util.AreaNames;
import com.p2p.core.P2PCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.IntSupplier;

/**
 * The main screen's tabs: kept contacts, alarm records (and the per-device list), files.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The contacts are added in the order B, A, yet the contact test expects A at row 0, so the
	 * list does not follow insertion order.
	 */
	static final String A = "3100001", B = "3100002";
	MainActivity main;

	@Before
	public void open() {
		GlobalConfig.accountId = "1234567";
		GlobalContacts.init();
		for (String id : new String[] { B, A }) {
			Contact contact = new Contact();
			contact.contactId = id;
			contact.contactName = "cam" + id;
			GlobalContacts.addContact(contact);
		}
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	void tab(int id) {
		main.findViewById(id).performClick();
		// Switching tabs posts fragment work, and idling runs it so that the new fragment's views
		// can be found.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void record(String account, String device, long time) {
		AlarmRecord record = new AlarmRecord();
		record.activeUser = account;
		record.deviceId = device;
		// The alarm time is stored as epoch milliseconds in text form.
		record.alarmTime = String.valueOf(time);
		AlarmRecordDao.insertAlarmRecord(RuntimeEnvironment.getApplication(), record);
	}

	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The simulated device raises an alarm; waits until the list shows the expected count. */
	static void alarm(String device, IntSupplier shown, int expected) throws InterruptedException {
		P2PCore.getInstance().raiseAlarm(device, 2);
		// Polls every 10 ms for up to 5 seconds, idling the main looper each round so the alarm's
		// posted update reaches the list. The count is read through a supplier, so either list can
		// be watched.
		for (long end = System.currentTimeMillis() + 5000; shown.getAsInt() != expected; Thread.sleep(10)) {
			assertTrue("no alarm arrived", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void keptContactsAreListedAndOpenTheirControlScreen() {
		ListView list = (ListView) main.findViewById(R.id.contact_list);
		assertEquals(2, list.getCount());
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MainControlActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(A, ((Contact) next.getSerializableExtra("contact")).contactId);
	}

	@Test
	public void alarmsFilteredByDeviceAndMonthClearedAndRefreshed() throws Exception {
		long now = System.currentTimeMillis();
		record("1234567", A, now);
		record("1234567", B, now);
		// This record is 400 days back, outside the month filter. The 7654321 record belongs to
		// another account, so the unfiltered list shows 3 of the 4 records.
		record("1234567", A, now - 400L * 24 * 3600 * 1000);
		record("7654321", A, now);
		tab(R.id.tab_keyboard);
		KeyboardFrag frag = (KeyboardFrag) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		ListView list = (ListView) main.findViewById(R.id.list_allarm);
		assertEquals(3, list.getCount());

		main.findViewById(R.id.spinner_id).performClick();
		((ListView) frag.sortPopup.getContentView()).performItemClick(null, 1, 1);
		assertEquals("cam" + A, ((TextView) main.findViewById(R.id.spin_order)).getText().toString());
		assertEquals(2, list.getCount());
		main.findViewById(R.id.spinner_time).performClick();
		// Confirming the time dialog keeps only A's record from this month and drops the
		// 400-day-old one.
		confirm();
		assertEquals(1, list.getCount());
		// A fresh alarm from A passes both filters, which takes the list to 2.
		alarm(A, list::getCount, 2);

		main.findViewById(R.id.clear).performClick();
		confirm();
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_no_data).getVisibility());
		// Clear removes only the two records shown; B's record and A's old one stay stored.
		assertEquals(2, AlarmRecordDao.getAlarmRecords(main, "1234567").size());

		MainControlActivity control = Robolectric.buildActivity(MainControlActivity.class,
				new Intent().putExtra("contact", GlobalContacts.getContact(A))).setup().get();
		control.findViewById(R.id.control_alarm_list).performClick();
		QyAlarmListActivity one = Robolectric.buildActivity(QyAlarmListActivity.class,
				shadowOf(control).getNextStartedActivity()).setup().get();
		ListView mine = (ListView) one.findViewById(R.id.list_allarm);
		// For this account only A's old record is left, and it is listed, so this per-device list
		// applies no month filter.
		assertEquals(1, mine.getCount());
		alarm(A, mine::getCount, 2);
		one.findViewById(R.id.clear).performClick();
		confirm();
		assertEquals(0, mine.getCount());
		// After the per-device clear, only B's record remains stored.
		assertEquals(1, AlarmRecordDao.getAlarmRecords(main, "1234567").size());
	}

	@Test
	public void filesGridShowsSavedImagesOrNoData() throws Exception {
		tab(R.id.tab_utils);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_no_data).getVisibility());
		File dir = AreaNames.getImageDirectory(main);
		// The directory may not exist before any capture has been saved.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, A + "_1.jpg"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Clicking the tab again rebuilds the grid from the files now in the directory.
		tab(R.id.tab_utils);
		assertEquals(View.GONE, main.findViewById(R.id.layout_no_data).getVisibility());
		assertEquals(1, ((GridView) main.findViewById(R.id.list_grid)).getCount());
	}
}
