/*
 * Base activity for live monitoring that ties a video view to the shared MediaPlayer. onCreate
 * registers a receiver for the window-ready broadcast and gives the player a capture listener
 * backed by this activity's handler. onDestroy unregisters that receiver once. playChannel resets
 * the view, attaches a callback and prepares the channel, while subclasses supply onMuteChanged
 * and onStreamStarted.
 */
package com.p2p.core;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;

public abstract class BaseMonitorActivity extends BaseCoreActivity
{
  private final int maxRetry = 2;
  private final int retryDelay = 50;
  private final int pollInterval = 25;
  private final int channelMain = 0;
  private final int channelSub = 1;
  private final int channelThird = 2;
  private final int channelFourth = 3;
  private Handler handler = new Handler(new MonitorHandlerCallback(this));
  private BroadcastReceiver receiver = new MonitorReceiver(this);
  boolean receiverRegistered = false;
  /**
   * The player start task reads this statically when it starts the player.
   */
  public static int frameRate = 15;
  public P2PView videoView;
  public boolean fullscreen = false;
  public boolean autoPlay = true;
  int currentChannel = -1;
  static int stateIdle = 1;
  static int stateConnecting = 2;
  static int stateConnected = 3;
  int state = stateIdle;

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

  public final void playChannel(int channel)
  {
    // The new callback is attached before prepare, so prepare runs with this activity's callback
    // already in place.
    this.videoView.reset();
    this.videoView.setCallback(new ViewCallback(this, new PlayerCallback(this, (byte)0)));
    this.videoView.prepare(channel);
  }

  protected abstract void onMuteChanged(boolean mute);

  public final void captureScreen()
  {
    this.currentChannel = -1;
    try
    {
      if (false)
        throw (IOException) null;
      MediaPlayer.getInstance()._CaptureScreen();
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  protected abstract void onStreamStarted();

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.p2p.core.P2P_WINDOW_READY_TO_START");
    registerReceiver(this.receiver, filter);
    // The flag lets onDestroy unregister only after a registration, since unregistering a receiver
    // that is not registered throws.
    this.receiverRegistered = true;
    MediaPlayer.getInstance().setCaptureListener(new CaptureListener(this, this.handler));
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
