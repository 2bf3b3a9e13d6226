/*
 * Hands the player's start event to the video activity's onVideoStarted and drops mute changes.
 */
package com.p2p.core;

final class VideoCallback
  implements ViewCallback.Listener
{
  final BaseVideoActivity activity;

  VideoCallback(BaseVideoActivity activity, byte marker)
  {
    this.activity = activity;
  }

  @Override
  public final void onStarted()
  {
    this.activity.onVideoStarted();
  }

  // The video screen has no mute callback.
  @Override
  public final void onMuteChanged(boolean mute)
  {
  }
}
