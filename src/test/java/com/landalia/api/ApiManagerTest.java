/*
 * Exercises ApiManager's report calls against a local ApiServer, checking the fields and headers
 * the server recorded and how the saved access token is refreshed or cleared around each call.
 * Before each test the ApiManager singleton is rebound to the test's application, and the static
 * refreshing flag and the cached refresh reply are reset, because all of these outlive a test. One
 * server runs for the whole class and is stopped afterwards. Replies arrive on other threads, so
 * results are polled with LiveViewTest.waitFor.
 */
package com.landalia.api;

import static com.p2p.core.LiveViewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.citysmart.qinyan2.R;
import com.example.cache.CacheManager;
import com.example.core.api.ApiCallback;
import com.landalia.AppConfig;
import com.landalia.entity.AccessToken;
import com.landalia.entity.DeviceInfo;
import com.landalia.global.DeviceInfoHelper;
import com.landalia.global.TokenHelper;
import com.landalia.server.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

	/**
	 * This field is shared by the static useServer and stopServer. It is null until the first
	 * useServer call and again after stopServer.
	 */
	private static ApiServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		useServer(app);
		ApiManager.refreshing = false;
		dropCachedRefresh();
	}

	/** Starts the stand-in server once for a test class and points a fresh ApiManager at it. */
	public static ApiServer useServer(Application app) throws Exception {
		if (server == null) {
			// Port 0 lets the server take any free port, which port() then reports for the base
			// URL.
			server = new ApiServer(0);
			server.start();
		}
		AppConfig.baseUrl = "http://127.0.0.1:" + server.port();
		// The singleton outlives a test: bind it to this test's app.
		Field instance = ApiManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the private static field makes getInstance build a new client bound to app,
		// rather than hand back one bound to an earlier test.
		instance.set(null, null);
		ApiManager.getInstance(app);
		return server;
	}

	// No cached refresh reply is replayed, and none is left for other tests.
	@After
	public void dropCachedRefresh() {
		// The empty entry is stored with zero expiry minutes, overwriting any cached refresh
		// reply. The default of 10 is restored straight after, so later entries expire normally.
		CacheManager.defaultExpireMinutes = 0;
		CacheManager.put("/user/refresh_token", "");
		CacheManager.defaultExpireMinutes = 10;
		CacheManager.get("/user/refresh_token");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		server = null;
	}

	private static ApiServer.Received received(String path, String field, String value) {
		// Returns the first recorded request to path whose access_token header (when field is
		// null) or named form field equals value. It returns null otherwise, so waitFor keeps
		// polling.
		for (ApiServer.Received r : server.received())
			if (r.path.equals(path) && value.equals(field == null ? r.headers.get("access_token") : r.fields.get(field)))
				return r;
		return null;
	}

	private void saveToken(String token, String expiration, int refreshMinutes) {
		AccessToken t = new AccessToken();
		t.accessToken = token;
		t.expiration = expiration;
		t.refreshMinutes = refreshMinutes;
		t.userId = "u1";
		TokenHelper.saveToken(app, t);
	}

	@Test
	public void installIsReportedAndDueTokenRefreshed() throws Exception {
		ApiServer.Token issued = server.issueToken("u1", "g1", 10);
		saveToken(issued.accessToken, issued.expiration, issued.refreshMinutes);
		// A token just issued with 10 refresh minutes reads status 1, and after the refresh it
		// must read 0.
		assertEquals(1, TokenHelper.getInstance().getStatus(app));

		ApiManager.reportInstall(new ApiCallback<String>());
		// The install report is sent with the old token, so it is matched by that header value.
		ApiServer.Received install = waitFor(() -> received("/app/new_install", null, issued.accessToken));
		// Polls until the saved token differs from the issued one, which means the refresh reply
		// has been stored.
		AccessToken fresh = waitFor(() -> {
			AccessToken t = TokenHelper.getAccessToken(app);
			return t.accessToken.equals(issued.accessToken) ? null : t;
		});
		assertEquals("g1", fresh.gid);
		assertEquals(0, TokenHelper.getInstance().getStatus(app));
		assertEquals(false, ApiManager.refreshing);

		DeviceInfo info = DeviceInfoHelper.getDeviceInfo(app);
		// The client identity is the client id and the device id joined by a bar. It is sent both
		// as a form field and as the cid header.
		String cid = info.clientId + "|" + info.deviceId;
		assertEquals(Build.VERSION.RELEASE, install.fields.get("mobilesystemversion"));
		assertEquals(Build.MODEL, install.fields.get("mobilemodel"));
		assertEquals("android", install.fields.get("mobileplatform"));
		assertEquals("1.0", install.fields.get("clientversion"));
		assertEquals(cid, install.fields.get("clientidentity"));
		assertEquals(cid, install.headers.get("cid"));
		assertEquals("1.0", install.headers.get("v"));
		assertEquals("android", install.headers.get("p"));
		assertEquals("en", install.headers.get("accept-language"));
		assertEquals("false", install.headers.get("isdebuging"));
	}

	@Test
	public void deviceAccessAndLoginAreReported() throws Exception {
		String[] reply = new String[2];
		ApiManager.reportDeviceAccess("g7", "1234567", 2, new ApiCallback<String>() {
			@Override
			public void onData(String data) {
				reply[1] = data;
			}
		});
		// A reply cancels the client's latest request: wait for it before the next one.
		waitFor(() -> reply[1]);
		// The report was recorded before its reply came back, so no polling is needed. The
		// GCUserId value tells this request apart from others on the shared server.
		ApiServer.Received access = received("/app/device_access_log", "GCUserId", "g7");
		assertEquals("1234567", access.fields.get("DeviceId"));
		assertEquals("2", access.fields.get("ActionType"));

		ApiManager.reportLogin("g8", "acc8", new ApiCallback<String>() {
			@Override
			public void onData(String data) {
				reply[0] = data;
			}
		});
		waitFor(() -> reply[0]);
		assertTrue(reply[0].contains("\"code\":0"));
		ApiServer.Received login = received("/app/login_log", "GCUserId", "g8");
		assertEquals("acc8", login.fields.get("Account"));
		assertEquals(Build.MODEL, login.fields.get("MobileModel"));
		assertEquals(Build.VERSION.RELEASE, login.fields.get("MobileSystemVersion"));
	}

	@Test
	public void expiredTokenIsClearedAndFailedRefreshReleasesFlag() throws Exception {
		// An expiration far in the past gives status 2, and reporting then deletes the saved token
		// before it returns, so no wait is needed.
		saveToken("old", "2000-01-01 00:00:00", 30);
		assertEquals(2, TokenHelper.getInstance().getStatus(app));
		ApiManager.reportInstall(new ApiCallback<String>());
		assertNull(TokenHelper.getAccessToken(app));

		// A token the server does not know: code 1000, the token stays.
		ApiServer.Token due = server.issueToken("u1", "g1", 10);
		saveToken("unknown", due.expiration, due.refreshMinutes);
		ApiManager.reportInstall(new ApiCallback<String>());
		// The flag is already set when reportInstall returns, before the refresh completes on
		// another thread.
		assertTrue(ApiManager.refreshing);
		waitFor(() -> !ApiManager.refreshing);
		// The server rejects the unknown token: the user is shown the not-logged-in message, and
		// the saved token is kept, not cleared.
		assertEquals(app.getString(R.string.error_code_no_login), ShadowToast.getTextOfLatestToast());
		assertEquals("unknown", TokenHelper.getAccessToken(app).accessToken);

		// No server answering: the failure releases the flag too.
		AppConfig.baseUrl = "http://127.0.0.1:1";
		ApiManager.reportInstall(new ApiCallback<String>());
		assertTrue(ApiManager.refreshing);
		waitFor(() -> !ApiManager.refreshing);
	}
}
