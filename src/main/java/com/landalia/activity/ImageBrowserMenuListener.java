/*
 * Routes bottom-menu taps: ITEM_DELETE calls ImageBrowser.showDeleteDialog with the browser, and
 * any other item does nothing.
 */
package com.landalia.activity;

import com.landalia.widget.BottomMenuHelper;

/**
 * The bottom menu of the image browser: delete asks first.
 */
public class ImageBrowserMenuListener implements BottomMenuHelper.MenuListener {

	private final ImageBrowser browser;

	public ImageBrowserMenuListener(ImageBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onMenuClick(int item) {
		if (item == BottomMenuHelper.ITEM_DELETE) {
			ImageBrowser.showDeleteDialog(browser);
		}
	}
}
