/*
 * Starts the video view's player at the static videoFrameRate when any broadcast arrives.
 * startPlayer gets the MediaPlayer singleton on the caller's thread; a new thread then runs
 * nativeInit, setDisplay and start in that order, so onReceive returns at once and each call
 * starts another thread.
 */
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

  VideoReceiver(BaseVideoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    startPlayer(this.activity.videoView, BaseVideoActivity.videoFrameRate);
  }

  /** Also the playback window's start (PlaybackReceiver). */
  static void startPlayer(final P2PView view, final int frameRate)
  {
    final MediaPlayer player = MediaPlayer.getInstance();
    new Thread()
    {
      @Override
      public void run()
      {
        MediaPlayer.nativeInit(player);
        player.setDisplay(view);
        player.start(frameRate);
      }
    }.start();
  }
}
