/*
 * Stands in for the photo view library's HackyViewPager (no registry serves the library): the
 * ViewPager the zoomable image pages are shown in.
 */
package com.lib.imagesee2;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}
}
