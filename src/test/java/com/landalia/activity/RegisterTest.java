/*
 * Covers account registration through the chooser, the phone form, the country search, the
 * verification code dialog and the second step. Requests go to an ApiServer that ApiManagerTest
 * sets up for the app before each test and stops once after the class. Answers arrive from a
 * background request, so the tests wait on the progress dialog or on the activity finishing before
 * they check the latest toast. The server records what it received and returns the code it issued,
 * which lets the phone test type the real code.
 */
package com.landalia.activity;

import static com.p2p.core.LiveViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.citysmart.qinyan2.R;
import com.landalia.api.ApiManagerTest;
import com.landalia.global.GlobalConfig;
import com.landalia.server.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Static so the class-level stop can reach it; each setUp assigns it again.
	 */
	private static ApiServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = ApiManagerTest.useServer(app);
	}

	@AfterClass
	public static void stopServer() {
		ApiManagerTest.stopServer();
	}

	/**
	 * Compares only against the latest toast, so each check must come right after the step that
	 * shows it.
	 */
	private void assertToast(int resId) {
		assertEquals(app.getString(resId), ShadowToast.getTextOfLatestToast());
	}

	private static String text(BaseActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(BaseActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static RegisterActivity2 step2(Intent intent) {
		return Robolectric.buildActivity(RegisterActivity2.class, intent).setup().get();
	}

	@Test
	public void phoneRegistration() throws Exception {
		AltogetherRegisterActivity chooser = Robolectric.buildActivity(AltogetherRegisterActivity.class).setup().get();
		chooser.findViewById(R.id.register).performClick();
		RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class,
				shadowOf(chooser).getNextStartedActivity()).setup().get();
		assertTrue(chooser.isFinishing());
		// The form starts on +1 United States.
		assertEquals("+1", text(form, R.id.count));
		assertEquals("United States", text(form, R.id.name));

		form.findViewById(R.id.country).performClick();
		SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		// Searching "chin" leaves one match, and picking it returns +86 China to the form.
		type(list, R.id.search, "chin");
		ListView countries = (ListView) list.findViewById(R.id.list);
		assertEquals(1, countries.getAdapter().getCount());
		shadowOf(countries).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.isFinishing());
		assertEquals("+86", text(form, R.id.count));
		assertEquals("China", text(form, R.id.name));

		View next = form.findViewById(R.id.next);
		// An empty phone and 12345 are each refused with their own toast.
		next.performClick();
		assertToast(R.string.input_phone);
		type(form, R.id.account_name, "12345");
		next.performClick();
		assertToast(R.string.phone_too_long);
		type(form, R.id.account_name, "13800138000");
		next.performClick();
		// The code dialog is the first alert after the progress dialog, so a change in the latest
		// alert marks the server's answer.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != form.progressDialog);
		AlertDialog codeDialog = ShadowAlertDialog.getLatestAlertDialog();
		// The server returns the code it issued for country 86 and this phone.
		String code = server.verifyCode("86", "13800138000");
		((EditText) shadowOf(codeDialog).getView()).setText(code);
		codeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(form).getNextStartedActivity();
		assertEquals("86", intent.getStringExtra("count"));
		assertEquals(code, intent.getStringExtra("code"));

		// +86: no email; the passwords must match
		RegisterActivity2 register = step2(intent);
		assertEquals(View.GONE, register.findViewById(R.id.layout_email).getVisibility());
		type(register, R.id.pwd, "secret1");
		type(register, R.id.confirm_pwd, "secret2");
		register.findViewById(R.id.register).performClick();
		assertToast(R.string.differentpassword);
		type(register, R.id.confirm_pwd, "secret1");
		// Registering must change accountId, and GlobalConfig.init must reload the same id, which
		// shows it was saved.
		String before = GlobalConfig.accountId;
		register.findViewById(R.id.register).performClick();
		waitFor(register::isFinishing);
		assertToast(R.string.register_success);
		assertNotEquals(before, GlobalConfig.accountId);
		String registered = GlobalConfig.accountId;
		GlobalConfig.init(app);
		assertEquals(registered, GlobalConfig.accountId);

		// Another country asks for the email too.
		intent.putExtra("count", "1");
		assertEquals(View.VISIBLE, step2(intent).findViewById(R.id.layout_email).getVisibility());
	}

	@Test
	public void emailRegistrationAndRefusals() throws Exception {
		AltogetherRegisterActivity chooser = Robolectric.buildActivity(AltogetherRegisterActivity.class).setup().get();
		chooser.findViewById(R.id.register_type_email).performClick();
		chooser.findViewById(R.id.register).performClick();
		Intent intent = shadowOf(chooser).getNextStartedActivity();
		RegisterActivity2 register = step2(intent);
		assertEquals(View.VISIBLE, register.findViewById(R.id.layout_email).getVisibility());
		// In email mode, an empty email gives input_email.
		register.findViewById(R.id.register).performClick();
		assertToast(R.string.input_email);

		type(register, R.id.email, "me@example.com");
		type(register, R.id.pwd, "123");
		type(register, R.id.confirm_pwd, "123");
		register.findViewById(R.id.register).performClick();
		// Unlike the earlier checks, this refusal comes after the progress dialog closes, so it is
		// the answer to a request.
		waitFor(() -> !register.progressDialog.isShowing());
		assertToast(R.string.password_too_short);
		type(register, R.id.pwd, "123456");
		type(register, R.id.confirm_pwd, "123456");
		register.findViewById(R.id.register).performClick();
		waitFor(register::isFinishing);
		assertToast(R.string.register_success);

		// Registering the same email a second time is refused with account_exists.
		RegisterActivity2 again = step2(intent);
		type(again, R.id.email, "me@example.com");
		type(again, R.id.pwd, "123456");
		type(again, R.id.confirm_pwd, "123456");
		again.findViewById(R.id.register).performClick();
		waitFor(() -> !again.progressDialog.isShowing());
		assertToast(R.string.account_exists);

		// A phone code that was never sent
		RegisterActivity2 phone = step2(new Intent(app, RegisterActivity2.class)
				.putExtra("count", "86").putExtra("phone", "13900000000").putExtra("code", "123456"));
		type(phone, R.id.pwd, "123456");
		type(phone, R.id.confirm_pwd, "123456");
		phone.findViewById(R.id.register).performClick();
		waitFor(() -> !phone.progressDialog.isShowing());
		assertToast(R.string.verify_code_error);
	}

	@Test
	public void cancelledWaitDropsTheAnswer() throws Exception {
		// The isEmailRegister extra opens step two in email mode without the chooser.
		RegisterActivity2 register = step2(new Intent(app, RegisterActivity2.class).putExtra("isEmailRegister", true));
		type(register, R.id.email, "late@example.com");
		type(register, R.id.pwd, "123456");
		type(register, R.id.confirm_pwd, "123456");
		register.findViewById(R.id.register).performClick();
		// Cancelling the progress dialog at once shows wait_cancelled.
		register.progressDialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertToast(R.string.wait_cancelled);
		// Waits until the server has recorded this email, which shows the request was still sent.
		waitFor(() -> {
			for (ApiServer.Received r : server.received())
				if ("late@example.com".equals(r.fields.get("Email")))
					return true;
			return false;
		});
		// Gives the late answer time to arrive. After idling, the screen must not have finished or
		// replaced the toast.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(register.isFinishing());
		assertToast(R.string.wait_cancelled);
	}
}
