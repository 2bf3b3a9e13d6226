/*
 * Shows an image in a wrapped ImageView by overriding the two ViewAware hooks that put a bitmap or
 * a drawable into a view; everything else comes from ViewAware.
 */
package com.d.image.aware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView an image is shown in
 */
public class ImageViewAware extends ViewAware {

	public ImageViewAware(ImageView imageView) {
		super(imageView);
	}

	/**
	 * The cast holds because the only constructor takes an ImageView.
	 */
	@Override
	protected void setBitmapInto(Bitmap bitmap, View view) {
		((ImageView) view).setImageBitmap(bitmap);
	}

	@Override
	protected void setDrawableInto(Drawable drawable, View view) {
		((ImageView) view).setImageDrawable(drawable);
	}
}
