/*
 * Application entry point. It publishes itself and its context in static fields, then sets up
 * cache, base URL, crash reporting, the API layer and the P2P core in a fixed order. From then on
 * every device reply reaches the app as a broadcast through P2PReplyListener.
 */
package com.landalia.global;

import android.app.Application;
import android.content.Context;

import com.citysmart.qinyan2.R;
import com.example.cache.CacheManager;
import com.example.core.api.ApiCallback;
import com.landalia.AppConfig;
import com.landalia.api.ApiManager;
import com.landalia.api.BuglyHelper;
import com.p2p.core.P2PCore;
import com.p2p.core.utils.VersionUtils;

/**
 * 应用程序
 */
public class MyApp extends Application {

	public static MyApp app;
	public static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		// Set first, since GlobalContacts and other static helpers read MyApp.appContext.
		appContext = getApplicationContext();
		CacheManager.init(appContext);
		// baseUrl is set before the API manager is created and the install is reported.
		AppConfig.baseUrl = getString(R.string.base_url);
		BuglyHelper.init(appContext);
		BuglyHelper.initBugly("official", VersionUtils.getVersion());
		ApiManager.getInstance(appContext);
		ApiManager.reportInstall(new ApiCallback<String>());
		// Registers the one listener that turns device replies into app broadcasts.
		P2PCore.getInstance().p2pInit(appContext, new P2PReplyListener(appContext));
	}
}
