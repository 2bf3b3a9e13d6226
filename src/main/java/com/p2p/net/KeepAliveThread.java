/*
 * Opens a broadcast-enabled UDP socket, stored on the handshake thread as sendSocket. It sends one
 * fixed search packet to the manager's hostAddress and devicePort until the running flag drops,
 * and closes the socket on every exit.
 */
package com.p2p.net;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Sends the search packet to the search address every intervalSeconds while the handshake thread
 * runs; the devices answer to the handshake thread's port.
 */
final class KeepAliveThread extends Thread
{
  private final HandshakeThread shakeThread;

  KeepAliveThread(HandshakeThread shakeThread)
  {
    this.shakeThread = shakeThread;
  }

  @Override
  public final void run()
  {
    PacketHeader searchHeader = new PacketHeader();
    searchHeader.resetPacketType();
    byte[] data = PacketHeader.toBytes(searchHeader);
    ConnectionManager manager = ConnectionManager.getInstance();
    try
    {
      this.shakeThread.sendSocket = new DatagramSocket();
      this.shakeThread.sendSocket.setBroadcast(true);
      while (this.shakeThread.running)
      {
        this.shakeThread.sendSocket.send(new DatagramPacket(data, data.length, manager.hostAddress,
          manager.devicePort));
        // The wait is split into 100 ms sleeps so a stop is noticed within about 100 ms. With
        // intervalSeconds 1 that is ten sleeps; with 0 the packets go out without a pause.
        for (int i = 0; this.shakeThread.running && i < this.shakeThread.intervalSeconds * 10; i++)
          Thread.sleep(100L);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (this.shakeThread.sendSocket != null)
        this.shakeThread.sendSocket.close();
    }
  }
}
