/*
 * Hands a loaded bitmap to an ImageAware for showing.
 */
package com.d.image.display;

import android.graphics.Bitmap;

import com.d.image.aware.ImageAware;

/**
 * Shows a loaded bitmap in an ImageAware
 */
public interface Displayer {

	void display(Bitmap bitmap, ImageAware imageAware);
}
