/*
 * Crops the temp photo to a centred square, scales it to 200x200 and saves it under the account
 * id. RESULT_OK is set only when saving succeeds. Otherwise, or if the photo failed to load, the
 * activity still finishes with the default cancelled result.
 */
package com.landalia.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.citysmart.qinyan2.R;
import com.landalia.global.GlobalConfig;
import com.landalia.util.ImageUtils;

import java.io.File;
import java.io.IOException;

/**
 * 裁剪头像：把拍的或选的临时图片裁成正方形，存为账号的头像后返回
 */
public class CutUserPhotoActivity extends BaseActivity implements View.OnClickListener {

	Bitmap photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_user_photo);
		photo = ImageUtils.decodeFile(new File("/sdcard/QinYan/", "temp"));
		((ImageView) findViewById(R.id.cut_image)).setImageBitmap(photo);
		findViewById(R.id.cut_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (photo != null) {
			// Centre crop: a 400x300 photo gives side 300 with offsets 50 and 0.
			int side = Math.min(photo.getWidth(), photo.getHeight());
			Bitmap square = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
			try {
				ImageUtils.saveImage(ImageUtils.scale(square, 200, 200), "/sdcard/QinYan/", GlobalConfig.accountId + ".jpg");
				setResult(RESULT_OK);
			} catch (IOException e) {
			}
		}
		finish();
	}

	@Override
	public final int getPageId() {
		return 83;
	}
}
