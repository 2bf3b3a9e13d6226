/*
 * Reuses the about screen's progressDialog and passes true to PageLoadingWebViewClient.
 */
package com.landalia.activity;

/**
 * 关于：页面加载时显示等待框，链接在本页面打开
 */
final class AboutWebViewClient extends PageLoadingWebViewClient {

	AboutWebViewClient(QyAboutActivity activity) {
		super(activity.progressDialog, true);
	}
}
