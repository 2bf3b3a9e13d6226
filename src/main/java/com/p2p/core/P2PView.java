/*
 * Tracks one request at a time through callback and channel. After setCallback, prepare(channel)
 * opens the video on a background thread and reports the result on the main thread; reset drops
 * both fields and stops a stream that had been requested. Gesture hooks from the base view zoom
 * between 1x and 4x around the gesture midpoint, and dragging works only while zoomed in.
 */
package com.p2p.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * The window a screen's stream is shown in. prepare asks the device, through the link, for the
 * stream; the player then draws into this view. A drag moves the picture while it is zoomed in.
 */
public class P2PView extends BaseP2PView
{
  private static final float MAX_SCALE = 4.0F;
  ViewCallback callback;
  /**
   * -1 means no channel has been requested since the last reset.
   */
  private int channel = -1;
  private float scale = 1.0F;

  public P2PView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /**
   * Ends the stream this view was showing, if any, and shows the whole picture again.
   */
  public final void reset()
  {
    // onStopped fires only when both a callback and a requested channel exist, and it runs before
    // the fields are cleared.
    if (this.callback != null && this.channel != -1)
      this.callback.onStopped();
    this.callback = null;
    this.channel = -1;
    this.scale = 1.0F;
    setScaleX(1.0F);
    setScaleY(1.0F);
    setTranslationX(0.0F);
    setTranslationY(0.0F);
  }

  public final void setCallback(ViewCallback callback)
  {
    this.callback = callback;
  }

  /**
   * The device answers on a worker thread; the callback set before this call hears the answer on
   * the main thread, unless the view was reset in between.
   */
  public final void prepare(final int channel)
  {
    this.channel = channel;
    // Captured now so that an answer arriving after reset, or after another setCallback, is
    // dropped by the identity check below.
    final ViewCallback requestCallback = this.callback;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    new Thread()
    {
      @Override
      public void run()
      {
        final boolean opened = P2PCore.getInstance().openVideo(channel);
        mainHandler.post(new Runnable()
        {
          @Override
          public void run()
          {
            if (requestCallback == null || requestCallback != P2PView.this.callback)
              return;
            if (opened)
              requestCallback.onPrepared();
            else
              requestCallback.onFailed();
          }
        });
      }
    }.start();
  }

  @Override
  protected boolean onDrag(int dx, int dy)
  {
    if (this.scale <= 1.0F)
      return false;
    setTranslationX(getTranslationX() + dx);
    setTranslationY(getTranslationY() + dy);
    return true;
  }

  // Back at the whole picture, a dragged picture returns to its place.
  @Override
  protected void onGestureEnd()
  {
    if (this.scale <= 1.0F)
    {
      setTranslationX(0.0F);
      setTranslationY(0.0F);
    }
  }

  @Override
  protected void onZoom(int midX, int midY, float factor)
  {
    // The scale multiplies by the factor and stays between 1 and 4: at 3, a factor of 2 gives 4;
    // at 1.2, a factor of 0.5 gives 1.
    this.scale = Math.max(1.0F, Math.min(MAX_SCALE, this.scale * factor));
    setPivotX(midX);
    setPivotY(midY);
    setScaleX(this.scale);
    setScaleY(this.scale);
  }
}
