/*
 * Checks that BitmapDisplayer puts a RoundedDrawable of the bitmap's size, with clipped corners,
 * into an ImageViewAware. Any other ViewAware is refused with IllegalArgumentException before its
 * view changes.
 */
package com.d.image.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.d.image.aware.ImageViewAware;
import com.d.image.aware.ViewAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics draws real pixels, which the getPixel checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapDisplayerTest {

	@Test
	public void showsRoundedBitmapInImageViewOnly() {
		Context context = RuntimeEnvironment.getApplication();
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		ImageView imageView = new ImageView(context);
		new BitmapDisplayer().display(bitmap, new ImageViewAware(imageView));

		Drawable drawable = imageView.getDrawable();
		assertTrue(drawable instanceof RoundedDrawable);
		// wrap_content measures the bitmap's size
		imageView.measure(0, 0);
		assertEquals(40, imageView.getMeasuredWidth());
		// The drawable paints only into its bounds, so it is given the full 40×40 before being
		// drawn into a fresh transparent bitmap. A red center with a clear (0,0) shows the
		// rounding.
		drawable.setBounds(0, 0, 40, 40);
		Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		drawable.draw(new Canvas(shown));
		assertEquals(Color.RED, shown.getPixel(20, 20));
		assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));

		View plain = new View(context);
		ViewAware other = new ViewAware(plain) {
			protected void setBitmapInto(Bitmap b, View v) {}
			// This would set the background, so a null background after the exception shows
			// nothing reached the view.
			protected void setDrawableInto(Drawable d, View v) { v.setBackground(d); }
		};
		try {
			new BitmapDisplayer().display(bitmap, other);
			fail("only an ImageViewAware is accepted");
		} catch (IllegalArgumentException expected) {
			assertNull(plain.getBackground());
		}
	}
}
