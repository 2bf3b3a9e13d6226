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

  PlaybackReceiver(BasePlayBackActivity paramBasePlayBackActivity)
  {
    this.activity = paramBasePlayBackActivity;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    VideoReceiver.startPlayer(this.activity.playbackView, BasePlayBackActivity.playbackFrameRate);
  }
}
