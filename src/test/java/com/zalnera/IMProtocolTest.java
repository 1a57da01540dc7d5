/*
 * Checks the generated protobuf class IMProtocol. It first checks the descriptor's package and its
 * counts of message and enum types. It then round-trips a SeekBot request that travels as the body
 * bytes of a Packet.
 */
package com.zalnera;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IMProtocolTest {
    @Test
    public void seekBotPacketSurvivesTheWire() throws Exception {
        assertEquals("com.zalnera", IMProtocol.getDescriptor().getPackage());
        assertEquals(16, IMProtocol.getDescriptor().getMessageTypes().size());
        assertEquals(3, IMProtocol.getDescriptor().getEnumTypes().size());

        IMProtocol.SeekBot seekBot = IMProtocol.SeekBot.newBuilder()
                .setUserId("u1").setBotId("bot-travel").setType(3).setContent("files/a.wav").setCapacity("4")
                .build();
        IMProtocol.Packet packet = IMProtocol.Packet.newBuilder()
                .setBody(seekBot.toByteString())
                .setMessageType(IMProtocol.Packet.MessageType.REQUEST)
                .setRequestId("req-1")
                .setVersion("1.0")
                .setClientType(IMProtocol.ClientType.HUAWEI)
                .setAppId("YOUR_APP_ID")
                .build();

        // The packet is serialized and parsed back. Its body is parsed again as a SeekBot, since
        // Packet carries the request only as bytes.
        IMProtocol.Packet parsed = IMProtocol.Packet.parseFrom(packet.toByteArray());
        assertEquals(IMProtocol.Packet.MessageType.REQUEST, parsed.messageType);
        assertEquals(IMProtocol.ClientType.HUAWEI, parsed.clientType);
        // These fields are read directly, and after parsing they hold a ByteString, hence the cast
        // and UTF-8 decoding; content is read through its getter instead.
        assertEquals("req-1", ((com.google.protobuf.ByteString) parsed.requestId).toStringUtf8());
        IMProtocol.SeekBot body = IMProtocol.SeekBot.parseFrom(parsed.body);
        assertEquals("u1", ((com.google.protobuf.ByteString) body.userId).toStringUtf8());
        assertEquals("bot-travel", ((com.google.protobuf.ByteString) body.botId).toStringUtf8());
        assertEquals(3, body.type);
        assertEquals("files/a.wav", body.getContent());
        assertEquals("4", ((com.google.protobuf.ByteString) body.capacity).toStringUtf8());
    }
}
