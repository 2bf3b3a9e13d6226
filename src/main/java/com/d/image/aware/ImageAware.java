package com.d.image.aware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.image.loader.core.types.ImageScaleType;

/**
 * A view an image is shown in
 */
public interface ImageAware {

	int getWidth();

	int getHeight();

	ImageScaleType getScaleType();

	View getWrappedView();

	boolean isCollected();

	int getId();

	boolean setBitmap(Bitmap bitmap);

	boolean setDrawable(Drawable drawable);
}
