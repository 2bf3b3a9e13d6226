/*
 * Forwards both player events, start and mute change, unchanged to the monitor activity's matching
 * methods.
 */
package com.p2p.core;

final class PlayerCallback
  implements ViewCallback.Listener
{
  final BaseMonitorActivity activity;

  PlayerCallback(BaseMonitorActivity activity, byte marker)
  {
    this.activity = activity;
  }

  @Override
  public final void onStarted()
  {
    this.activity.onStreamStarted();
  }

  @Override
  public final void onMuteChanged(boolean mute)
  {
    this.activity.onMuteChanged(mute);
  }
}
