/*
 * Receives the update check's result on the handler's thread. It closes the wait dialog and shows
 * one toast for the result, unless the user has already cancelled.
 */
package com.landalia.fragment;

import android.os.Handler;
import android.os.Message;

import com.citysmart.qinyan2.R;
import com.landalia.thread.UpdateCheckCallback;
import com.landalia.util.ToastUtil;

/**
 * 检查更新的结果：关掉等待框并告诉用户；用户已取消时不理会
 */
final class UpdateHandler extends Handler {

	final SettingFrag frag;

	UpdateHandler(SettingFrag frag) {
		this.frag = frag;
	}

	@Override
	public void handleMessage(Message msg) {
		// After a cancel, late results are dropped, so no toast appears and the dismissed dialog
		// isn't touched again.
		if (frag.updateCanceled) {
			return;
		}
		frag.updateDialog.dismiss();
		switch (msg.what) {
		case UpdateCheckCallback.CURRENT:
			ToastUtil.showMessage(frag.context, R.string.is_latest_version);
			break;
		case UpdateCheckCallback.NEW_VERSION:
			// msg.obj fills the placeholder in new_version_found.
			ToastUtil.showMessage(frag.context, frag.context.getString(R.string.new_version_found, msg.obj));
			break;
		// Every other what value, including failures, shows check_update_failed.
		default:
			ToastUtil.showMessage(frag.context, R.string.check_update_failed);
			break;
		}
	}
}
