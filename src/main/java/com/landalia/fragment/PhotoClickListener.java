/*
 * The avatar click offers two choices, take photo or pick from the album. The same object handles
 * both the view click and the chosen list item.
 */
package com.landalia.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.citysmart.qinyan2.R;

/**
 * 点头像：选拍照或从相册取图
 */
final class PhotoClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final SettingFrag frag;

	PhotoClickListener(SettingFrag frag) {
		this.frag = frag;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(frag.getActivity())
				.setItems(new String[] { frag.getString(R.string.take_photo), frag.getString(R.string.choose_photo) }, this)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 is the first item, take_photo; any other index is the album choice.
		if (which == 0) {
			SettingFrag.takePhoto(frag);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			// The picked image comes back to frag's onActivityResult under request code 3021.
			frag.startActivityForResult(intent, 3021);
		}
	}
}
