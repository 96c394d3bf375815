/*
 * Shared state for the readers. ReadFile records the input file, and subclass readers then append
 * one gain per frame through addFrameGain, which clamps each gain to 0..255. Finally
 * trimFrameGains makes the array length equal the frame count. reportProgress lets a listener stop
 * a read part way through.
 */
package com.peldezo.android.widget.waveform.soundfile;

import java.io.File;
import java.io.IOException;

/**
 * Base of the readers that find the frame gains from the file's own frames without decoding the
 * whole stream (WAV samples, MP3/AAC global gains).
 */
public abstract class CheapSoundFile implements ISoundFile {
    protected ProgressListener mProgressListener;
    protected File mInputFile;
    protected int mNumFrames;
    protected int[] mFrameGains = new int[0];
    protected int mSampleRate;
    protected int mChannels;

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    @Override
    public void ReadFile(File inputFile) throws IOException {
        mInputFile = inputFile;
    }

    protected boolean reportProgress(double fraction) {
        // With no listener, reading continues; a false return tells the caller to stop.
        return mProgressListener == null || mProgressListener.reportProgress(fraction);
    }

    /**
     * Appends one gain, growing the array as needed.
     */
    protected void addFrameGain(int gain) {
        if (mNumFrames == mFrameGains.length) {
            // Doubles from 64 (64, 128, 256, ...) so that appends cost amortized constant time.
            int[] grown = new int[Math.max(64, mFrameGains.length * 2)];
            System.arraycopy(mFrameGains, 0, grown, 0, mNumFrames);
            mFrameGains = grown;
        }
        // Clamps to 0..255, the range WaveformView scales to the wave height.
        mFrameGains[mNumFrames++] = Math.max(0, Math.min(255, gain));
    }

    protected void trimFrameGains() {
        // getFrameGains hands out this array, so after trimming its length equals the frame count.
        if (mFrameGains.length != mNumFrames) {
            int[] exact = new int[mNumFrames];
            System.arraycopy(mFrameGains, 0, exact, 0, mNumFrames);
            mFrameGains = exact;
        }
    }

    @Override
    public int getNumFrames() {
        return mNumFrames;
    }

    @Override
    public int[] getFrameGains() {
        return mFrameGains;
    }

    @Override
    public int getSampleRate() {
        return mSampleRate;
    }

    @Override
    public int getChannels() {
        return mChannels;
    }

    static int readFully(java.io.InputStream in, byte[] buf, int len) throws IOException {
        int off = 0;
        while (off < len) {
            int n = in.read(buf, off, len - off);
            // Returns fewer than len bytes only when the stream ends first.
            if (n < 0) break;
            off += n;
        }
        return off;
    }
}
