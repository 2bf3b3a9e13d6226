/*
 * Drives the help, about and forgot-password screens under Robolectric and checks each screen's
 * web view through its shadow: the address it loaded, the client callbacks for page start, links
 * and progress, and the progress dialog those callbacks show and dismiss.
 */
package com.landalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Help, about and forgot-password: the page's address is loaded with the loading dialog up until
 * the page is done, and a link opens in the same view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	@Test
	public void pagesLoadWithTheLoadingDialog() {
		QyHelpActivity help = Robolectric.buildActivity(QyHelpActivity.class).setup().get();
		check(help.webView, "http://www.help.example/app/intro/help.html");
		assertTrue(help.progressDialog.isShowing());
		// The finished address here is a dummy value, because finishing a page is what must
		// dismiss the dialog.
		shadowOf(help.webView).getWebViewClient().onPageFinished(help.webView, "x");
		assertFalse(help.progressDialog.isShowing());

		QyAboutActivity about = Robolectric.buildActivity(QyAboutActivity.class).setup().get();
		check(about.webView, "http://www.vendor.example/intro/index.html");
		assertTrue(about.progressDialog.isShowing());

		QyForgetPwdActivity forget = Robolectric.buildActivity(QyForgetPwdActivity.class).setup().get();
		check(forget.webView, "https://account.example/pw/");
		// The forgot-password screen dismisses its dialog from the chrome client's progress
		// instead: at 60 the dialog stays up, and at 100 it is taken down.
		shadowOf(forget.webView).getWebChromeClient().onProgressChanged(forget.webView, 60);
		assertTrue(forget.progressDialog.isShowing());
		shadowOf(forget.webView).getWebChromeClient().onProgressChanged(forget.webView, 100);
		assertFalse(forget.progressDialog.isShowing());
	}

	// The address is loaded and the page start shows the dialog; a link stays in the view.
	private static void check(WebView view, String url) {
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		// Page start is fired here so that the caller's check that the dialog is showing holds
		// after every call.
		shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
		// Returning true means the client handled the link itself, and the next assertion proves
		// it did so by loading the link into this same view.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url + "#next"));
		assertEquals(url + "#next", shadowOf(view).getLastLoadedUrl());
	}
}
