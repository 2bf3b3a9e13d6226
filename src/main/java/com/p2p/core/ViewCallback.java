/*
 * Relays a P2PView's events to its screen. onPrepared sends the P2P_WINDOW_READY_TO_START
 * broadcast to any receiver registered for it, and onFailed and onStopped call the
 * BaseCoreActivity directly on whatever thread calls them. onStarted and onMuteChanged are posted
 * to the main thread, where they reach the Listener that the screen passes to the constructor.
 */
package com.p2p.core;

import android.content.Intent;

/**
 * What a P2PView reports to its screen: the device's answer to prepare, and then the player's
 * start and mute, which the screen's own listener takes.
 */
final class ViewCallback
{
  interface Listener
  {
    void onStarted();

    void onMuteChanged(boolean mute);
  }

  final BaseCoreActivity activity;
  private final Listener listener;

  ViewCallback(BaseCoreActivity activity, Listener listener)
  {
    this.activity = activity;
    this.listener = listener;
  }

  // The device sends the stream: the window is ready for the player.
  final void onPrepared()
  {
    this.activity.sendBroadcast(new Intent("com.p2p.core.P2P_WINDOW_READY_TO_START"));
  }

  final void onFailed()
  {
    this.activity.onStreamFailed();
  }

  final void onStopped()
  {
    this.activity.onStreamStopped();
  }

  // The player reports from its own thread; the screen hears it on the main thread.
  final void onStarted()
  {
    this.activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        ViewCallback.this.listener.onStarted();
      }
    });
  }

  final void onMuteChanged(final boolean mute)
  {
    this.activity.runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        ViewCallback.this.listener.onMuteChanged(mute);
      }
    });
  }
}
