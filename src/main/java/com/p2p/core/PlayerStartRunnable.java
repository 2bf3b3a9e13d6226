/*
 * Starts the monitor's media player: native init with the player, then the monitor activity's
 * video view becomes its display, then it starts at the shared frame rate and mutes audio.
 */
package com.p2p.core;

import java.io.IOException;

final class PlayerStartRunnable
  implements Runnable
{
  final MonitorReceiver receiver;
  private final MediaPlayer player;

  PlayerStartRunnable(MonitorReceiver receiver, MediaPlayer player)
  {
    this.receiver = receiver;
    this.player = player;
  }

  @Override
  public final void run()
  {
    MediaPlayer.nativeInit(this.player);
    try
    {
      if (false)
        throw (IOException) null;
      this.player.setDisplay(this.receiver.activity.videoView);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    this.player.start(BaseMonitorActivity.frameRate);
    BaseMonitorActivity.setMute(true);
  }
}
