/*
 * Pages through images in the app's image directory whose names contain the "callId" extra, sorted
 * by AreaNames.sortFiles, and opens at the "currentImage" index (default 0). When the directory is
 * missing or nothing matches, the pager gets an empty list. Leaving the foreground finishes the
 * activity, so it never resumes on an old page.
 */
package com.landalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.citysmart.qinyan2.R;
import com.landalia.util.AreaNames;
import com.lib.imagesee.FilePagerAdapter;
import com.lib.imagesee.GalleryViewPager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class ImageSeeActivity extends BaseActivity {
	private Context context;
	private GalleryViewPager viewPager;
	private int currentIndex;
	String devId = "",callId;
	File[] files;
	List<String> imagePaths;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagegallay);
		context = this;
		intent = getIntent();
		currentIndex = intent.getIntExtra("currentImage", 0);
		devId = intent.getStringExtra("currentDevId");
		callId = getIntent().getStringExtra("callId");
		imagePaths = new ArrayList<String>();
		File imageDirectory = AreaNames.getImageDirectory(this);
		FileFilter filter = new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				// Only regular files whose names contain the call id are kept; directories are
				// skipped.
				if (pathname.isFile()
						&& pathname.getName().contains(callId)) {
					return true;
				} else {
					return false;
				}
			}
		};
		if (imageDirectory != null && imageDirectory.exists()) {
			files = imageDirectory.listFiles(filter);
		}
		// files stays null when the directory is missing, so the path list stays empty.
		if (files != null) {
			files = AreaNames.sortFiles(files);
			for (int j = 0; j < files.length; j++) {
				imagePaths.add(files[j].getPath());
			}
		}
		FilePagerAdapter pagerAdapter = new FilePagerAdapter(context,
				imagePaths);
		viewPager = (GalleryViewPager) findViewById(R.id.viewer);
		// Keeps one page on each side of the current one loaded.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageSelected(int position) {
			}

			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public final int getPageId() {
		return 54;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any pause, such as another screen opening, closes the viewer.
		finish();
	}
}
