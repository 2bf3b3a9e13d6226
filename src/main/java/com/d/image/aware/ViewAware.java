/*
 * Wraps an Android View behind the ImageAware interface, holding it only through a weak reference
 * so the loader never keeps the view alive. Size queries prefer the view's laid-out size and fall
 * back to its layout params. The id is the view's hash, or this wrapper's own hash once the view
 * is collected. Setting a bitmap or drawable succeeds only on the main thread while the view still
 * exists, and then hands off to a subclass hook that does the drawing.
 */
package com.d.image.aware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class ViewAware implements ImageAware {
	protected Reference<View> viewRef;
	protected boolean checkActualViewSize;

	public ViewAware(View view) {
		if (view == null)
			throw new IllegalArgumentException("view must not be null");

		// Once the view is garbage collected, get() returns null, and every method here then
		// treats the wrapper as empty.
		this.viewRef = new WeakReference<View>(view);
		this.checkActualViewSize = true;
	}

	@Override
	public int getWidth() {
		int width = 0;
		
		View view = this.viewRef.get();
		if (view != null) {
			ViewGroup.LayoutParams param = view.getLayoutParams();
			// A WRAP_CONTENT width skips the measured size, so width stays 0 and the fallback
			// returns WRAP_CONTENT.
			if ((this.checkActualViewSize) && (param != null)
					&& (param.width != ViewGroup.LayoutParams.WRAP_CONTENT)) {
				// Example: a view laid out at 300 px returns 300, but before layout getWidth() is
				// 0, so the params value below is used instead.
				width = view.getWidth();
			}
			
			// The fallback can return layout constants such as MATCH_PARENT or WRAP_CONTENT, so
			// callers must treat values <= 0 as unknown.
			if (width <= 0 && param != null) {
				width = param.width;
			}
		}

		return width;
	}

	@Override
	public int getHeight() {
		int height = 0;
		
		View view = this.viewRef.get();
		if (view != null) {
			ViewGroup.LayoutParams param = view.getLayoutParams();
			if ((this.checkActualViewSize) && (param != null)
					&& (param.height != ViewGroup.LayoutParams.WRAP_CONTENT)) {
				height = view.getHeight();
			}
			
			if (height <= 0 && param != null) {
				height = param.height;
			}
		}
		
		return height;
	}

	@Override
	public ViewScaleType getScaleType() {
		return ViewScaleType.CROP;
	}

	@Override
	public View getWrappedView() {
		return this.viewRef.get();
	}

	@Override
	public final boolean isCollected() {
		return this.viewRef.get() == null;
	}

	@Override
	public final int getId() {
		View view = this.viewRef.get();
		// Falls back to this wrapper's own hash, so a collected view still gives this instance a
		// stable id.
		return view == null ? super.hashCode() : view.hashCode();
	}
	
	@Override
	public final boolean setBitmap(Bitmap bitmap) {
		// View changes must run on the main looper; from any other thread nothing is drawn and
		// false is returned.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			View view = this.viewRef.get();
			if (view != null) {
				setBitmapInto(bitmap, view);
				return true;
			}
		} else
			L.e("Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");

		return false;
	}

	@Override
	public final boolean setDrawable(Drawable drawable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			View view = this.viewRef.get();
			if (view != null) {
				setDrawableInto(drawable, view);
				return true;
			}
		} else {
			L.e("Can't set a drawable into view. You should call ImageLoader on UI thread for it.");
		}
		return false;
	}

	protected abstract void setBitmapInto(Bitmap bitmap, View view);

	protected abstract void setDrawableInto(Drawable drawable, View view);
}
