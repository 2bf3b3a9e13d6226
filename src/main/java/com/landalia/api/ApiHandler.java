package com.landalia.api;

import android.os.Handler;
import android.os.Message;

final class ApiHandler extends Handler {

	final ApiClient apiClient;

	ApiHandler(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 200:
			apiClient.cancel();
			break;
		default:
			break;
		}

	}
}
