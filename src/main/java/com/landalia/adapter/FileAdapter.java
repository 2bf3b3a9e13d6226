/*
 * Shows every file in the image directory as a center-cropped tile 100 dp high, and opens
 * QyImageSeeActivity with the file name when a tile is tapped. The listing is read once in the
 * constructor and is not refreshed afterwards.
 */
package com.landalia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.landalia.activity.QyImageSeeActivity;
import com.landalia.util.AreaNames;

import java.io.File;
import java.util.Arrays;

/**
 * 文件页的格子：图片目录里保存的截图，按文件名排
 */
public class FileAdapter extends BaseAdapter {

	Context context;
	File[] files;

	public FileAdapter(Context context) {
		this.context = context;
		files = AreaNames.getImageDirectory(context).listFiles();
		// listFiles returns null when the directory does not exist or cannot be read; the empty
		// array keeps getCount at zero.
		if (files == null) {
			files = new File[0];
		}
		// File compares by path; since all entries share one directory, this sorts them by name.
		Arrays.sort(files);
	}

	@Override
	public int getCount() {
		return files.length;
	}

	@Override
	public Object getItem(int position) {
		return files[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) (100 * context.getResources().getDisplayMetrics().density)));
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height, so one sixteenth of the pixels, which
		// keeps the tiles light.
		options.inSampleSize = 4;
		view.setImageBitmap(BitmapFactory.decodeFile(files[position].getPath(), options));
		// 点一张看大图 (QyImageSeeActivity)
		final String imageName = files[position].getName();
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, QyImageSeeActivity.class);
				intent.putExtra("imageName", imageName);
				context.startActivity(intent);
			}
		});
		return view;
	}
}
