/*
 * Stands in for a camera on the local network that answers the app's LAN search
 * (com.p2p.net.HandshakeThread / KeepAliveThread). It listens for search packets (first int 1) on
 * its UDP port and answers each one to the sender's address, at the app's search port, with a
 * type 2, status 1 packet carrying its id, type and flag, as PacketHeader.parse reads it.
 * Start: java -cp target/classes com.p2p.net.LanDevice <port> <id> <type> <flag> [reply port]
 */
package com.p2p.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

public final class LanDevice extends Thread {

	private final DatagramSocket socket;
	private final int replyPort;
	private final int id;
	private final int type;
	private final int flag;

	/** Binds the port on this machine; answers go to replyPort (the app's 8899). */
	public LanDevice(int port, int replyPort, int id, int type, int flag) throws IOException {
		socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		this.replyPort = replyPort;
		this.id = id;
		this.type = type;
		this.flag = flag;
		setDaemon(true);
	}

	@Override
	public void run() {
		byte[] in = new byte[1024];
		while (!socket.isClosed()) {
			DatagramPacket packet = new DatagramPacket(in, in.length);
			try {
				socket.receive(packet);
				if (packet.getLength() < 4 || ByteBuffer.wrap(in).getInt(0) != 1) {
					continue;
				}
				ByteBuffer answer = ByteBuffer.allocate(1024);
				answer.putInt(2).putInt(1).putInt(28).putInt(0).putInt(id).putInt(type).putInt(flag);
				socket.send(new DatagramPacket(answer.array(), answer.capacity(), packet.getAddress(), replyPort));
				System.out.println("LanDevice " + id + ": answered " + packet.getAddress());
			} catch (IOException e) {
				if (!socket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	public void close() {
		socket.close();
	}

	public static void main(String[] args) throws Exception {
		LanDevice device = new LanDevice(Integer.parseInt(args[0]),
				args.length > 4 ? Integer.parseInt(args[4]) : 8899,
				Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
		System.out.println("LanDevice " + args[1] + " listening on port " + args[0]);
		device.run();
	}
}
