/*
 * Builds an amplitude envelope from the first audio track of a file. Factory.build starts a named
 * worker thread, and decode feeds compressed samples from a MediaExtractor into a MediaCodec
 * decoder. It folds the decoded 16-bit PCM into one peak byte per block of samples. Progress and
 * the finished WaveFormData are posted to the main looper through a Handler, so both callbacks run
 * on the main thread. WaveFormData only holds the duration and the byte array it was given;
 * getSamples returns that same array.
 */
package com.peldezo.android.module.videoeditor.multitrack.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Amplitude envelope of an audio file: one byte (0..127, the peak of 16-bit PCM) per decoded
 * output block, over the whole duration.
 */
public class WaveFormData {

    private final long duration;
    private final byte[] samples;

    WaveFormData(long duration, byte[] samples) {
        this.duration = duration;
        this.samples = samples;
    }

    public long getDuration() {
        return duration;
    }

    public byte[] getSamples() {
        return samples;
    }

    /**
     * Decodes the first audio track of a file on a worker thread; the result comes back on the
     * main thread. A file that cannot be decoded gives an empty envelope of no duration.
     */
    public static class Factory {

        /**
         * Sets the block size used in decode as sampleRate / 100 * channels shorts. At 44100 Hz
         * stereo that is 441 * 2 = 882 shorts per envelope byte, which gives 100 bytes per second
         * of audio.
         */
        private static final int PEAKS_PER_SECOND = 100;

        private final FileDescriptor fd;
        private final long durationMs;

        public Factory(FileDescriptor fd, long durationMs) {
            this.fd = fd;
            this.durationMs = durationMs;
        }

        public void build(Callback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                byte[] samples = decode(progress -> main.post(() -> callback.onProgress(progress)));
                // An empty envelope gets duration 0, even when durationMs is positive. This
                // happens when no audio track is found and when decoding throws.
                WaveFormData data = new WaveFormData(samples.length == 0 ? 0 : durationMs, samples);
                main.post(() -> callback.onComplete(data));
            }, "WaveFormData").start();
        }

        private byte[] decode(ProgressSink progressSink) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MediaExtractor extractor = new MediaExtractor();
            MediaCodec codec = null;
            try {
                extractor.setDataSource(fd);
                // The index stays -1 when no track has a MIME type beginning with "audio/", and
                // that case returns an empty array.
                int track = -1;
                MediaFormat format = null;
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat trackFormat = extractor.getTrackFormat(i);
                    String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith("audio/")) {
                        track = i;
                        format = trackFormat;
                        break;
                    }
                }
                if (track < 0) {
                    return new byte[0];
                }
                extractor.selectTrack(track);
                // Falls back to 44100 Hz and 2 channels when the format lacks these keys.
                int sampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 44100;
                int channels = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 2;
                // Math.max keeps a block at least one frame wide for sample rates below 100 Hz.
                int frameBlock = Math.max(1, sampleRate / PEAKS_PER_SECOND) * channels;
                codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                codec.configure(format, null, null, 0);
                codec.start();
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                boolean inputDone = false;
                int peak = 0;
                int counted = 0;
                while (true) {
                    if (!inputDone) {
                        // The timeout is in microseconds, so each wait for a buffer lasts up to 10
                        // ms.
                        int in = codec.dequeueInputBuffer(10_000);
                        if (in >= 0) {
                            ByteBuffer buffer = codec.getInputBuffer(in);
                            int size = extractor.readSampleData(buffer, 0);
                            // A negative size means the extractor has no more samples. An empty
                            // buffer flagged END_OF_STREAM tells the decoder that input is over.
                            if (size < 0) {
                                codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                inputDone = true;
                            } else {
                                codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                                extractor.advance();
                            }
                        }
                    }
                    int outIndex = codec.dequeueOutputBuffer(info, 10_000);
                    if (outIndex >= 0) {
                        ByteBuffer pcm = codec.getOutputBuffer(outIndex);
                        if (pcm != null && info.size > 0) {
                            // Narrows the buffer to the valid bytes the decoder reported before
                            // reading them as shorts.
                            pcm.position(info.offset);
                            pcm.limit(info.offset + info.size);
                            // Reads the output as little-endian 16-bit PCM, with channels
                            // interleaved in the same block.
                            java.nio.ShortBuffer shorts = pcm.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                            while (shorts.hasRemaining()) {
                                peak = Math.max(peak, Math.abs((int) shorts.get()));
                                if (++counted == frameBlock) {
                                    // peak >> 8 maps 0..32768 onto 0..128, and min clamps 128 to
                                    // 127. For example, a peak of 20000 gives 78. peak and counted
                                    // carry over between output buffers, so a block may span two
                                    // buffers.
                                    out.write(Math.min(127, peak >> 8));
                                    peak = 0;
                                    counted = 0;
                                }
                            }
                        }
                        codec.releaseOutputBuffer(outIndex, false);
                        if (durationMs > 0) {
                            // The output timestamp is turned into milliseconds and divided by the
                            // expected duration, then capped at 1. Progress is skipped when
                            // durationMs is 0, so there is no division by zero.
                            progressSink.onProgress(Math.min(1f, info.presentationTimeUs / 1000f / durationMs));
                        }
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break;
                        }
                    } else if (inputDone && outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        break;
                    }
                }
                // Writes the peak of a trailing partial block, so the last samples still get a
                // byte.
                if (counted > 0) {
                    out.write(Math.min(127, peak >> 8));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return new byte[0];
            } finally {
                if (codec != null) {
                    // stop can throw if the codec never started; swallowing that lets release
                    // still run.
                    try {
                        codec.stop();
                    } catch (Exception ignored) {
                    }
                    codec.release();
                }
                extractor.release();
            }
            return out.toByteArray();
        }

        private interface ProgressSink {
            void onProgress(float progress);
        }

        public interface Callback {
            void onProgress(float progress);

            void onComplete(WaveFormData waveFormData);
        }
    }
}
