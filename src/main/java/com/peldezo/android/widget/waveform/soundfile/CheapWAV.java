/*
 * Streams a RIFF/WAVE file chunk by chunk. The fmt chunk sets the channels, rate and sample width;
 * unknown chunks are skipped along with their pad byte. The data chunk is read in blocks of 1024
 * sample frames, with one peak gain per block. Reading stops at the data chunk. Format errors are
 * thrown as IOException wrapping a WavFileException.
 */
package com.peldezo.android.widget.waveform.soundfile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 16-bit (or 8-bit) PCM WAV: each frame of 1024 samples gets the peak amplitude of its samples
 * (all channels), scaled to 0..255.
 */
public class CheapWAV extends CheapSoundFile {
    /**
     * Samples per channel; one frame covers all channels of each sample.
     */
    public static final int SAMPLES_PER_FRAME = 1024;

    public static class WavFactory implements SoundFileFactory.Factory {
        @Override
        public CheapSoundFile create() {
            return new CheapWAV();
        }

        @Override
        public String[] getSupportedExtensions() {
            return new String[]{"wav"};
        }
    }

    private int mBitsPerSample;

    @Override
    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    @Override
    public void ReadFile(File inputFile) throws IOException {
        super.ReadFile(inputFile);
        long fileSize = inputFile.length();
        try (InputStream in = new BufferedInputStream(new FileInputStream(inputFile))) {
            byte[] h = new byte[12];
            if (readFully(in, h, 12) < 12 || !"RIFF".equals(new String(h, 0, 4, "US-ASCII"))
                    || !"WAVE".equals(new String(h, 8, 4, "US-ASCII"))) {
                throw new IOException(new WavFileException("Not a RIFF/WAVE file"));
            }
            long read = 12;
            byte[] ch = new byte[8];
            while (readFully(in, ch, 8) == 8) {
                read += 8;
                String id = new String(ch, 0, 4, "US-ASCII");
                // The chunk size is unsigned little-endian, read into a long.
                long size = le32(ch, 4);
                if ("fmt ".equals(id)) {
                    // Reads the whole fmt chunk. The format tag, channels, rate and bits per
                    // sample sit at offsets 0, 2, 4 and 14.
                    byte[] fmt = new byte[(int) size];
                    readFully(in, fmt, fmt.length);
                    read += size;
                    int tag = le16(fmt, 0);
                    mChannels = le16(fmt, 2);
                    mSampleRate = (int) le32(fmt, 4);
                    mBitsPerSample = le16(fmt, 14);
                    // Accepts only PCM (tag 1) at 8 or 16 bits with at least one channel.
                    if (tag != 1 || (mBitsPerSample != 16 && mBitsPerSample != 8) || mChannels < 1) {
                        throw new IOException(new WavFileException("Unsupported WAV format " + tag + "/" + mBitsPerSample));
                    }
                    // RIFF chunks are padded to an even length.
                    if ((size & 1) == 1) { in.skip(1); read++; }
                } else if ("data".equals(id)) {
                    // The frame size depends on the fmt values, so data must come after fmt.
                    if (mChannels == 0) throw new IOException(new WavFileException("data before fmt"));
                    readData(in, size, fileSize);
                    // Any chunks after data are never read.
                    return;
                } else {
                    long skip = size + (size & 1);
                    long left = skip;
                    while (left > 0) {
                        long s = in.skip(left);
                        // skip may return 0 before the end; reading one byte either makes progress
                        // or detects the end.
                        if (s <= 0) {
                            if (in.read() < 0) break;
                            s = 1;
                        }
                        left -= s;
                    }
                    read += skip;
                }
            }
            throw new IOException(new WavFileException("No data chunk"));
        }
    }

    private void readData(InputStream in, long size, long fileSize) throws IOException {
        int bytesPerSample = mBitsPerSample / 8;
        // Example: 16-bit stereo gives 1024 * 2 * 2 = 4096 bytes per frame.
        int frameBytes = SAMPLES_PER_FRAME * mChannels * bytesPerSample;
        byte[] buf = new byte[frameBytes];
        long done = 0;
        while (done < size) {
            int want = (int) Math.min(frameBytes, size - done);
            int n = readFully(in, buf, want);
            // A truncated data chunk ends the gains early.
            if (n <= 0) break;
            done += n;
            int peak = 0;
            for (int i = 0; i + bytesPerSample <= n; i += bytesPerSample) {
                // 16-bit samples are signed little-endian, and >> 7 maps 32767 to 255. 8-bit
                // samples are unsigned around 128, and the distance is doubled, so 255 gives 254.
                // A value of 256 is clamped by addFrameGain.
                int v = bytesPerSample == 2 ? Math.abs((short) ((buf[i] & 0xff) | (buf[i + 1] << 8))) >> 7
                        : Math.abs((buf[i] & 0xff) - 128) << 1;
                if (v > peak) peak = v;
            }
            // The last block may be shorter than a full frame.
            addFrameGain(peak);
            if (!reportProgress((double) done / size)) break;
        }
        trimFrameGains();
    }

    private static long le32(byte[] b, int o) {
        return (b[o] & 0xffL) | (b[o + 1] & 0xffL) << 8 | (b[o + 2] & 0xffL) << 16 | (b[o + 3] & 0xffL) << 24;
    }

    private static int le16(byte[] b, int o) {
        return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8;
    }
}
