/*
 * Turns the server's answer to an update check into exactly one message on the waiting screen's
 * handler: CURRENT, NEW_VERSION with the version string as obj, or FAILED. Network failures and
 * unreadable answers both end in FAILED.
 */
package com.landalia.thread;

import android.os.Handler;

import com.example.core.api.ApiCallback;
import com.example.core.api.ApiResponse;
import com.http.client.error.HttpError;

import org.json.JSONObject;

/**
 * 检查更新的应答：CURRENT 已是最新，NEW_VERSION（obj 为最新版本号）有新版本，FAILED 没查到
 */
public class UpdateCheckCallback extends ApiCallback<String> {

	public static final int CURRENT = 1;
	public static final int NEW_VERSION = 2;
	public static final int FAILED = 3;

	private final Handler target;

	UpdateCheckCallback(Handler target) {
		this.target = target;
	}

	@Override
	public void onData(String data) {
		try {
			// Bad JSON, a data field that is not a JSON object, missing data or a non-zero code
			// all fall through to the FAILED message below.
			ApiResponse response = ApiResponse.fromJson(new JSONObject(data));
			if (response.code == 0) {
				JSONObject json = (JSONObject) response.data;
				if (json.optInt("current") == 1) {
					target.obtainMessage(CURRENT).sendToTarget();
				} else {
					target.obtainMessage(NEW_VERSION, json.optString("version")).sendToTarget();
				}
				return;
			}
		} catch (Exception e) {
		}
		target.obtainMessage(FAILED).sendToTarget();
	}

	@Override
	public void onFailure(HttpError e, String msg) {
		target.obtainMessage(FAILED).sendToTarget();
	}
}
