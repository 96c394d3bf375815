/*
 * Decodes the first audio track with the platform's MediaExtractor and MediaCodec. It feeds
 * compressed samples in and drains PCM out in one loop, and records the peak of every
 * mSamplesPerFrame × channels interleaved values as a gain. The codec and extractor are released
 * in a finally block whatever happens. The setters let the caller fill frames, gains, rate and
 * channels directly without reading any file.
 */
package com.peldezo.android.widget.waveform.soundfile;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Any format the platform can decode: the first audio track is decoded to 16-bit PCM
 * (MediaExtractor + MediaCodec) and each frame of 1024 samples gets its peak, scaled to 0..255.
 * Also the holder of gains restored from the database (the setters).
 */
public class CommonSoundFile extends CheapSoundFile {
    /**
     * Samples per channel per frame; decode multiplies this by the channel count.
     */
    private int mSamplesPerFrame = 1024;

    @Override
    public int getSamplesPerFrame() {
        return mSamplesPerFrame;
    }

    public void setSamplesPerFrame(int samplesPerFrame) {
        mSamplesPerFrame = samplesPerFrame;
    }

    public void setmChannels(int channels) {
        mChannels = channels;
    }

    public void setmFrameGains(int[] frameGains) {
        mFrameGains = frameGains;
    }

    public void setmNumFrames(int numFrames) {
        mNumFrames = numFrames;
    }

    public void setmSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }

    /**
     * Convenience overload taking a path string.
     */
    public void ReadFile(String path) throws IOException {
        ReadFile(new File(path));
    }

    @Override
    public void ReadFile(File inputFile) throws IOException {
        super.ReadFile(inputFile);
        // Reset so that reading again does not append to earlier gains.
        mNumFrames = 0;
        mFrameGains = new int[0];
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(inputFile.getPath());
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                // The first track whose MIME type starts with audio/ is decoded; all others are
                // ignored.
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = f;
                    break;
                }
            }
            if (format == null) throw new IOException("No audio track in " + inputFile);
            mChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            mSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // Used only for progress. With no duration there are no progress reports, and so no
            // way to cancel.
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            decode(extractor, codec, durationUs);
        } finally {
            if (codec != null) {
                try {
                    // stop can throw when the codec never started, for example after a failed
                    // configure. The throw is ignored so release still runs.
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
            extractor.release();
        }
        trimFrameGains();
    }

    private void decode(MediaExtractor extractor, MediaCodec codec, long durationUs) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        int frameSamples = 0;
        int peak = 0;
        // The decoder's samples are interleaved, so a stereo frame of 1024 samples is 2048 values.
        int samplesPerFrame = mSamplesPerFrame * mChannels;
        int idleAfterInput = 0;
        while (true) {
            if (!inputDone) {
                // Waits up to 10 ms (the argument is in microseconds).
                int in = codec.dequeueInputBuffer(10_000);
                if (in >= 0) {
                    ByteBuffer buffer = codec.getInputBuffer(in);
                    int size = extractor.readSampleData(buffer, 0);
                    // A negative size means the extractor has no more samples, so one empty buffer
                    // carrying the end-of-stream flag is queued.
                    if (size < 0) {
                        codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int out = codec.dequeueOutputBuffer(info, 10_000);
            if (out >= 0) {
                ByteBuffer buffer = codec.getOutputBuffer(out);
                if (buffer != null && info.size > 0) {
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    // The valid region is set first, then read as little-endian 16-bit samples.
                    ShortBuffer pcm = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    while (pcm.hasRemaining()) {
                        // Scales to 0..255; -32768 gives 256, which addFrameGain clamps.
                        int v = Math.abs(pcm.get()) >> 7;
                        if (v > peak) peak = v;
                        // Frame boundaries can fall in the middle of a buffer; the counters carry
                        // over to the next buffer.
                        if (++frameSamples == samplesPerFrame) {
                            addFrameGain(peak);
                            frameSamples = 0;
                            peak = 0;
                        }
                    }
                }
                // The buffer is released before the checks so the codec can reuse it.
                codec.releaseOutputBuffer(out, false);
                // A false return from the listener stops decoding and keeps the gains so far.
                if (durationUs > 0 && !reportProgress(Math.min(1d, (double) info.presentationTimeUs / durationUs))) break;
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) break;
            } else if (out == MediaCodec.INFO_TRY_AGAIN_LATER && inputDone && ++idleAfterInput > 100) {
                // no end-of-stream buffer a second after the last input: the codec is stuck
                break;
            }
        }
        // Keeps a final, partial frame.
        if (frameSamples > 0) addFrameGain(peak);
    }
}
