package com.peldezo.android.widget.waveform.soundfile;

import java.io.File;
import java.io.IOException;

/**
 * A decoded sound file reduced to what the waveform views draw: one gain (loudness, 0..255) per
 * frame of {@link #getSamplesPerFrame()} samples.
 */
public interface ISoundFile {

    /**
     * Progress of a read, 0..1. Returning false asks the reader to stop.
     */
    interface ProgressListener {
        default boolean reportProgress(double fractionComplete) {
            return true;
        }
    }

    void setProgressListener(ProgressListener progressListener);

    void ReadFile(File inputFile) throws IOException;

    int getNumFrames();

    int getSamplesPerFrame();

    int[] getFrameGains();

    int getSampleRate();

    int getChannels();
}
