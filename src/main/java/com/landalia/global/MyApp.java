package com.landalia.global;

import android.app.Application;
import android.content.Context;

import com.example.cache.CacheManager;
import com.p2p.core.P2PCore;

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
		appContext = getApplicationContext();
		CacheManager.init(appContext);
		P2PCore.getInstance().p2pInit(appContext, new P2PReplyListener(appContext));
	}
}
