/*
 * Passes the activity's progressDialog to PageLoadingWebViewClient with false, where
 * HelpWebViewClient passes true.
 */
package com.landalia.activity;

/**
 * 找回密码：页面开始加载时显示等待框（加载完由 ForgetPwdChromeClient 关掉），链接在本页面打开
 */
final class ForgetPwdWebViewClient extends PageLoadingWebViewClient {

	ForgetPwdWebViewClient(QyForgetPwdActivity activity) {
		super(activity.progressDialog, false);
	}
}
