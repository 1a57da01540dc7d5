/*
 * The frame of the Mars stand-in's long link, shared with the chat-bot server stand-in:
 * command id, sequence and body length (each a big-endian int), then the body.
 * Sequence 0 carries the identify packet and its answer, and pushes; a task's frames carry its id.
 */
package com.tencent.mars.stn;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class LongLinkFrame {
    public final int cmdId;
    public final int seq;
    public final byte[] body;

    public LongLinkFrame(int cmdId, int seq, byte[] body) {
        this.cmdId = cmdId;
        this.seq = seq;
        this.body = body;
    }

    /** Reads one frame; throws EOFException when the link closes. */
    public static LongLinkFrame read(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        int cmdId = in.readInt();
        int seq = in.readInt();
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        return new LongLinkFrame(cmdId, seq, body);
    }

    public void write(OutputStream output) throws IOException {
        DataOutputStream out = new DataOutputStream(output);
        out.writeInt(cmdId);
        out.writeInt(seq);
        out.writeInt(body.length);
        out.write(body);
        out.flush();
    }
}
