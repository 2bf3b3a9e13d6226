/*
 * Base activity for video on the shared MediaPlayer. Static helpers mute audio, push raw frames
 * and query local video state. playChannel resets the view, attaches a video callback and prepares
 * the channel. The window-ready receiver is built in the constructor, registered in onCreate and
 * unregistered once in onDestroy, with receiverRegistered tracking it.
 */
package com.p2p.core;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import java.io.IOException;

public abstract class BaseVideoActivity extends BaseCoreActivity
{
  private final int retryLimit = 50;
  private final int retryDelay = 25;
  private final int channelLocal = 0;
  private final int channelRemote = 1;
  private final int channelAux = 2;
  private final int channelExtra = 3;
  private BroadcastReceiver receiver;
  boolean receiverRegistered = false;
  public static int videoFrameRate = 15;
  public P2PView videoView;
  boolean recording = false;

  public BaseVideoActivity()
  {
    this.receiver = new VideoReceiver(this);
  }

  public static void setMute(boolean mute)
  {
    try
    {
      if (false)
        throw (IOException) null;
      MediaPlayer.getInstance()._SetMute(mute);
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public static void fillVideoFrame(byte[] data, int width, int height, int format)
  {
    // The length is taken from the array itself, so the whole array goes in as one frame; a null
    // array throws here.
    MediaPlayer.getInstance()._FillVideoRawFrame(data, data.length, width, height, format);
  }

  public static boolean isLocalVideoPreview()
  {
    // Both queries report true only when the native call returns exactly 1, and any other value
    // reads as false.
    return MediaPlayer.iLocalVideoControl(1) == 1;
  }

  public static boolean isLocalVideoEnabled()
  {
    return MediaPlayer.iLocalVideoControl(0) == 1;
  }

  public final void playChannel(int channel)
  {
    this.videoView.reset();
    this.videoView.setCallback(new ViewCallback(this, new VideoCallback(this, (byte)0)));
    this.videoView.prepare(channel);
  }

  protected abstract void onVideoStarted();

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
