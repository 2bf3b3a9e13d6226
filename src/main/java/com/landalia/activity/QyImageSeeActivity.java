/*
 * A full-screen pager for browsing the images saved in the app's image directory. onCreate reads a
 * start index and an optional image name from the intent. init then lists the directory through
 * ImageFileFilter, sorts the files with AreaNames.sortFiles and gives their paths to
 * ImagePagerAdapter. The screen finishes whenever it is paused, so coming back to it always means
 * a fresh launch.
 */
package com.landalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.citysmart.qinyan2.R;
import com.landalia.util.AreaNames;
import com.lib.imagesee.FilePagerAdapter;
import com.lib.imagesee2.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QyImageSeeActivity extends BaseActivity {

	private Context context;

	private int currentIndex;

	private ViewPager viewPager;

	File[] imageFiles;

	List<String> imagePaths;

	Intent intent;
	
	String imageName, callId;

	String currentDevId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewPager = new HackyViewPager(this);
		viewPager.setBackgroundColor(getResources().getColor(R.color.black));
		setContentView(viewPager);
		context = this;
		intent = getIntent();
		currentIndex = intent.getIntExtra("currentImage", 0);
		currentDevId = intent.getStringExtra("currentDevId");
		callId = getIntent().getStringExtra("callId");
		imageName = intent.getStringExtra("imageName");
		init();
	}

	private void init() {
		imagePaths = new ArrayList<String>();

		File imageDirectory = AreaNames.getImageDirectory(this);

		ImageFileFilter imageFilter = new ImageFileFilter(this);
		// If the directory is missing, imageFiles stays null, the path list stays empty and the
		// pager gets no pages.
		if (null != imageDirectory && imageDirectory.exists()) {
			imageFiles = imageDirectory.listFiles(imageFilter);
		}

		if (null != imageFiles) {

			imageFiles = AreaNames.sortFiles(imageFiles);
			for (int i = 0; i < imageFiles.length; i++) {
				imagePaths.add(imageFiles[i].getPath());
				// A matching imageName overrides the currentImage extra. For example, if the name
				// matches the third sorted file, the pager opens at index 2.
				if (imageName != null && imageFiles[i].getName().equals(imageName)) {
					currentIndex = i;
				}
			}
		}

		viewPager.setAdapter(new ImagePagerAdapter(context, imagePaths));
		new FilePagerAdapter(this, imagePaths);
		// Keeps one page on each side of the current one in memory.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setCurrentItem(currentIndex);
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	@Override
	public final int getPageId() {
		return 54;
	}
}
