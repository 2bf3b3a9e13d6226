/*
 * Turns raw touch events on a video surface into onDrag, onZoom and onGestureEnd calls for
 * subclasses. touchMode tracks the gesture: a first finger starts a drag, a second finger switches
 * to zoom, and lifting any finger or ending the gesture stops it. needsRedraw carries the end of a
 * gesture into the next drag move with no motion, so onGestureEnd fires once more there. The
 * bounds from the first layout are kept.
 */
package com.p2p.core;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;

public abstract class BaseP2PView extends SurfaceView
{
  private float baseSpacing;
  private float currentSpacing;
  public float zoomScale;
  private boolean dragEnabled = false;
  private int lastTouchX;
  private int lastTouchY;
  private int layoutBottom = -1;
  private int layoutLeft = -1;
  private int layoutRight = -1;
  private int layoutTop = -1;
  /**
   * Set to 1 by up or cancel and cleared by the next drag move with zero delta, which then calls
   * onGestureEnd.
   */
  private int needsRedraw = 0;
  private float startSpacing;
  private int touchX;
  private int touchY;
  private boolean scaleEnabled = false;
  private boolean touchEnabled = false;
  public TouchMode touchMode = TouchMode.NONE;

  public BaseP2PView(Context context)
  {
    super(context);
  }

  public BaseP2PView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  // distance between the first two pointers
  private static float spacing(MotionEvent event)
  {
    float dx = event.getX(0) - event.getX(1);
    float dy = event.getY(0) - event.getY(1);
    return FloatMath.sqrt(dx * dx + dy * dy);
  }

  protected abstract boolean onDrag(int dx, int dy);

  protected abstract void onGestureEnd();

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    // The -1 sentinel means only the first layout is recorded; later layouts leave the stored
    // bounds untouched.
    if (this.layoutTop == -1)
    {
      this.layoutTop = top;
      this.layoutLeft = left;
      this.layoutBottom = bottom;
      this.layoutRight = right;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
	  boolean handled=false;
	  try
    {
	        // Masking with ACTION_MASK drops the pointer index bits, so the pointer actions match for
	        // any finger.
	        int action=event.getAction()&MotionEvent.ACTION_MASK;
	      switch(action)
	      {
	      case MotionEvent.ACTION_DOWN:
	      this.touchMode = TouchMode.DRAG;
	      // Raw screen coordinates are used, so drag deltas do not shift if the view itself moves
	      // during the gesture.
	      this.touchX = (int)event.getRawX();
	      this.touchY = (int)event.getRawY();
	      this.lastTouchX = (int)event.getRawX();
	      this.lastTouchY = (int)event.getRawY();
	      // Taking the down event lets the rest of the gesture reach this view.
	      handled=true;
	      break;
	      case MotionEvent.ACTION_POINTER_DOWN:
	      // Only the second finger starts zoom; a third finger down leaves the mode and base
	      // spacing as they are.
	      if (event.getPointerCount() == 2)
	      {
	        this.touchMode = TouchMode.ZOOM;
	        this.baseSpacing = spacing(event);
	        this.startSpacing = spacing(event);
	      }
	      break;
	      case MotionEvent.ACTION_POINTER_UP:
	      // Lifting any one finger drops to NONE, so the remaining finger does not resume dragging
	      // until a new down.
	      this.touchMode = TouchMode.NONE;
	      break;
	      case MotionEvent.ACTION_MOVE:
	        if (this.touchMode == TouchMode.DRAG)
	        {
	          this.touchX = (int)event.getRawX();
	          this.touchY = (int)event.getRawY();
	          // The delta is taken from the previous move, not the touch start: last (100,200) and
	          // now (112,195) give onDrag(12,-5).
	          int dx = this.touchX - this.lastTouchX;
	          int dy = this.touchY - this.lastTouchY;
	          this.lastTouchX = this.touchX;
	          this.lastTouchY = this.touchY;
	          if ((dx != 0) || (dy != 0))
	          {
	            onDrag(dx, dy);
	            onGestureEnd();
	            break;
	          }
	          if (this.needsRedraw == 1)
	          {
	            onGestureEnd();
	            this.needsRedraw = 0;
	            break;
	          }
	        }
	        else if (this.touchMode == TouchMode.ZOOM)
	        {
	          this.currentSpacing = spacing(event);
	          // The 5-pixel dead band ignores jitter. Because baseSpacing then moves to the
	          // current value, each scale is relative to the last step: spacing 200 then 220 gives
	          // 1.1, and a later 242 gives 1.1 again.
	          if (Math.abs(this.currentSpacing - this.baseSpacing) > 5.0F)
	          {
	            this.zoomScale = (this.currentSpacing / this.baseSpacing);
	            // The midpoint uses view-relative coordinates, unlike the raw ones used for
	            // dragging.
	            int midX = (int)((event.getX(0) + event.getX(1)) / 2.0F);
	            int midY = (int)((event.getY(0) + event.getY(1)) / 2.0F);
	            this.baseSpacing = this.currentSpacing;
	            onZoom(midX, midY, this.zoomScale);
	          }
	        }
	      // Only down and move report the event as handled; pointer, up and cancel events, and any
	      // exception caught below, return false.
	      handled=true;
	      break;
	      case MotionEvent.ACTION_CANCEL:
	      Log.e("Gview", "ACTION_CANCEL");
	      this.touchMode = TouchMode.NONE;
	      this.needsRedraw = 1;
	      onGestureEnd();
	      break;
	      case MotionEvent.ACTION_UP:
	      Log.e("Gview", "ACTION_UP");
	      this.touchMode = TouchMode.NONE;
	      this.needsRedraw = 1;
	      onGestureEnd();
	      break;
	      default:
	      break;
	      }

     }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  return handled;
  }

  protected abstract void onZoom(int midX, int midY, float scale);
}
