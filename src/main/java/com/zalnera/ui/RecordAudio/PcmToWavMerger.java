/*
 * Joins raw PCM files into one WAV file. It adds up the input file sizes, builds a 44-byte RIFF
 * header for 16-bit stereo PCM at 8000 Hz, and writes that header first. It then appends each
 * file's bytes unchanged, in the order of the list. It returns false if building the header fails,
 * the header is not 44 bytes, or any read or write throws; otherwise it returns true.
 */
package com.zalnera.ui.RecordAudio;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class PcmToWavMerger {
	public static boolean merge(List<String> paths, String wavPath) {
		int dataLength = 0;
		File[] files = new File[paths.size()];
		int count = paths.size();
		for(int index = 0; index < count; ++index) {
			files[index] = new File(paths.get(index));
			// File.length() returns 0 for a file that does not exist, so such an entry adds
			// nothing to the total. The sum is kept in an int because the header's size fields are
			// 32-bit.
			dataLength = (int)(dataLength + files[index].length());
		}

		WavHeader header = new WavHeader();
		// The RIFF size counts everything after its own 8-byte id and size, which is the 36
		// remaining header bytes plus the data. For example, 1000 PCM bytes give 1036.
		header.riffSize = dataLength + 36;
		header.fmtSize = 16;
		header.bitsPerSample = 16;
		header.channels = 2;
		header.formatTag = 1;
		header.sampleRate = 8000;
		// A frame holds one sample per channel, so blockAlign is 2 × 16 / 8 = 4 bytes and byteRate
		// is 8000 × 4 = 32000 bytes per second.
		header.blockAlign = (short)(header.channels * header.bitsPerSample / 8);
		header.byteRate = header.sampleRate * header.blockAlign;
		header.dataSize = dataLength;
		byte[] headerBytes;
		try {
			ByteArrayOutputStream headerStream = new ByteArrayOutputStream();
			// The writes follow the standard WAV layout. The 44-byte check below passes only if
			// each id and int takes 4 bytes and each short takes 2: 4+4+4+4+4+2+2+4+4+2+2+4+4 =
			// 44.
			WavHeader.write(headerStream, header.riffId);
			WavHeader.writeInt(headerStream, header.riffSize);
			WavHeader.write(headerStream, header.waveId);
			WavHeader.write(headerStream, header.fmtId);
			WavHeader.writeInt(headerStream, header.fmtSize);
			WavHeader.write(headerStream, header.formatTag);
			WavHeader.write(headerStream, header.channels);
			WavHeader.writeInt(headerStream, header.sampleRate);
			WavHeader.writeInt(headerStream, header.byteRate);
			WavHeader.write(headerStream, header.blockAlign);
			WavHeader.write(headerStream, header.bitsPerSample);
			WavHeader.write(headerStream, header.dataId);
			WavHeader.writeInt(headerStream, header.dataSize);
			headerStream.flush();
			headerBytes = headerStream.toByteArray();
			headerStream.close();
		}
		catch(IOException e) {
			Log.e("PcmToWav", e.getMessage());
			return false;
		}

		// WAV 文件头固定为 44 字节
		if(headerBytes.length != 44) {
			return false;
		}

		File wavFile = new File(wavPath);
		// Any file already at wavPath is removed before the new output is opened.
		if(wavFile.exists()) {
			wavFile.delete();
		}

		try(OutputStream output = new BufferedOutputStream(new FileOutputStream(wavPath))) {
			// One 4096-byte buffer is reused for every input. Because the header goes out first
			// and the files follow in list order, the data chunk is exactly the concatenation of
			// the inputs.
			byte[] buffer = new byte[4096];
			output.write(headerBytes, 0, headerBytes.length);
			for(int index = 0; index < count; ++index) {
				try(InputStream input = new BufferedInputStream(new FileInputStream(files[index]))) {
					int read;
					while((read = input.read(buffer)) != -1) {
						output.write(buffer, 0, read);
					}
				}
			}
		}
		catch(FileNotFoundException e) {
			// FileNotFoundException is caught before IOException because it is a subclass of it. A
			// missing input or an output that cannot be opened is logged and returns false.
			Log.e("PcmToWav", e.getMessage());
			return false;
		}
		catch(IOException e) {
			Log.e("PcmToWav", e.getMessage());
			return false;
		}

		Log.i("PcmToWav", wavFile.getAbsolutePath());
		Log.i("PcmToWav", "mergePCMFilesToWAVFile  success!" + new SimpleDateFormat("yyyy-MM-dd hh:mm").format(new Date()));
		return true;
	}
}
