/*
 * Handles MSG_CAPTURE on a monitor screen's handler by showing a short success or failure toast,
 * and leaves every other message to the handler.
 */
package com.p2p.core;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.citysmart.qinyan2.R;

/**
 * Tells the user whether a screen capture was saved.
 */
final class MonitorHandlerCallback
  implements Handler.Callback
{
  static final int MSG_CAPTURE = 1;
  final BaseMonitorActivity activity;

  MonitorHandlerCallback(BaseMonitorActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean handleMessage(Message msg)
  {
    // Returning false lets the Handler's own handleMessage process other message codes.
    if (msg.what != MSG_CAPTURE)
      return false;
    Toast.makeText(this.activity, msg.arg1 == 1 ? R.string.capture_success : R.string.capture_failed, Toast.LENGTH_SHORT).show();
    return true;
  }
}
