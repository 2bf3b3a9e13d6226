/*
 * Runs one LAN search at a time and collects the devices that answer. startSearch starts a
 * HandshakeThread that reports to the main-thread handler and schedules stopRunnable.
 * onShakeThreadEnded cancels that timer, clears shakeThread so a new search may start, and
 * broadcasts ACTION_SEARCH_END. KeepAliveThread reads hostAddress and devicePort through the
 * singleton.
 */
package com.p2p.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.citysmart.qinyan2.R;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the LAN search: a HandshakeThread for SEARCH_MILLIS, keeping the devices it reports.
 */
public final class ConnectionManager implements Handler.Callback
{
  public static final String ACTION_SEARCH_END = "com.citysmart.qinyan2.LOCAL_DEVICE_SEARCH_END";
  static final long SEARCH_MILLIS = 5000L;
  private static ConnectionManager instance;
  /**
   * Bound to the main looper, so handleMessage and stopRunnable run on the main thread and devices
   * is changed there.
   */
  private final Handler handler = new Handler(Looper.getMainLooper(), this);
  private final List<Bundle> devices = new ArrayList<Bundle>();
  private Context context;
  private volatile HandshakeThread shakeThread;
  InetAddress hostAddress;
  int devicePort;

  private final Runnable stopRunnable = new Runnable()
  {
    public void run()
    {
      // Copied to a local so that a clear between the null check and the call cannot cause a
      // NullPointerException.
      HandshakeThread thread = shakeThread;
      if (thread != null)
        thread.stopRunning();
    }
  };

  public static synchronized ConnectionManager getInstance()
  {
    if (instance == null)
      instance = new ConnectionManager();
    return instance;
  }

  /**
   * Searches the address and port of the settings lan_search_address and lan_device_port; does
   * nothing while a search runs. An address that does not resolve ends the search at once.
   */
  public void startSearch(Context context)
  {
    if (this.shakeThread != null)
      return;
    this.context = context.getApplicationContext();
    try
    {
      this.hostAddress = InetAddress.getByName(context.getString(R.string.lan_search_address));
    }
    catch (UnknownHostException e)
    {
      this.context.sendBroadcast(new Intent(ACTION_SEARCH_END));
      return;
    }
    this.devicePort = context.getResources().getInteger(R.integer.lan_device_port);
    // Cleared before the thread starts, so the list holds only this search's devices. Callers that
    // keep the list from getDevices see it emptied too.
    this.devices.clear();
    HandshakeThread thread = new HandshakeThread();
    thread.setHandler(this.handler);
    thread.setHostAddress(this.hostAddress);
    thread.setIntervalMillis(1000L);
    this.shakeThread = thread;
    thread.start();
    // After 5000 ms stopRunnable asks the thread to stop. An earlier end removes this callback.
    this.handler.postDelayed(this.stopRunnable, SEARCH_MILLIS);
  }

  /**
   * The devices found by the last search, each with the "address", "id", "name", "flag" and
   * "type" the handshake thread reports.
   */
  public List<Bundle> getDevices()
  {
    return this.devices;
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    // Only messages whose what is 18 are read; the rest are consumed and ignored. A report whose
    // "id" matches a kept device replaces it, so a device that answers repeatedly is kept once,
    // with its latest data.
    if (msg.what == 18)
    {
      Bundle device = msg.getData();
      for (int i = 0; i < this.devices.size(); i++)
      {
        if (this.devices.get(i).getString("id").equals(device.getString("id")))
        {
          this.devices.set(i, device);
          return true;
        }
      }
      this.devices.add(device);
    }
    return true;
  }

  /**
   * Called by the handshake thread as it ends.
   */
  void onShakeThreadEnded()
  {
    this.handler.removeCallbacks(this.stopRunnable);
    this.shakeThread = null;
    this.context.sendBroadcast(new Intent(ACTION_SEARCH_END));
  }
}
