package com.landalia.activity;

import android.content.Context;
import android.os.Bundle;

import com.citysmart.qinyan2.R;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

	/**
	 * 主界面的上下文，各个Fragment从这里读取
	 */
	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
	}

	@Override
	public final int getPageId() {
		return 1;
	}
}
