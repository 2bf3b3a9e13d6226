/*
 * Runs when the delete confirmation is accepted, working directly on the browser's adapter and
 * views.
 */
package com.landalia.activity;

import android.content.DialogInterface;
import android.view.View;

import java.io.File;

/**
 * Confirmed delete: removes the selected images, leaves select mode and lists what is left.
 */
public class ImageBrowserDeleteListener implements DialogInterface.OnClickListener {

	private final ImageBrowser browser;

	public ImageBrowserDeleteListener(ImageBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (File file : browser.adapter.getSelectedFiles()) {
			// delete()'s result is not checked, so a file that cannot be removed is skipped
			// without notice and shows again after updateData.
			file.delete();
		}
		// These three visibility changes reverse those made by ImageBrowserSelectListener.
		browser.adapter.exitSelectMode();
		browser.selectCheckBox.setVisibility(View.GONE);
		browser.titleMiddleLayout.setVisibility(View.VISIBLE);
		browser.selectLayout.setVisibility(View.GONE);
		browser.adapter.updateData();
	}
}
