/*
 * Attached to each API callback, it calls the owning client's cancel() on an API_RESPONSE message
 * and ignores every other message.
 */
package com.landalia.api;

import android.os.Handler;
import android.os.Message;

import com.example.core.api.ApiCallback;

final class ApiHandler extends Handler {

	final ApiClient apiClient;

	ApiHandler(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case ApiCallback.API_RESPONSE:
			apiClient.cancel();
			break;
		default:
			break;
		}

	}
}
