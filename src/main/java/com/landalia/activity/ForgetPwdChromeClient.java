/*
 * Watches the load progress of the password-recovery WebView and dismisses the activity's shared
 * progressDialog when loading finishes.
 */
package com.landalia.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 找回密码：页面加载完关掉等待框
 */
final class ForgetPwdChromeClient extends WebChromeClient {

	final QyForgetPwdActivity activity;

	ForgetPwdChromeClient(QyForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		// Only exactly 100 dismisses; any lower value leaves the dialog up.
		if (newProgress == 100) {
			activity.progressDialog.dismiss();
		}
	}
}
