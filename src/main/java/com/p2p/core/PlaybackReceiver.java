/*
 * On any broadcast it receives, whatever the intent holds, starts the playback view through
 * VideoReceiver.startPlayer at the static playbackFrameRate, so the player comes up off the main
 * thread.
 */
package com.p2p.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * P2P_WINDOW_READY_TO_START: the player starts on its own thread.
 */
final class PlaybackReceiver extends BroadcastReceiver
{
  final BasePlayBackActivity activity;

  PlaybackReceiver(BasePlayBackActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    VideoReceiver.startPlayer(this.activity.playbackView, BasePlayBackActivity.playbackFrameRate);
  }
}
