/*
 * Merges two PCM files into one WAV and reads the header back little-endian. This checks that the
 * files are joined in list order behind a single 44-byte header describing 16-bit stereo at 8000
 * Hz.
 */
package com.zalnera.ui.RecordAudio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PcmToWavMergerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void twoPcmFilesBecomeOneWavBehindA44ByteHeader() throws Exception {
        File first = folder.newFile("a.pcm");
        File second = folder.newFile("b.pcm");
        Files.write(first.toPath(), new byte[]{1, 2, 3, 4});
        Files.write(second.toPath(), new byte[]{5, 6});
        File wav = new File(folder.getRoot(), "voice.wav");

        // merge returns true on success; the files are joined in the order of the list.
        assertTrue(PcmToWavMerger.merge(Arrays.asList(first.getPath(), second.getPath()), wav.getPath()));

        byte[] bytes = Files.readAllBytes(wav.toPath());
        assertEquals(44 + 6, bytes.length);
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
        // The RIFF size is 36 plus the data length, here 36 + 6 = 42.
        assertEquals(36 + 6, header.getInt(4));
        assertEquals("WAVEfmt ", new String(bytes, 8, 8, StandardCharsets.US_ASCII));
        assertEquals(16, header.getInt(16));
        assertEquals(1, header.getShort(20));
        assertEquals(2, header.getShort(22));
        assertEquals(8000, header.getInt(24));
        // The byte rate is 8000 samples × 2 channels × 2 bytes = 32000.
        assertEquals(32000, header.getInt(28));
        // The block align is 2 channels × 2 bytes = 4.
        assertEquals(4, header.getShort(32));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(bytes, 36, 4, StandardCharsets.US_ASCII));
        assertEquals(6, header.getInt(40));
        // The 4 bytes of a.pcm come before the 2 bytes of b.pcm.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6}, Arrays.copyOfRange(bytes, 44, 50));
    }
}
