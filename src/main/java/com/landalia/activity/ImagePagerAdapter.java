/*
 * Adds nothing to FilePagerAdapter; it passes the context and the list of image path strings
 * straight to it.
 */
package com.landalia.activity;

import android.content.Context;

import com.lib.imagesee.FilePagerAdapter;

import java.util.List;

/**
 * 图片浏览：一页一张图片
 */
public class ImagePagerAdapter extends FilePagerAdapter {

	public ImagePagerAdapter(Context context, List<String> imagePaths) {
		super(context, imagePaths);
	}
}
