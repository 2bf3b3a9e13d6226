/*
 * Keeps every link inside the same WebView and ties the given progress dialog to page loads. The
 * dialog is shown on every page start, but is dismissed on finish only when dismissOnFinish is
 * set; otherwise its owner must dismiss it.
 */
package com.landalia.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landalia.widget.ConfirmDialog;

/**
 * 网页：页面开始加载时显示等待框，链接在本页面打开；dismissOnFinish 时加载完关掉等待框
 */
class PageLoadingWebViewClient extends WebViewClient {

	final ConfirmDialog progressDialog;
	private final boolean dismissOnFinish;

	PageLoadingWebViewClient(ConfirmDialog progressDialog, boolean dismissOnFinish) {
		this.progressDialog = progressDialog;
		this.dismissOnFinish = dismissOnFinish;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loadUrl tells the WebView that the link is handled, so it opens
		// here rather than in another app.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		progressDialog.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (dismissOnFinish) {
			progressDialog.dismiss();
		}
	}
}
