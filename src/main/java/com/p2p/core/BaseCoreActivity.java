/*
 * Abstract base activity whose subclasses give a timeout value and react when their stream stops
 * or fails; it adds no behaviour of its own.
 */
package com.p2p.core;

import android.app.Activity;

/**
 * The activity the monitor, video and playback screens share: the stream's end and failure reach
 * the screen through these.
 */
public abstract class BaseCoreActivity extends Activity
{
  public abstract int getTimeout();

  protected abstract void onStreamStopped();

  protected abstract void onStreamFailed();
}
