package com.p2p.net;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketHeaderTest {

	@Test
	public void parseReadsAnswerFieldsAndMarksForeignPacket() {
		ByteBuffer answer = ByteBuffer.allocate(1024);
		answer.putInt(2).putInt(1).putInt(28).putInt(0).putInt(3100001).putInt(7).putInt(1);
		PacketHeader header = PacketHeader.parse(answer);
		assertEquals(2, header.getPacketType());
		assertEquals(1, header.getStatus());
		assertEquals(3100001, header.getDeviceId());
		assertEquals(7, header.getDeviceType());
		assertEquals(1, header.getDeviceFlag());

		ByteBuffer foreign = ByteBuffer.allocate(1024);
		foreign.putInt(5).putInt(1);
		assertEquals(9999, PacketHeader.parse(foreign).getPacketType());
		assertEquals(9999, PacketHeader.parse(ByteBuffer.allocate(8).putInt(0, 2)).getPacketType());
	}
}
