/*
 * Only message 17 acts, starting MainActivity and then finishing the logo activity; other messages
 * are ignored.
 */
package com.landalia.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Logo界面的消息处理：17 打开主界面并关闭Logo界面
 */
final class LogoHandler extends Handler {

	final LogoActivity activity;

	LogoHandler(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 17) {
			activity.startActivity(new Intent(activity, MainActivity.class));
			// Finishing right after the start leaves MainActivity in place of the logo screen, so
			// Back does not return to it.
			activity.finish();
		}
	}
}
