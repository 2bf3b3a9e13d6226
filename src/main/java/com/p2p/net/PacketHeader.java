/*
 * Parses and builds the 28-byte header of handshake datagrams: seven big-endian ints for type,
 * status, header length, reserved flags, device id, device type and device flag. parse gives a
 * header of type 9999, which the receive loop ignores, for any packet that is not type 1 or 2, is
 * too short, or fails the customer id filter.
 */
package com.p2p.net;

import android.util.Log;

import com.p2p.core.config.P2PCodes;

import java.nio.ByteBuffer;

public final class PacketHeader {
  public static int[] customerIds;
  private int deviceFlag;
  private int deviceId;
  private String deviceName;
  private int deviceType;
  private int headerLength;
  private int packetType;
  private int reserved;
  private int status;

  static
  {
    customerIds = P2PCodes.customerIds;
  }

  public static PacketHeader parse(ByteBuffer buffer)
  {
    boolean matched = true;
    PacketHeader header = new PacketHeader();
    try
    {
      // Absolute getInt reads ignore the buffer position but throw past its limit, which lands in
      // the catch below.
      int[] knownTypes = {1, 2};
      boolean knownType = false;
      for (int k = 0; k < knownTypes.length; k++)
      {
        if (buffer.getInt(0) == knownTypes[k])
        {
          knownType = true;
          break;
        }
      }
      if (!knownType)
        throw new Exception();
      header.packetType = buffer.getInt(0);
      header.status = buffer.getInt(4);
      header.headerLength = buffer.getInt(8);
      header.reserved = buffer.getInt(12);
      header.deviceId = buffer.getInt(16);
      header.deviceType = buffer.getInt(20);
      header.deviceFlag = buffer.getInt(24);
      // a zero entry ends the list and accepts the packet
      int n = 0;
      while (true)
      {
        if (n >= customerIds.length)
        {
          matched = false;
          break;
        }
        int customerId = customerIds[n];
        if (customerId == 0)
          break;
        // A listed id matches when bit 0 of the reserved word is set and the int at offset 68
        // equals it. With ids {5, 0}, a packet carrying 5 matches the first entry and any other
        // packet reaches the zero and is accepted. A list with no zero and no match gives 9999.
        if ((0x1 & buffer.getInt(12)) != 0 && buffer.getInt(68) == customerId)
        {
          Log.e("customerID", buffer.getInt(68)
            + "===================");
          break;
        }
        n++;
      }
      if (!matched)
        header.packetType = 9999;
      return header;
    }
    catch (Exception e)
    {
      header.packetType = 9999;
      Log.e("my", "no associated data packet. ");
    }
    return header;
  }

  public static byte[] toBytes(PacketHeader header)
  {
    // 28 is the seven ints written below, at four bytes each.
    if (header.headerLength == 0)
      header.headerLength = 28;
    if (header.reserved == 0)
      header.reserved = 0;
    ByteBuffer buffer = ByteBuffer.allocate(1024);
    buffer.putInt(header.packetType);
    buffer.putInt(header.status);
    buffer.putInt(header.headerLength);
    buffer.putInt(header.reserved);
    buffer.putInt(header.deviceId);
    buffer.putInt(header.deviceType);
    buffer.putInt(header.deviceFlag);
    // The full 1024-byte backing array is returned, so zero bytes follow the header.
    byte[] bytes = buffer.array();
    buffer.clear();
    return bytes;
  }

  public final int getDeviceFlag()
  {
    return this.deviceFlag;
  }

  public final int getDeviceId()
  {
    return this.deviceId;
  }

  public final String getDeviceName()
  {
    return this.deviceName;
  }

  public final int getDeviceType()
  {
    return this.deviceType;
  }

  public final int getPacketType()
  {
    return this.packetType;
  }

  public final int getStatus()
  {
    return this.status;
  }

  public final void resetPacketType()
  {
    this.packetType = 1;
  }
}
