/*
 * Base activity for recorded playback. onCreate registers a receiver for the window-ready
 * broadcast, and onDestroy unregisters it once. seekTo resets the playback view, attaches a
 * playback callback and prepares the view at the given time, while subclasses implement
 * onPlaybackStarted.
 */
package com.p2p.core;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

public abstract class BasePlayBackActivity extends BaseCoreActivity
{
  private BroadcastReceiver receiver = new PlaybackReceiver(this);
  boolean receiverRegistered = false;
  boolean paused = false;
  static int playbackFrameRate = 15;
  public P2PView playbackView;

  public static void controlRecordPlayback(int value)
  {
    // Passes the value to the native playback control with command 4 and the bytes of the literal
    // "test".
    MediaPlayer.iRecFilePlayingControl(4, value, "test".getBytes());
  }

  public final void seekTo(int time)
  {
    this.playbackView.reset();
    this.playbackView.setCallback(new ViewCallback(this, new PlaybackCallback(this, (byte)0)));
    this.playbackView.prepare(time);
  }

  protected abstract void onPlaybackStarted();

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.p2p.core.P2P_WINDOW_READY_TO_START");
    registerReceiver(this.receiver, filter);
    this.receiverRegistered = true;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.receiverRegistered)
    {
      unregisterReceiver(this.receiver);
      this.receiverRegistered = false;
    }
  }
}
