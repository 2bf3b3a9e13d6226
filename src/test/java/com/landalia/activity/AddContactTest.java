/*
 * Follows one device from a QR picture through the add form into the contacts, then rings its
 * doorbell. A blank camera result gives the not-found toast, and a QR result opens
 * AddContactActivity with the id filled in. Incomplete forms give toasts and store nothing, while
 * a full form saves the contact and sends both broadcasts.
 */
package com.landalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.p2p.core.LiveViewTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.APdeviceMonitorActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.landalia.bean.Contact;
import com.landalia.global.GlobalContacts;
import com.p2p.core.P2PCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddContactTest {

	/**
	 * Renders text as a 160×160 QR code. Each matrix cell becomes one pixel, stored row by row at
	 * index y * 160 + x, black for set cells and white otherwise.
	 */
	private static Bitmap qrPicture(String text) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
		int[] pixels = new int[160 * 160];
		for (int y = 0; y < 160; y++)
			for (int x = 0; x < 160; x++)
				pixels[y * 160 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
		return Bitmap.createBitmap(pixels, 160, 160, Bitmap.Config.ARGB_8888);
	}


	@Test
	public void deviceAddedFromQrPictureOrByHand() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Called before any screen is built, so every screen reads contacts after init.
		GlobalContacts.init();
		QRcodeActivity qr = Robolectric.buildActivity(QRcodeActivity.class).setup().get();
		Intent capture = shadowOf(qr).getNextStartedActivityForResult().intent;
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		Bitmap blank = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
		// The picture arrives as the "data" extra, the way an IMAGE_CAPTURE result carries its
		// thumbnail.
		shadowOf(qr).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", blank));
		assertEquals(app.getString(R.string.qr_code_not_found), ShadowToast.getTextOfLatestToast());

		shadowOf(qr).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", qrPicture("3100002")));
		assertTrue(qr.isFinishing());
		AddContactActivity add = Robolectric.buildActivity(AddContactActivity.class,
				shadowOf(qr).getNextStartedActivity()).setup().get();
		EditText id = (EditText) add.findViewById(R.id.contact_id);
		assertEquals("3100002", id.getText().toString());
		add.findViewById(R.id.save).performClick();
		// With the id filled and the password empty, the inputpassword toast comes first. An empty
		// id with a password then gives input_contact_id.
		assertEquals(app.getString(R.string.inputpassword), ShadowToast.getTextOfLatestToast());
		id.setText("");
		((EditText) add.findViewById(R.id.contact_pwd)).setText("123");
		add.findViewById(R.id.save).performClick();
		assertEquals(app.getString(R.string.input_contact_id), ShadowToast.getTextOfLatestToast());
		assertNull(GlobalContacts.getContact("3100002"));

		id.setText("3100002");
		((EditText) add.findViewById(R.id.contact_pwd)).setText("123456");
		((EditText) add.findViewById(R.id.contact_name)).setText("Front door");
		add.findViewById(R.id.save).performClick();
		// Running the main looper delivers the queued work, after which the screen is finishing
		// and both broadcasts can be checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(add.isFinishing());
		Contact contact = GlobalContacts.getContact("3100002");
		assertEquals("123456", contact.contactPassword);
		assertNotNull(DoorBellTest.broadcast("ADD_CONTACT_TYPE_CLOSE"));
		assertNotNull(DoorBellTest.broadcast("ADD_CONTACT_SUCCESS"));

		// A press of its doorbell on a locked phone: the glow pad prompt names the device and opens its live view without
		// asking the password.
		while (shadowOf(app).getNextStartedActivity() != null)
			;
		// The empty loop above drains the started activities, so the next one read comes from the
		// alarm. The keyguard is then reported locked.
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
		P2PCore.getInstance().raiseAlarm("3100002", P2PCore.ALARM_DOORBELL);
		Intent press = waitFor(() -> shadowOf(app).getNextStartedActivity());
		ActivityController<DoorBellNewActivity> prompt = Robolectric.buildActivity(DoorBellNewActivity.class, press).setup();
		DoorBellNewActivity bell = prompt.get();
		assertEquals("Front door", ((TextView) bell.findViewById(R.id.tv_info)).getText().toString());
		// Triggering target 0 must start APdeviceMonitorActivity, as the next assertion requires.
		bell.onTrigger(0);
		Intent live = waitFor(() -> shadowOf(bell).getNextStartedActivity());
		assertEquals(APdeviceMonitorActivity.class.getName(), live.getComponent().getClassName());
		// The prompt is taken through pause, stop and destroy so that its lifecycle ends inside
		// the test.
		prompt.pause().stop().destroy();
	}
}
