/*
 * Shows a loaded bitmap as a RoundedDrawable with corner radius 10 and no margin, accepting only
 * ImageViewAware targets and rejecting any other with IllegalArgumentException.
 */
package com.d.image.display;

import android.graphics.Bitmap;

import com.d.image.aware.ImageAware;
import com.d.image.aware.ImageViewAware;

public final class BitmapDisplayer implements Displayer {

	protected final int cornerRadius;
	protected final int margin;

	public BitmapDisplayer(){
		super();
		cornerRadius = 10;
		margin = 0;
	}

	@Override
	public final void display(Bitmap bitmap, ImageAware imageAware) {
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		imageAware.setDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));

	}
	
}
