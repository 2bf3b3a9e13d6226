/*
 * Opens the main activity on its settings tab with a saved UserInfo, then checks what the tab
 * shows and which screen each row starts. Further tests drive the system-message mark through a
 * broadcast and the message screen, the update check against a local ApiServer by polling for its
 * toast, the photo flow from camera or gallery through CutUserPhotoActivity, and the exit and
 * logout rows. Work posted by clicks runs only when the main looper is idled, so most steps idle
 * before asserting.
 */
package com.landalia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.AppConfig;
import com.landalia.activity.*;
import com.landalia.api.ApiManager;
import com.landalia.bean.AlarmRecordDao;
import com.landalia.data.SysMessage;
import com.landalia.entity.UserInfo;
import com.landalia.global.GlobalConfig;
import com.landalia.global.UserManager;
import com.landalia.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** The settings tab: account, rows, system messages, update check, photo, logout and exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingFragTest {

	MainActivity main;

	@Before
	public void open() {
		GlobalConfig.accountId = "1234567";
		UserInfo info = new UserInfo();
		info.phone = "13800000000";
		info.countryCode = "86";
		info.email = "me@mail.example";
		// The user info is stored before the activity is built, so the tab can read it when it is
		// created.
		UserManager.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "1234567", info);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_setting).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void accountShownAndEachRowOpensItsScreen() {
		assertEquals("1234567", text(main, R.id.mailAdr));
		// The phone is shown as a plus sign, the country code, a dash and then the number.
		assertEquals("+86-13800000000", text(main, R.id.user_phone));
		assertEquals("me@mail.example", text(main, R.id.user_email));
		int[] rows = { R.id.user_info_view, R.id.account_set, R.id.system_set, R.id.qr_code_layout, R.id.alarm_set_btn,
				R.id.center_help, R.id.center_about, R.id.system_message };
		Class<?>[] screens = { AccountInfoActivity.class, AccountInfoActivity.class, SettingSystemActivity.class,
				QRcodeActivity.class, AlarmSetActivity.class, QyHelpActivity.class, QyAboutActivity.class, SysMsgActivity.class };
		// Each click queues one started intent, and getNextStartedActivity takes it off that
		// queue, so rows and screens pair up in order.
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// The account screen shows the same phone text behind a label.
		assertEquals("Phone: +86-13800000000", text(Robolectric.setupActivity(AccountInfoActivity.class), R.id.account_phone));
	}

	@Test
	public void sysMsgMarkShowsWhileUnreadMessagesExist() {
		View mark = main.findViewById(R.id.sysMsg_notify_img);
		assertEquals(View.GONE, mark.getVisibility());
		SysMessage message = new SysMessage();
		message.activeUser = "1234567";
		message.msgTime = "0";
		AlarmRecordDao.insertSysMessage(main, message);
		// The broadcast makes the tab look again for unread system messages.
		main.sendBroadcast(new Intent("com.citysmart.qinyan2.RECEIVE_SYS_MSG"));
		idle();
		assertEquals(View.VISIBLE, mark.getVisibility());

		// Opening the message screen is what hides the mark again.
		Robolectric.buildActivity(SysMsgActivity.class).setup();
		idle();
		assertEquals(View.GONE, mark.getVisibility());
	}

	@Test
	public void updateCheckSaysWhetherThisVersionIsCurrent() throws Exception {
		// The client singleton outlives a test: bind it to this test's app.
		Field instance = ApiManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ApiManager.getInstance(RuntimeEnvironment.getApplication());
		ApiServer server = new ApiServer(0);
		server.start();
		AppConfig.baseUrl = "http://127.0.0.1:" + server.port();
		try {
			assertEquals(main.getString(R.string.is_latest_version), check());
			// Once the server reports a newer version, the toast names that version.
			server.newestVersion = "1.0.1";
			assertEquals(main.getString(R.string.new_version_found, "1.0.1"), check());
		} finally {
			// The server is stopped in finally, so a failed assertion does not leave it running.
			server.stop();
		}
	}

	// Taps the update row and waits for the answer the user is told.
	String check() throws InterruptedException {
		ShadowToast.reset();
		main.findViewById(R.id.center_t).performClick();
		// Waits up to 10 seconds, idling each round so the toast posted with the reply is shown.
		// By then the update dialog must be gone.
		for (long end = System.currentTimeMillis() + 10000; ShadowToast.getTextOfLatestToast() == null; Thread.sleep(10)) {
			assertTrue(System.currentTimeMillis() < end);
			idle();
		}
		SettingFrag frag = (SettingFrag) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		assertFalse(frag.updateDialog.isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void photoTakenOrPickedIsCutIntoTheAccountPhoto() throws Exception {
		File dir = new File("/sdcard/QinYan/");
		boolean made = !dir.exists();
		// The account photo is written under this fixed path. made records whether this test
		// created the directory, so cleanup only removes what the test added.
		assertTrue(dir.isDirectory() || dir.mkdirs());
		File photo = new File(dir, "1234567.jpg");
		File picked = File.createTempFile("picked", ".png");
		try {
			ShadowEnvironment.setExternalStorageState("mounted");
			main.findViewById(R.id.user_photo).performClick();
			// Item 0 is the camera choice, which starts an image-capture request.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(main).getNextStartedActivityForResult().intent.getAction());

			try (FileOutputStream out = new FileOutputStream(picked)) {
				Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			main.findViewById(R.id.user_photo).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
			// The gallery result carries the picked file's URI, which main passes on to the cut
			// screen.
			shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
			Intent cut = shadowOf(main).getNextStartedActivityForResult().intent;
			assertEquals(CutUserPhotoActivity.class.getName(), cut.getComponent().getClassName());

			// Confirming the cut writes the account photo, named after the account id.
			Robolectric.buildActivity(CutUserPhotoActivity.class, cut).setup().get().findViewById(R.id.cut_ok).performClick();
			assertTrue(photo.exists());
			shadowOf(main).receiveResult(cut, Activity.RESULT_OK, null);
			// Handling the cut result removes the temp file and puts a bitmap drawable into the
			// photo view.
			assertFalse(new File(dir, "temp").exists());
			assertTrue(((com.landalia.widget.RoundImageView) main.findViewById(R.id.user_photo)).getDrawable() instanceof BitmapDrawable);
		} finally {
			photo.delete();
			picked.delete();
			// The parent directory is only tried when this test made the directory and could
			// delete it.
			if (made && dir.delete())
				dir.getParentFile().delete();
		}
	}

	@Test
	public void logoutSignsOutAndExitCloses() {
		main.findViewById(R.id.exit_layout).performClick();
		idle();
		// Exit finishes the activity, so a fresh one is built to test logout.
		assertTrue(main.isFinishing());

		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_setting).performClick();
		idle();
		main.findViewById(R.id.logout_layout).performClick();
		idle();
		// Logout resets the account id to the no-name account, starts the register screen, and
		// finishes main.
		assertEquals(GlobalConfig.NO_NAME_ACCOUNT, GlobalConfig.accountId);
		assertEquals(AltogetherRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
