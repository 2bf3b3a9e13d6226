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

  /**
   * Reads by absolute offsets, so the buffer position is unchanged. Any failure, including a first
   * int other than 1 or 2 or a buffer too short, leaves packet type 9999.
   */
  public static PacketHeader parse(ByteBuffer paramByteBuffer)
  {
    boolean matched = true;
    PacketHeader localPacketHeader = new PacketHeader();
    try
    {
      int[] knownTypes = {1, 2};
      boolean knownType = false;
      for (int k = 0; k < knownTypes.length; k++)
      {
        if (paramByteBuffer.getInt(0) == knownTypes[k])
        {
          knownType = true;
          break;
        }
      }
      if (!knownType)
        throw new Exception();
      localPacketHeader.packetType = paramByteBuffer.getInt(0);
      localPacketHeader.status = paramByteBuffer.getInt(4);
      localPacketHeader.headerLength = paramByteBuffer.getInt(8);
      localPacketHeader.reserved = paramByteBuffer.getInt(12);
      localPacketHeader.deviceId = paramByteBuffer.getInt(16);
      localPacketHeader.deviceType = paramByteBuffer.getInt(20);
      localPacketHeader.deviceFlag = paramByteBuffer.getInt(24);
      // a zero entry ends the list and accepts the packet
      int n = 0;
      while (true)
      {
        // An empty list, or one with neither a zero entry nor a match, marks the packet 9999.
        if (n >= customerIds.length)
        {
          matched = false;
          break;
        }
        int i1 = customerIds[n];
        if (i1 == 0)
          break;
        // A match needs bit 0 of the int at offset 12 set and the int at offset 68 equal to the
        // entry. Without that bit, only a zero entry accepts.
        if ((0x1 & paramByteBuffer.getInt(12)) != 0 && paramByteBuffer.getInt(68) == i1)
        {
          Log.e("customerID", paramByteBuffer.getInt(68)
            + "===================");
          break;
        }
        n++;
      }
      if (!matched)
        localPacketHeader.packetType = 9999;
      return localPacketHeader;
    }
    catch (Exception localException)
    {
      localPacketHeader.packetType = 9999;
      Log.e("my", "no associated data packet. ");
    }
    return localPacketHeader;
  }

  /**
   * Writes seven ints (28 bytes) but returns the whole 1024-byte backing array, with the rest left
   * zero. A zero header length is set to 28 on the passed object itself.
   */
  public static byte[] toBytes(PacketHeader paramPacketHeader)
  {
    if (paramPacketHeader.headerLength == 0)
      paramPacketHeader.headerLength = 28;
    if (paramPacketHeader.reserved == 0)
      paramPacketHeader.reserved = 0;
    ByteBuffer localByteBuffer = ByteBuffer.allocate(1024);
    localByteBuffer.putInt(paramPacketHeader.packetType);
    localByteBuffer.putInt(paramPacketHeader.status);
    localByteBuffer.putInt(paramPacketHeader.headerLength);
    localByteBuffer.putInt(paramPacketHeader.reserved);
    localByteBuffer.putInt(paramPacketHeader.deviceId);
    localByteBuffer.putInt(paramPacketHeader.deviceType);
    localByteBuffer.putInt(paramPacketHeader.deviceFlag);
    byte[] arrayOfByte = localByteBuffer.array();
    localByteBuffer.clear();
    return arrayOfByte;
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
    // Type 1 is one of the two values parse accepts.
    this.packetType = 1;
  }
}
