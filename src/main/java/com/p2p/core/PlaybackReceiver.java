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
    final MediaPlayer player = MediaPlayer.getInstance();
    new Thread()
    {
      @Override
      public void run()
      {
        MediaPlayer.nativeInit(player);
        player.setDisplay(PlaybackReceiver.this.activity.playbackView);
        player.start(BasePlayBackActivity.playbackFrameRate);
      }
    }.start();
  }
}
