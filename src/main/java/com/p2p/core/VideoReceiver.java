package com.p2p.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * P2P_WINDOW_READY_TO_START: the player starts on its own thread.
 */
final class VideoReceiver extends BroadcastReceiver
{
  final BaseVideoActivity activity;

  VideoReceiver(BaseVideoActivity paramBaseVideoActivity)
  {
    this.activity = paramBaseVideoActivity;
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
        player.setDisplay(VideoReceiver.this.activity.videoView);
        player.start(BaseVideoActivity.videoFrameRate);
      }
    }.start();
  }
}
