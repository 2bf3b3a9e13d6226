package com.landalia.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * 界面编号
	 */
	public abstract int getPageId();
}
