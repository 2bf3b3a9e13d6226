// Stands in for the image loader's logger (third-party code no registry serves).
package com.image.loader.util;

import android.util.Log;

public final class Logger {

	private static final String TAG = "ImageLoader";

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
