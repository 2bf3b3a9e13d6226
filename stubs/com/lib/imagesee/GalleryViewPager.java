/*
 * Stands in for the image gallery library's pager (no registry serves the library): a ViewPager
 * over the pages of a FilePagerAdapter.
 */
package com.lib.imagesee;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GalleryViewPager extends ViewPager {

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
