/*
 * Shows short toasts from text or from string resources. The showMessage overloads forward to
 * show, so the two names behave the same.
 */
package com.landalia.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public final class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		show(context, context.getString(resId));
	}

	public static void showMessage(Context context, String text) {
		show(context, text);
	}

	public static void showMessage(Context context, int resId) {
		show(context, resId);
	}
}
