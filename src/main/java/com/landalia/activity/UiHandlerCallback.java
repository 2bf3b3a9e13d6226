/*
 * Applies a group open or close on the handler's thread. For EXPAND the header is looked up by the
 * index arg1; for COLLAPSE the header must arrive as msg.obj. In both cases the header's selected
 * state and the content's visibility follow msg.what.
 */
package com.landalia.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Opens (EXPAND) or closes (COLLAPSE) the group arg1, then frees its busy flag.
 */
public class UiHandlerCallback implements Handler.Callback {

	static final int EXPAND = 1;
	static final int COLLAPSE = 2;

	private final DefenceAreaControlActivity activity;

	public UiHandlerCallback(DefenceAreaControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		View header = msg.what == EXPAND ? activity.getAreaLayout(msg.arg1) : (View) msg.obj;
		header.setSelected(msg.what == EXPAND);
		activity.getContentLayout(msg.arg1).setVisibility(msg.what == EXPAND ? View.VISIBLE : View.GONE);
		activity.setAreaBusy(msg.arg1, false);
		return true;
	}
}
