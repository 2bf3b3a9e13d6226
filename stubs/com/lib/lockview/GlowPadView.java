/*
 * Stand-in for the third-party GlowPadView (com.lib.lockview), which no registry serves: a handle
 * in the middle and targets on a ring around it, counter-clockwise from the right, taken from the
 * array the layout's targetDrawables attribute names (an empty item leaves its place free).
 * Dragging the handle onto a target and letting go triggers it; letting go elsewhere tells the
 * listener the handle was released.
 */
package com.lib.lockview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GlowPadView extends View {

	private final int[] targetIds;
	private final Drawable[] targets;
	private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float handleRadius;
	private OnTriggerListener listener;
	private boolean grabbed;
	private boolean targetsShown;
	private float handleX = -1, handleY = -1;

	public GlowPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int arrayId = attrs.getAttributeResourceValue(null, "targetDrawables", 0);
		TypedArray array = context.getResources().obtainTypedArray(arrayId);
		targetIds = new int[array.length()];
		targets = new Drawable[targetIds.length];
		for (int i = 0; i < targetIds.length; i++) {
			targetIds[i] = array.getResourceId(i, 0);
			if (targetIds[i] != 0) {
				targets[i] = context.getDrawable(targetIds[i]);
			}
		}
		array.recycle();
		handleRadius = 28 * context.getResources().getDisplayMetrics().density;
		handlePaint.setColor(0xFF90A4AE);
	}

	public void setOnTriggerListener(OnTriggerListener onTriggerListener) {
		listener = onTriggerListener;
	}

	/** Shows the targets around the handle until the next reset. */
	public void showTargets() {
		targetsShown = true;
		invalidate();
	}

	/** Puts the handle back in the middle. */
	public void reset() {
		grabbed = false;
		handleX = -1;
		invalidate();
	}

	/** The drawable resource id of the target at this index, 0 for a free place. */
	public int getResourceIdForTarget(int target) {
		return targetIds[target];
	}

	private float ringRadius() {
		return Math.min(getWidth(), getHeight()) / 2f - handleRadius;
	}

	private float targetX(int i) {
		return getWidth() / 2f + ringRadius() * (float) Math.cos(2 * Math.PI * i / targets.length);
	}

	private float targetY(int i) {
		return getHeight() / 2f - ringRadius() * (float) Math.sin(2 * Math.PI * i / targets.length);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (targetsShown || grabbed) {
			for (int i = 0; i < targets.length; i++) {
				if (targets[i] != null) {
					int x = (int) targetX(i), y = (int) targetY(i), r = (int) handleRadius;
					targets[i].setBounds(x - r, y - r, x + r, y + r);
					targets[i].draw(canvas);
				}
			}
		}
		float x = grabbed && handleX >= 0 ? handleX : getWidth() / 2f;
		float y = grabbed && handleY >= 0 ? handleY : getHeight() / 2f;
		canvas.drawCircle(x, y, handleRadius, handlePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			grabbed = Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f) <= handleRadius;
			break;
		case MotionEvent.ACTION_MOVE:
			handleX = x;
			handleY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (!grabbed) {
				return false;
			}
			grabbed = false;
			if (listener != null) {
				for (int i = 0; i < targets.length; i++) {
					if (targets[i] != null && Math.hypot(x - targetX(i), y - targetY(i)) <= handleRadius) {
						listener.onTrigger(i);
						return true;
					}
				}
				listener.onReleased();
			}
			break;
		}
		invalidate();
		return grabbed;
	}
}
