/*
 * Passes the player's start event on to the playback activity's onPlaybackStarted and ignores mute
 * changes.
 */
package com.p2p.core;

final class PlaybackCallback
  implements ViewCallback.Listener
{
  final BasePlayBackActivity activity;

  PlaybackCallback(BasePlayBackActivity activity, byte marker)
  {
    this.activity = activity;
  }

  @Override
  public final void onStarted()
  {
    this.activity.onPlaybackStarted();
  }

  // The playback screen has no mute callback.
  @Override
  public final void onMuteChanged(boolean mute)
  {
  }
}
