/*
 * Reads the whole file into memory, skips a leading ID3v2 tag, and scans for MPEG audio Layer III
 * frame headers. At each position parseFrame checks the header, computes the frame length, reads
 * the side information's global_gain values and records one gain. It also updates the rate,
 * channels and samples per frame from that frame. Positions that are not a valid frame advance by
 * one byte, and a file with no frames fails with IOException.
 */
package com.peldezo.android.widget.waveform.soundfile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * MPEG audio Layer III: walks the frame headers and takes each frame's gain from the largest
 * global_gain of its granules and channels (side information), without decoding the samples.
 */
public class CheapMP3 extends CheapSoundFile {

    public static class Mp3Factory implements SoundFileFactory.Factory {
        @Override
        public CheapSoundFile create() {
            return new CheapMP3();
        }

        @Override
        public String[] getSupportedExtensions() {
            return new String[]{"mp3"};
        }
    }

    /**
     * Bitrates in kbps, indexed by the 4-bit bitrate index. Zero entries (index 0 and 15) are
     * rejected.
     */
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    /**
     * MPEG-1 rates; parseFrame halves them for MPEG-2 and quarters them for MPEG-2.5.
     */
    private static final int[] RATES_V1 = {44100, 48000, 32000, 0};

    private int mSamplesPerFrame = 1152;

    @Override
    public int getSamplesPerFrame() {
        return mSamplesPerFrame;
    }

    @Override
    public void ReadFile(File inputFile) throws IOException {
        super.ReadFile(inputFile);
        byte[] data = Files.readAllBytes(inputFile.toPath());
        int pos = 0;
        if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The tag size is syncsafe: 7 bits per byte, 28 bits in all. The 10-byte header is
            // added, plus 10 more when the footer flag is set.
            int tagSize = (data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f);
            pos = 10 + tagSize + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        while (pos + 4 <= data.length) {
            int h = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16 | (data[pos + 2] & 0xff) << 8 | (data[pos + 3] & 0xff);
            int frameLength = parseFrame(data, pos, h);
            if (frameLength <= 0) {
                pos++;
                continue;
            }
            pos += frameLength;
            // Reports progress every 64 frames. A false return from the listener stops the scan
            // and keeps the frames read so far.
            if (mNumFrames % 64 == 0 && !reportProgress((double) pos / data.length)) break;
        }
        if (mNumFrames == 0) throw new IOException("No MP3 frames in " + inputFile);
        trimFrameGains();
    }

    /**
     * @return the frame length in bytes, or 0 when h is not a Layer III frame header.
     */
    private int parseFrame(byte[] data, int pos, int h) {
        if ((h >>> 21) != 0x7ff) return 0;
        int version = (h >>> 19) & 3;      // 3 MPEG1, 2 MPEG2, 0 MPEG2.5
        int layer = (h >>> 17) & 3;        // 1 = Layer III
        // Version value 1 is reserved, and only Layer III is read.
        if (version == 1 || layer != 1) return 0;
        boolean crc = ((h >>> 16) & 1) == 0;
        int bitrateIndex = (h >>> 12) & 0xf;
        int rateIndex = (h >>> 10) & 3;
        int padding = (h >>> 9) & 1;
        int channelMode = (h >>> 6) & 3;
        boolean mpeg1 = version == 3;
        int bitrate = (mpeg1 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
        int rate = RATES_V1[rateIndex];
        if (bitrate == 0 || rate == 0) return 0;
        rate = mpeg1 ? rate : version == 2 ? rate / 2 : rate / 4;
        // Example: MPEG-1 at 128 kbps and 44100 Hz gives 144 * 128000 / 44100 = 417 bytes, or 418
        // with padding.
        int frameLength = (mpeg1 ? 144 : 72) * bitrate / rate + padding;
        if (pos + frameLength > data.length) return 0;
        // Channel mode 3 is mono; every other mode has two channels.
        int channels = channelMode == 3 ? 1 : 2;

        // Side information: skip to the first granule, then read global_gain (8 bits at bit 21 of
        // each granule/channel block: 59 bits in MPEG1, 63 bits in MPEG2/2.5).
        int bit = (pos + 4 + (crc ? 2 : 0)) * 8;
        int granules = mpeg1 ? 2 : 1;
        int blockBits = mpeg1 ? 59 : 63;
        // Skips main_data_begin and the private bits, plus scfsi in MPEG-1. MPEG-1 uses 9 + 5 or 3
        // bits + 4 per channel; MPEG-2 uses 8 + 1 or 2. In each block, global_gain follows
        // part2_3_length (12 bits) and big_values (9 bits).
        bit += mpeg1 ? 9 + (channels == 1 ? 5 : 3) + 4 * channels : 8 + (channels == 1 ? 1 : 2);
        int gain = 0;
        for (int g = 0; g < granules * channels; g++) {
            // Takes the largest gain over every granule/channel block: 4 blocks for MPEG-1 stereo,
            // 1 for MPEG-2 mono.
            int v = readBits(data, bit + g * blockBits + 21, 8);
            if (v > gain) gain = v;
        }
        mSampleRate = rate;
        mChannels = channels;
        // Set on every frame, so the last frame's values stand.
        mSamplesPerFrame = mpeg1 ? 1152 : 576;
        addFrameGain(gain);
        return frameLength;
    }

    private static int readBits(byte[] data, int bitPos, int count) {
        int v = 0;
        for (int i = 0; i < count; i++) {
            int b = bitPos + i;
            v = (v << 1) | ((data[b >> 3] >> (7 - (b & 7))) & 1);
        }
        return v;
    }
}
