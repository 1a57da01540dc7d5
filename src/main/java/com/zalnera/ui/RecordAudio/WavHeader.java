/*
 * Holds the fields of a 44-byte PCM WAV header, with little-endian writers for them. Each id is
 * written one character per byte, a short low byte first, and an int as two shorts, low half
 * first.
 */
package com.zalnera.ui.RecordAudio;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The fields of a 44-byte PCM WAV header, written little-endian in the order PcmToWavMerger calls.
 */
final class WavHeader {
	final char[] riffId = { 'R', 'I', 'F', 'F' };
	int riffSize;
	final char[] waveId = { 'W', 'A', 'V', 'E' };
	final char[] fmtId = { 'f', 'm', 't', ' ' };
	int fmtSize;
	short formatTag;
	short channels;
	int sampleRate;
	int byteRate;
	short blockAlign;
	short bitsPerSample;
	final char[] dataId = { 'd', 'a', 't', 'a' };
	int dataSize;

	static void write(OutputStream out, char[] id) throws IOException {
		for (char c : id) {
			out.write(c);
		}
	}

	static void write(OutputStream out, short value) throws IOException {
		out.write(value & 0xFF);
		out.write((value >> 8) & 0xFF);
	}

	/**
	 * For 32000 (0x7D00) the bytes are 00 7D 00 00.
	 */
	static void writeInt(OutputStream out, int value) throws IOException {
		write(out, (short) value);
		write(out, (short) (value >> 16));
	}
}
