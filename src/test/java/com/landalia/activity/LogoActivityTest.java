/*
 * Checks the launch screen: with no account set it falls back to the no-name account, and after
 * two seconds on the main looper's clock it starts MainActivity and finishes. accountId is cleared
 * first because it is static, and another test may have left an account in it.
 */
package com.landalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.landalia.global.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

	@Test
	public void startOpensMainScreenAfterTwoSeconds() {
		GlobalConfig.accountId = null;
		ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
		LogoActivity logo = controller.get();
		assertEquals(GlobalConfig.NO_NAME_ACCOUNT, GlobalConfig.accountId);

		// idleFor advances the paused looper's clock without real waiting. 1900 ms stops short of
		// the delay, and 200 ms more passes it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(logo.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Once created, MainActivity stores itself in the static context field.
		assertEquals(main, MainActivity.context);
	}
}
