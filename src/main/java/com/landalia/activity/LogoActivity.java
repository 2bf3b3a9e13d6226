/*
 * Shows the launch screen layout and initialises the global configuration with this activity. It
 * then posts message 17 to a LogoHandler bound to this activity, to be handled after a two-second
 * delay.
 */
package com.landalia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.citysmart.qinyan2.R;
import com.landalia.global.GlobalConfig;
import com.landalia.global.MyApp;

/**
 * 应用入口Logo界面
 */
public class LogoActivity extends BaseActivity {
	private MyApp app;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		handler = new LogoHandler(this);
		app = (MyApp) getApplication();
		GlobalConfig.init(this);
		final Message msg = new Message();
		msg.what = 17;
		handler.sendMessageDelayed(msg, 2000L);
	}

	@Override
	public final int getPageId() {
		return 0;
	}


}
