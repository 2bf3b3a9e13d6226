/*
 * Turns a capture result into a MSG_CAPTURE message on the screen's handler, so the outcome is
 * handled on that handler's thread, where MonitorHandlerCallback shows it as a toast.
 */
package com.p2p.core;

import android.os.Handler;

/**
 * Takes the player's capture result and hands it to the screen's handler.
 */
final class CaptureListener
{
  final BaseMonitorActivity activity;
  private final Handler handler;

  CaptureListener(BaseMonitorActivity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;
  }

  // arg1 is 1 when the picture was saved.
  final void onCaptured(boolean saved)
  {
    this.handler.obtainMessage(MonitorHandlerCallback.MSG_CAPTURE, saved ? 1 : 0, 0).sendToTarget();
  }
}
