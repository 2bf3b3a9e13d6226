/*
 * Month filter of the alarm list. A click builds a fresh year and month wheel in a dialog. The
 * positive button filters to the chosen month, the neutral button to the key_name choice, and both
 * update the month label and filter again.
 */
package com.landalia.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.citysmart.qinyan2.R;
import com.landalia.wheel.timelayout.TimeWheelLayout;

/**
 * 点月份选择：滚轮选年月后只显示那个月的报警，选“全部”不按月过滤
 */
final class TimeSpinnerClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final KeyboardFrag frag;

	TimeSpinnerClickListener(KeyboardFrag frag) {
		this.frag = frag;
	}

	@Override
	public void onClick(View v) {
		// The wheel is kept on the fragment so the button handler reads the value from this
		// dialog's wheel.
		frag.timeWheel = new TimeWheelLayout(frag.getActivity());
		new AlertDialog.Builder(frag.getActivity()).setView(frag.timeWheel)
				.setPositiveButton(R.string.ensure, this)
				.setNeutralButton(R.string.key_name, this)
				.setNegativeButton(R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive and neutral buttons reach here, because cancel has no listener and
		// just closes the dialog with the filter unchanged.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			frag.filterText = frag.timeWheel.getMonth();
		} else {
			// The neutral button stores its own label text as filterText, the same text the month
			// label then shows.
			frag.filterText = frag.getString(R.string.key_name);
		}
		frag.monthText.setText(frag.filterText);
		frag.filterRecords();
	}
}
