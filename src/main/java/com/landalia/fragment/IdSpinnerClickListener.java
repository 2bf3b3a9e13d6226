/*
 * Shows KeyboardFrag's sortPopup device list, which must already exist before the first click.
 */
package com.landalia.fragment;

import android.view.View;

/**
 * 点设备选择：弹出设备列表
 */
final class IdSpinnerClickListener implements View.OnClickListener {

	final KeyboardFrag frag;

	IdSpinnerClickListener(KeyboardFrag frag) {
		this.frag = frag;
	}

	@Override
	public void onClick(View v) {
		frag.sortPopup.show();
	}
}
