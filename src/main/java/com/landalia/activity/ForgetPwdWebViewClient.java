package com.landalia.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 找回密码：页面开始加载时显示等待框（加载完由 ForgetPwdChromeClient 关掉），链接在本页面打开
 */
final class ForgetPwdWebViewClient extends WebViewClient {

	final QyForgetPwdActivity activity;

	ForgetPwdWebViewClient(QyForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressDialog.show();
	}
}
