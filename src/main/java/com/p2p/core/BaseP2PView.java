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
  private int needsRedraw = 0;
  private float startSpacing;
  private int touchX;
  private int touchY;
  private boolean scaleEnabled = false;
  private boolean touchEnabled = false;
  public TouchMode touchMode = TouchMode.NONE;

  public BaseP2PView(Context paramContext)
  {
    super(paramContext);
  }

  public BaseP2PView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  // distance between the first two pointers
  private static float spacing(MotionEvent paramMotionEvent)
  {
    float f1 = paramMotionEvent.getX(0) - paramMotionEvent.getX(1);
    float f2 = paramMotionEvent.getY(0) - paramMotionEvent.getY(1);
    return FloatMath.sqrt(f1 * f1 + f2 * f2);
  }

  protected abstract boolean onDrag(int paramInt1, int paramInt2);

  protected abstract void onGestureEnd();

  /**
   * Keeps only the first layout's bounds; once layoutTop is no longer -1, later layouts leave them
   * unchanged.
   */
  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    if (this.layoutTop == -1)
    {
      this.layoutTop = paramInt2;
      this.layoutLeft = paramInt1;
      this.layoutBottom = paramInt4;
      this.layoutRight = paramInt3;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
	  boolean bool=false;
	  try
    {
	        // Masking with 0xFF drops the pointer index bits, so the pointer actions match for any
	        // finger.
	        int i=paramMotionEvent.getAction()&0xFF;
	      switch(i)
	      {
	      case MotionEvent.ACTION_DOWN:
	      this.touchMode = TouchMode.DRAG;
	      this.touchX = (int)paramMotionEvent.getRawX();
	      this.touchY = (int)paramMotionEvent.getRawY();
	      this.lastTouchX = (int)paramMotionEvent.getRawX();
	      this.lastTouchY = (int)paramMotionEvent.getRawY();
	      // Taking the down event lets the rest of the gesture reach this view.
	      bool=true;
	      break;
	      case MotionEvent.ACTION_POINTER_DOWN:
	      // Zoom starts only when the second finger lands; a third finger leaves the mode as it
	      // is.
	      if (paramMotionEvent.getPointerCount() == 2)
	      {
	        this.touchMode = TouchMode.ZOOM;
	        this.baseSpacing = spacing(paramMotionEvent);
	        this.startSpacing = spacing(paramMotionEvent);
	      }
	      break;
	      case MotionEvent.ACTION_POINTER_UP:
	      // Lifting any finger ends drag and zoom alike. The remaining finger does not drag again
	      // until a new ACTION_DOWN.
	      this.touchMode = TouchMode.NONE;
	      break;
	      case MotionEvent.ACTION_MOVE:
	        if (this.touchMode == TouchMode.DRAG)
	        {
	          this.touchX = (int)paramMotionEvent.getRawX();
	          this.touchY = (int)paramMotionEvent.getRawY();
	          // Deltas use raw screen coordinates, so the view moving under the finger does not
	          // skew them.
	          int j = this.touchX - this.lastTouchX;
	          int k = this.touchY - this.lastTouchY;
	          this.lastTouchX = this.touchX;
	          this.lastTouchY = this.touchY;
	          if ((j != 0) || (k != 0))
	          {
	            onDrag(j, k);
	            onGestureEnd();
	            break;
	          }
	          // needsRedraw is set by ACTION_UP or ACTION_CANCEL. The first zero-delta move of a
	          // later drag calls onGestureEnd once and clears it.
	          if (this.needsRedraw == 1)
	          {
	            onGestureEnd();
	            this.needsRedraw = 0;
	            break;
	          }
	        }
	        else if (this.touchMode == TouchMode.ZOOM)
	        {
	          this.currentSpacing = spacing(paramMotionEvent);
	          // The 5-pixel threshold ignores jitter. Base spacing then moves to the current
	          // value, so zoomScale is the step since the last zoom: 100 to 110 px gives 1.1, and
	          // 110 to 121 gives 1.1 again.
	          if (Math.abs(this.currentSpacing - this.baseSpacing) > 5.0F)
	          {
	            this.zoomScale = (this.currentSpacing / this.baseSpacing);
	            // The midpoint uses view-relative coordinates, unlike the raw coordinates used for
	            // drag.
	            int m = (int)((paramMotionEvent.getX(0) + paramMotionEvent.getX(1)) / 2.0F);
	            int n = (int)((paramMotionEvent.getY(0) + paramMotionEvent.getY(1)) / 2.0F);
	            this.baseSpacing = this.currentSpacing;
	            onZoom(m, n, this.zoomScale);
	          }
	        }
	      bool=true;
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
	    catch (Exception localException)
	    {
	      localException.printStackTrace();
	    }
	  return bool;
  }

  protected abstract void onZoom(int paramInt1, int paramInt2, float paramFloat);
}
