/*
 * Draws a bitmap as a rounded rectangle inside the drawable's bounds less a margin on each side,
 * stretching the bitmap to fill that area. The shader, paint and target rectangle are built once,
 * and each bounds change only resets the shader's matrix, so draw stays cheap. Nothing is drawn
 * until bounds are set, because rect starts empty.
 */
package com.d.image.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap scaled into its bounds less the margin, with rounded corners
 */
public class RoundedDrawable extends Drawable {

	protected final int cornerRadius;
	protected final int margin;
	/**
	 * Keeps the bitmap's own size for mapping and for the intrinsic size.
	 */
	protected final RectF bitmapRect;
	protected final RectF rect = new RectF();
	protected final BitmapShader shader;
	protected final Paint paint;

	public RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {
		this.cornerRadius = cornerRadius;
		this.margin = margin;
		// CLAMP repeats the edge pixels if the mapped area falls short of the rounded rectangle.
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// With bounds 0,0,220,220 and margin 10, rect becomes 10,10,210,210; a margin larger than
		// half the bounds leaves right below left.
		rect.set(bounds.left + margin, bounds.top + margin, bounds.right - margin, bounds.bottom - margin);
		Matrix matrix = new Matrix();
		// FILL stretches each axis on its own, so the aspect ratio is not kept: a 100x50 bitmap in
		// that 200x200 rect is scaled 2 times across and 4 times down.
		matrix.setRectToRect(bitmapRect, rect, Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
	}

	/**
	 * The intrinsic size is the bitmap's size, ignoring the margin.
	 */
	@Override
	public int getIntrinsicWidth() {
		return (int) bitmapRect.width();
	}

	@Override
	public int getIntrinsicHeight() {
		return (int) bitmapRect.height();
	}

	/**
	 * TRANSLUCENT because the rounded corners and the margin are left unpainted.
	 */
	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}
