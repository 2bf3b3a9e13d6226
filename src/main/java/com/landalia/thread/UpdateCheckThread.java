/*
 * Reads the app version on this worker thread, then posts the real request to the main thread.
 * There ApiManager.checkUpdate runs, and UpdateCheckCallback later sends its result message to the
 * given handler.
 */
package com.landalia.thread;

import android.os.Handler;
import android.os.Looper;

import com.landalia.api.ApiManager;
import com.p2p.core.utils.VersionUtils;

/**
 * 检查更新：向服务器问最新版本，结果发给 handler（UpdateCheckCallback 的消息）
 */
public class UpdateCheckThread extends Thread {

	private final Handler handler;

	public UpdateCheckThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		final String version = VersionUtils.getVersion();
		// 网络客户端的请求要从有消息循环的线程发出，回调也在主线程
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ApiManager.checkUpdate(version, new UpdateCheckCallback(handler));
			}
		});
	}
}
