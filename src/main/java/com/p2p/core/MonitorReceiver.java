/*
 * Receiver for a monitor screen: each broadcast it gets starts a new thread that runs
 * PlayerStartRunnable with the shared MediaPlayer instance, which keeps onReceive itself short.
 */
package com.p2p.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * P2P_WINDOW_READY_TO_START: the player starts on its own thread.
 */
final class MonitorReceiver extends BroadcastReceiver
{
  final BaseMonitorActivity activity;

  MonitorReceiver(BaseMonitorActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    new Thread(new PlayerStartRunnable(this, MediaPlayer.getInstance())).start();
  }
}
