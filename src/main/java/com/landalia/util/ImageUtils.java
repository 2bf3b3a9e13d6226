/*
 * Loads bitmaps from content URIs or files, resizes them and writes them as JPEG. Decoding returns
 * whatever BitmapFactory produces, which is null for data it cannot read.
 */
package com.landalia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的读取、缩放和保存
 */
public final class ImageUtils {

	public static Bitmap decodeUri(Context context, Uri uri) throws IOException {
		InputStream in = context.getContentResolver().openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			// The stream closes whether decoding succeeds or throws.
			in.close();
		}
	}

	public static Bitmap decodeFile(File file) {
		return BitmapFactory.decodeFile(file.getPath());
	}

	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 以 JPEG 保存到 dir 下的 name，目录不在时先建
	 */
	public static void saveImage(Bitmap bitmap, String dir, String name) throws IOException {
		File folder = new File(dir);
		// The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
		// below throws instead.
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(folder, name));
		try {
			// Quality is 90 of 100; the stream is closed even if compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
	}
}
