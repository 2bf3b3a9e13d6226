/*
 * Listens for UDP handshake datagrams and reports discovered devices to a handler. run binds a
 * non-blocking channel to the port, registers it with a selector and starts a keep-alive thread
 * with this instance. It then polls until stopRunning clears the flag. A datagram of type 2 with
 * status 1 becomes message 18 carrying the sender address and device fields. On exit the
 * connection manager is told, message 17 is sent and the socket, channel and selector are closed.
 */
package com.p2p.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.Set;

public final class HandshakeThread extends Thread
{
  DatagramSocket sendSocket;
  public int intervalSeconds = 10;
  private Selector selector;
  private DatagramChannel channel;
  private DatagramSocket socket;
  private Handler handler;
  private InetAddress hostAddress;
  /**
   * Volatile, so a write made by a thread calling stopRunning is seen by the receive loop.
   */
  volatile boolean running;
  int port = 8899;

  public final void stopRunning()
  {
    if (this.running)
    {
      // The wakeup makes a pending select return at once instead of waiting out its timeout.
      this.selector.wakeup();
      this.running = false;
    }
  }

  public final void setIntervalMillis(long time)
  {
    // Only whole seconds are kept: 2500 ms becomes 2, and anything under 1000 ms becomes 0.
    this.intervalSeconds = (int)(time / 1000L);
  }

  public final void setHandler(Handler handler)
  {
    this.handler = handler;
  }

  public final void setHostAddress(InetAddress hostAddress)
  {
    this.hostAddress = hostAddress;
    // The address must be non-null, since toString is called on it for the log.
    Log.e("dxshost", this.hostAddress.toString());
  }

  @Override
  public final void run()
  {
    InetSocketAddress senderAddress = null;
//    running true
    this.running = true;
    ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
    try
    {
//    	创建一个Selector对象
      this.selector = Selector.open();
//        创建一个DatagramChannel对象
      this.channel = DatagramChannel.open();
      // A channel must be in non-blocking mode before it can be registered with a selector.
      this.channel.configureBlocking(false);
//        创建DatagramSocket对象:当创建并打开了一个DatagramChannel时，会自动关联一个DatagramSocket对象
      this.socket = this.channel.socket();
//        为DatagramSocket对象绑定一个端口
      this.socket.bind(new InetSocketAddress(this.port));
//      注册OP_READ监听的事件：最后，这个通道要设置为非阻塞模式，并且注册到一个Selector中（OP_READ标记）。注册通道的时候
//      可以通过按位或运算来指定监听多个事件，可监听的事件有：OP_ACCEPT（接收连接），OP_CONNECT（完成连接），
//      OP_WRITE（准备写数据），OP_READ（准备读数据），上述只监听读的时间。
      this.channel.register(this.selector, SelectionKey.OP_READ);

      new KeepAliveThread(this).start();

      while (true)
      {
        // The flag is checked again after each select, whose 100 ms timeout limits how long a stop
        // goes unseen even without a wakeup.
        if (!this.running)
        {
          Log.e("my", "shake thread end.");
          break;

        }
//          如果调用阻塞方法select没有从通道收到数据时，可调用Selector的wakeup方法强制唤醒select返回。

        if (this.selector.select(100L) <= 0)
          continue;

        Set<SelectionKey> selectedKeys = this.selector.selectedKeys();
        Iterator<SelectionKey> iterator = selectedKeys.iterator();

        while (iterator.hasNext())
        {
          SelectionKey key = iterator.next();
          selectedKeys.remove(key);
          DatagramChannel datagramChannel;
          if (!key.isReadable())
            continue;
          datagramChannel = (DatagramChannel)key.channel();
//            用于读取数据
          byteBuffer.clear();
          senderAddress = (InetSocketAddress)datagramChannel.receive(byteBuffer);
          key.interestOps(SelectionKey.OP_READ);
          // Flip sets the limit to the bytes received, so the parser's absolute reads past the
          // datagram's end fail and mark it unknown.
          byteBuffer.flip();
          PacketHeader header = PacketHeader.parse(byteBuffer);

          //可根据PacketHeader里面的packetTypeb的类型做自己的处理
          switch (header.getPacketType())
          {
          default:
            break;
          case 2:
            if (header.getStatus() == 1)
            {
              // Without a handler the discovery is dropped and the loop moves on to the next key.
              if (this.handler == null)
                continue;
              Message message = new Message();
              message.what = 18;
              Bundle bundle = new Bundle();
              bundle.putSerializable("address", senderAddress.getAddress());
              bundle.putString("id", header.getDeviceId() + "");
              bundle.putString("name", header.getDeviceName() + "");
              bundle.putInt("flag", header.getDeviceFlag());
              bundle.putInt("type", header.getDeviceType());
              message.setData(bundle);
              this.handler.sendMessage(message);
            }
            else
            {
              // No break follows, so execution falls into case 1, which does nothing.
              byteBuffer.clear();
            }
          case 1:
          }
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {

      ConnectionManager.getInstance().onShakeThreadEnded();
      if (this.handler != null)
      {
        Message message = new Message();
        message.what = 17;
        this.handler.sendMessage(message);
      }

      // Each close has its own catch, so one failure, including a null field left when run failed
      // early, does not skip the others.
      try
      {
        this.socket.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();

      }
//        关闭Channel（方法很静态：channel.close()，这个方法用来关闭Channel。
      try
      {
        this.channel.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();

      }
//        关闭Selector：方法很简单，selector.close()即可。需要注意是，close()方法第一个功能是关闭该Selector，
//        第二个功能是：Selector接口默认实现了Closeable接口，因此该close方法会抛出异常，对于这些异常需要抓住并进行处理。

      try
      {
        this.selector.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();

      }
    }
  }
}
