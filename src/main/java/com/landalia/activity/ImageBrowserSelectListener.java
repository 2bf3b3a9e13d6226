/*
 * Adapter callback for the start of select mode; it shows selectCheckBox and selectLayout and
 * hides titleMiddleLayout, the exact reverse of ImageBrowserDeleteListener on leaving.
 */
package com.landalia.activity;

import android.view.View;

import com.landalia.adapter.ImageListAdapter;

/**
 * Entering select mode swaps the title for the select count and the select-all box.
 */
public class ImageBrowserSelectListener implements ImageListAdapter.SelectListener {

	private final ImageBrowser browser;

	public ImageBrowserSelectListener(ImageBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onSelectMode() {
		browser.selectCheckBox.setVisibility(View.VISIBLE);
		browser.titleMiddleLayout.setVisibility(View.GONE);
		browser.selectLayout.setVisibility(View.VISIBLE);
	}
}
