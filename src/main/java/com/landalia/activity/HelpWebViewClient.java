/*
 * Passes the progress dialog like ForgetPwdWebViewClient, but with true as the second argument.
 */
package com.landalia.activity;

/**
 * 帮助：页面加载时显示等待框，链接在本页面打开
 */
final class HelpWebViewClient extends PageLoadingWebViewClient {

	HelpWebViewClient(QyHelpActivity activity) {
		super(activity.progressDialog, true);
	}
}
