/*
 * Describes a view that can show a loaded image: its size and scale type, the view it wraps,
 * whether it is gone, an id, and setters that report success.
 */
package com.d.image.aware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * A view an image is shown in
 */
public interface ImageAware {

	int getWidth();

	int getHeight();

	ViewScaleType getScaleType();

	View getWrappedView();

	boolean isCollected();

	int getId();

	boolean setBitmap(Bitmap bitmap);

	boolean setDrawable(Drawable drawable);
}
