/*
 * asyncRun builds one TrackReader per track and takes the furthest slice end across all tracks as
 * the total length. It then runs the encode loop, which feeds mixed chunks of that length into an
 * AAC MediaCodec and drains its output to the listener. mixChunk asks every reader for the same
 * byte window, so the readers move forward in lockstep, and each reader keeps at most one slice
 * file open between calls. Cleanup runs whether encoding succeeded or failed. The encoder is
 * stopped and released, the readers are closed and the PCM files deleted, and only then does the
 * listener hear the result.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.audio.runnable;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.media_out.bean.PcmInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.TrackPcmInfo;
import com.peldezo.android.module.videoeditor.media_out.jni.AudioNativeCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Mixes the decoded tracks of the export (AudioDecodeRunnableNew writes one PCM file per clip,
 * listed in TrackPcmInfo.pcmSlice) and encodes the mix to AAC for the muxer.
 * Every slice is placed on the output timeline at its startTime (ms) and lasts at most until its
 * endTime; gaps are silence. The PCM is taken as 16-bit stereo 44.1 kHz, the format the encoder
 * is set up with. Each slice is scaled by its volume and the tracks are summed, both through
 * AudioNativeCore.
 * The audio is reported to the listener as muxer track 1; the slice files are deleted at the end.
 */
public class AudioMixAndRunnable extends AsyncRunnable {
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 2;
    /**
     * 44100 × 2 channels × 2 bytes = 176400 bytes per second; msToBytes divides by 1000 to get a
     * per-millisecond figure.
     */
    private static final int BYTES_PER_MS_NUM = SAMPLE_RATE * CHANNELS * 2;
    /**
     * 8192 bytes are 2048 stereo frames, about 46 ms of audio. The same value is set as the
     * encoder's maximum input size.
     */
    private static final int CHUNK = 8192;
    /**
     * Each dequeue waits at most 10 ms, so the loop keeps alternating between feeding and
     * draining.
     */
    private static final long TIMEOUT_US = 10000;

    private final List<TrackPcmInfo> data;
    private final EncodeListener mListener;

    public AudioMixAndRunnable(List<TrackPcmInfo> data, EncodeListener listener) {
        this.data = data;
        this.mListener = listener;
    }

    @Override
    public void asyncRun() {
        TrackReader[] readers = new TrackReader[data.size()];
        long totalBytes = 0;
        for (int i = 0; i < readers.length; i++) {
            readers[i] = new TrackReader(data.get(i).pcmSlice);
            // Uses the maximum end, not the sum, because tracks play in parallel. With no tracks
            // totalBytes is 0 and the first input is end-of-stream.
            totalBytes = Math.max(totalBytes, readers[i].endByte());
        }
        MediaCodec encoder = null;
        boolean isSuc = false;
        try {
            encoder = prepareCodec();
            encode(encoder, readers, totalBytes);
            isSuc = true;
        } catch (IOException | RuntimeException e) {
            Logger.LOGE("audioo", " AudioMixAndRunnable mix/encode failed " + e);
        } finally {
            if (encoder != null) {
                try {
                    // stop can throw when the codec is in an error state. It is swallowed so that
                    // release still runs.
                    encoder.stop();
                } catch (RuntimeException ignored) {
                }
                encoder.release();
            }
            for (TrackReader reader : readers) {
                reader.close();
            }
            // Runs on failure too, so a failed export can't reuse these PCM files.
            deletePcm();
        }
        if (mListener != null) {
            mListener.encodeIsOver(isSuc);
        }
    }

    /**
     * Each pass tries one input buffer and one output buffer. The loop ends only when an output
     * buffer carries the end-of-stream flag, which comes after the empty end-of-stream input.
     */
    private void encode(MediaCodec encoder, TrackReader[] readers, long totalBytes) throws IOException {
        MediaCodec.BufferInfo outInfo = new MediaCodec.BufferInfo();
        long position = 0;
        boolean inputDone = false;
        boolean outputDone = false;
        while (!outputDone) {
            if (!inputDone) {
                int inputIndex = encoder.dequeueInputBuffer(TIMEOUT_US);
                if (inputIndex >= 0) {
                    // The timestamp follows from the bytes already fed. For example, position
                    // 176400 gives 1000000 µs.
                    long pts = bytesToUs(position);
                    if (position >= totalBytes) {
                        encoder.queueInputBuffer(inputIndex, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        ByteBuffer inputBuffer = encoder.getInputBuffer(inputIndex);
                        inputBuffer.clear();
                        int length = (int) Math.min(Math.min(CHUNK, inputBuffer.remaining()), totalBytes - position);
                        // Rounds down to whole 4-byte stereo frames: a remaining 10 bytes become
                        // 8.
                        length -= length % 4;
                        byte[] mixed = mixChunk(readers, position, length);
                        inputBuffer.put(mixed, 0, length);
                        encoder.queueInputBuffer(inputIndex, 0, length, pts, 0);
                        // position advances by exactly the bytes queued, which keeps pts and the
                        // readers' windows contiguous.
                        position += length;
                    }
                }
            }
            int outIndex = encoder.dequeueOutputBuffer(outInfo, TIMEOUT_US);
            if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (mListener != null) {
                    // The format always goes to muxer track 1. The listener must add that track
                    // before addMuxerData for it arrives.
                    mListener.addMediaFormat(1, encoder.getOutputFormat());
                }
            } else if (outIndex >= 0) {
                // Codec-config buffers are skipped because the encoder carries that data in the
                // output format. Empty buffers are skipped too.
                if ((outInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && outInfo.size > 0 && mListener != null) {
                    ByteBuffer outBuffer = encoder.getOutputBuffer(outIndex);
                    outBuffer.position(outInfo.offset);
                    outBuffer.limit(outInfo.offset + outInfo.size);
                    mListener.addMuxerData(1, outBuffer, outInfo);
                }
                // The buffer goes back to the codec as soon as addMuxerData returns, so the
                // listener must finish with it inside that call.
                encoder.releaseOutputBuffer(outIndex, false);
                // Checked even for skipped buffers, because the end-of-stream flag can come on an
                // empty buffer.
                if ((outInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                }
            }
        }
    }

    /**
     * The mix of every track for [position, position + length), each already at its slices'
     * volumes.
     */
    private byte[] mixChunk(TrackReader[] readers, long position, int length) throws IOException {
        // Starts as null and is mixed with each track's chunk in turn at unit weights. With no
        // readers, the result is length zero bytes of silence.
        byte[] mixed = null;
        for (TrackReader reader : readers) {
            byte[] chunk = reader.read(position, length);
            mixed = AudioNativeCore.nativeAudioMix(new byte[][]{mixed, chunk}, new float[]{1f, 1f});
        }
        return mixed == null ? new byte[length] : mixed;
    }

    static long msToBytes(long ms) {
        // For example, 3 ms gives 529200 / 1000 = 529 bytes, which rounds down to 528 so slice
        // starts fall on a frame boundary.
        long bytes = ms * BYTES_PER_MS_NUM / 1000;
        return bytes - bytes % 4;
    }

    static long bytesToUs(long bytes) {
        // For example, one 8192-byte chunk lasts 8192 × 1000000 / 176400 = 46439 µs, after
        // truncation.
        return bytes * 1000000L / BYTES_PER_MS_NUM;
    }

    /**
     * Returns a started AAC-LC encoder at 128 kbps, using the same rate and channel count the PCM
     * is read as; the caller owns stopping and releasing it.
     */
    private MediaCodec prepareCodec() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, CHANNELS);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, CHUNK);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        return encoder;
    }

    private void deletePcm() {
        for (TrackPcmInfo track : data) {
            if (track.pcmSlice == null) {
                continue;
            }
            for (PcmInfo slice : track.pcmSlice) {
                if (slice.pcmPath != null) {
                    // The result of delete is ignored, and tracks or slices without a path are
                    // skipped.
                    new File(slice.pcmPath).delete();
                }
            }
        }
    }

    /**
     * Reads one track sequentially: silence before and between its slices, each slice's file
     * from its start byte for at most its timeline length.
     */
    static class TrackReader {
        /**
         * May be null, in which case the track reads as silence and its end byte is 0.
         */
        private final List<PcmInfo> slices;
        /**
         * Index of the slice whose file is open in `in`, or -1 when no file is open.
         */
        private int current = -1;
        private InputStream in;

        TrackReader(List<PcmInfo> slices) {
            this.slices = slices;
        }

        long endByte() {
            long end = 0;
            if (slices != null) {
                for (PcmInfo slice : slices) {
                    // Takes the maximum over all slices, so the list does not need to be sorted by
                    // time.
                    end = Math.max(end, sliceStart(slice) + sliceLength(slice));
                }
            }
            return end;
        }

        private long sliceStart(PcmInfo slice) {
            return msToBytes(slice.startTime);
        }

        private long sliceLength(PcmInfo slice) {
            // The timeline range applies only when endTime is after startTime, and the file's byte
            // length caps it either way. For example, 1000 to 3000 ms gives 352800 bytes, but a
            // 300000-byte file limits the slice to 300000.
            long timeline = slice.endTime > slice.startTime ? msToBytes(slice.endTime - slice.startTime) : slice.pcmLength;
            return Math.min(slice.pcmLength, timeline);
        }

        private int sliceAt(long position) {
            if (slices == null) {
                return -1;
            }
            for (int i = 0; i < slices.size(); i++) {
                PcmInfo slice = slices.get(i);
                long start = sliceStart(slice);
                // Slices are checked in list order, so where two overlap the earlier one in the
                // list wins.
                if (position >= start && position < start + sliceLength(slice)) {
                    return i;
                }
            }
            return -1;
        }

        private long nextStart(long position) {
            // Long.MAX_VALUE means no later slice, and read then fills the rest of the window with
            // silence.
            long next = Long.MAX_VALUE;
            if (slices == null) {
                return next;
            }
            for (PcmInfo slice : slices) {
                long start = sliceStart(slice);
                if (start > position && start < next) {
                    next = start;
                }
            }
            return next;
        }

        /**
         * Bytes [position, position + length) of this track; positions only grow between calls.
         */
        byte[] read(long position, int length) throws IOException {
            byte[] out = new byte[length];
            int done = 0;
            while (done < length) {
                long pos = position + done;
                int index = sliceAt(pos);
                if (index < 0) {
                    // silence up to the next slice
                    done += (int) Math.min(length - done, nextStart(pos) - pos);
                    continue;
                }
                PcmInfo slice = slices.get(index);
                long start = sliceStart(slice);
                long offset = pos - start;
                // On a change of slice, the old file is closed and the new one is skipped forward
                // to the window's offset inside the slice. That offset is non-zero when a slice is
                // first reached partway through a window.
                if (index != current) {
                    close();
                    in = new FileInputStream(slice.pcmPath);
                    current = index;
                    long skip = offset;
                    while (skip > 0) {
                        long skipped = in.skip(skip);
                        // skip can return less than asked or 0 at end of file; the loop stops
                        // instead of spinning.
                        if (skipped <= 0) {
                            break;
                        }
                        skip -= skipped;
                    }
                }
                // Takes whatever is less: the rest of the window or the rest of the slice. With
                // 8192 wanted and 3000 bytes left in the slice, 3000 are read and the loop goes on
                // with the next slice or silence.
                int want = (int) Math.min(length - done, sliceLength(slice) - offset);
                byte[] segment = new byte[want];
                int read = 0;
                int n;
                while (read < want && (n = in.read(segment, read, want - read)) > 0) {
                    read += n;
                }
                // Past the end of the file the rest of the slice stays silent.
                byte[] scaled = AudioNativeCore.nativeAudioMix(new byte[][]{segment}, new float[]{slice.volume});
                // If the native call returns null, this segment is left as zeros in the output.
                if (scaled != null) {
                    System.arraycopy(scaled, 0, out, done, want);
                }
                done += want;
            }
            return out;
        }

        /**
         * Can be called repeatedly. Resetting current makes the next read reopen and skip into the
         * file.
         */
        void close() {
            IOUtils.closeQuietly(in);
            in = null;
            current = -1;
        }
    }

    /**
     * Called from within asyncRun. trackIndex is always 1, and encodeIsOver comes once, after
     * cleanup.
     */
    public interface EncodeListener {
        void encodeIsOver(boolean isSuc);

        void addMediaFormat(int trackIndex, MediaFormat mediaFormat);

        void addMuxerData(int trackIndex, ByteBuffer outBuffer, MediaCodec.BufferInfo bufferInfo);
    }
}
