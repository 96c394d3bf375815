/*
 * Mix tests write constant-value PCM files into a temporary folder and wrap them as PcmInfo slices
 * in TrackPcmInfo tracks. They run AudioMixAndRunnable with a Collector that gathers the muxer
 * payload and the end flags, then read the Collector right after asyncRun returns. The decode test
 * registers a raw track and a pass-through decoder with Robolectric's shadows, then runs
 * AudioDecodeRunnableNew on it. The last test points MediaMuxerRunnable at a missing folder, with
 * a renderer that draws nothing, and watches the outcome reach the MediaGenClient listener.
 */
package com.peldezo.android.module.videoeditor.media_out.media_core.audio.runnable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.Surface;

import com.peldezo.android.module.videoeditor.media_out.MediaGenClient;
import com.peldezo.android.module.videoeditor.media_out.MediaMuxerRunnable;
import com.peldezo.android.module.videoeditor.media_out.bean.MediaCodecInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.PcmInfo;
import com.peldezo.android.module.videoeditor.media_out.bean.TrackPcmInfo;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.media_out.format.MediaOutFormat;
import com.peldezo.android.module.videoeditor.media_out.format.VideoOutFormat;
import com.peldezo.android.module.videoeditor.media_out.media_core.video.render.NDKRender;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The export's audio branch: decoded clips are laid on the output timeline at their start times,
 * scaled by their volumes and summed per track before encoding (Robolectric's codec passes the
 * PCM through, so the muxer receives the mix itself). A mix missing a clip's file, and an export
 * whose file cannot be opened, end reporting failure.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioMixAndRunnableTest {
    /**
     * A fresh folder per test, deleted afterwards, holds every PCM and clip file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // 16-bit stereo 44.1 kHz: 10 ms = 441 frames = 1764 bytes
    private static final int BYTES_PER_10_MS = 1764;

    @Test
    public void clipsAreMixedAtTheirTimelinePlaceWithTheirVolumes() throws IOException {
        // music 0..20 ms at full volume, a voice 10..30 ms at half volume
        TrackPcmInfo music = track(slice(pcm("music", 1000, 2 * BYTES_PER_10_MS), 0, 20, 1f));
        // 2 * 1764 bytes is exactly 20 ms, matching the 10–30 ms span of the slice.
        TrackPcmInfo voice = track(slice(pcm("voice", 2000, 2 * BYTES_PER_10_MS), 10, 30, 0.5f));
        List<TrackPcmInfo> tracks = new ArrayList<>();
        tracks.add(music);
        tracks.add(voice);

        Collector out = new Collector();
        // The assertions run right after this call, so the mix has to be complete when it returns.
        new AudioMixAndRunnable(tracks, out).asyncRun();

        assertTrue(out.over);
        assertTrue(out.isSuc);
        assertTrue(out.formatAdded);
        short[] samples = out.samples();
        // The output lasts until the last clip end, 30 ms: 3 * 1764 / 2 = 2646 samples.
        assertEquals(3 * BYTES_PER_10_MS / 2, samples.length);
        assertEquals(1000, samples[0]);                              // music alone
        // Index 892 falls in 10–20 ms, where both slices play: 1000 + 0.5 * 2000 = 2000.
        assertEquals(2000, samples[BYTES_PER_10_MS / 2 + 10]);       // music + half the voice
        // Index 1774 falls in 20–30 ms, where only the voice plays: 0.5 * 2000 = 1000.
        assertEquals(1000, samples[2 * BYTES_PER_10_MS / 2 + 10]);   // half the voice alone
        // the decoded slices are removed afterwards
        assertFalse(new File(music.pcmSlice.get(0).pcmPath).exists());
    }

    @Test
    public void gapsBetweenClipsAreSilent_andMutedClipsGiveSilence() throws IOException {
        // Slice a covers 0–10 ms at value 500. Slice b covers 20–30 ms at value 700 but volume 0,
        // leaving 10–20 ms uncovered.
        TrackPcmInfo track = track(slice(pcm("a", 500, BYTES_PER_10_MS), 0, 10, 1f), slice(pcm("b", 700, BYTES_PER_10_MS), 20, 30, 0f));
        Collector out = new Collector();
        new AudioMixAndRunnable(Collections.singletonList(track), out).asyncRun();

        short[] samples = out.samples();
        assertEquals(3 * BYTES_PER_10_MS / 2, samples.length);
        assertEquals(500, samples[5]);
        assertEquals(0, samples[BYTES_PER_10_MS / 2 + 10]);       // gap
        assertEquals(0, samples[2 * BYTES_PER_10_MS / 2 + 10]);   // clip at volume 0
    }

    @Test
    public void aClipWhoseFileIsGoneEndsTheMixAsAFailure() throws IOException {
        PcmInfo gone = slice(pcm("gone", 500, BYTES_PER_10_MS), 0, 10, 1f);
        // The file is deleted after slice() read its length, so the slice still claims 1764 bytes.
        new File(gone.pcmPath).delete();
        Collector out = new Collector();
        new AudioMixAndRunnable(Collections.singletonList(track(gone)), out).asyncRun();

        assertTrue(out.over);
        assertFalse(out.isSuc);
    }

    @Test
    public void stereoClipIsDecodedToPcmAsItIs_evenInShortOutputBuffers() throws IOException {
        // 16-bit stereo, left and right apart; the decoder hands it out 2048 bytes at a time
        byte[] sound = new byte[4 * BYTES_PER_10_MS];
        for (int i = 0; i < sound.length; i += 4) {
            // The left low byte is i and the right low byte is -i, with both high bytes 0.
            // Swapping or merging channels would change the bytes; the values wrap every 256.
            sound[i] = (byte) i;
            sound[i + 2] = (byte) -i;
        }
        String path = tmp.newFile("clip.m4a").getAbsolutePath();
        // The track is registered under the temp file's path, and the extractor serves these bytes
        // from that path.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2), sound);
        // The decoder uses 2048-byte buffers and copies its input unchanged. 7056 bytes take three
        // full buffers and a last one of 912 bytes, so all four must be joined in order.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW,
                new ShadowMediaCodec.CodecConfig(2048, 2048, (in, out) -> out.put(in)));
        MediaCodecInfo clip = new MediaCodecInfo();
        clip.extractor = new MediaExtractor();
        clip.extractor.setDataSource(path);
        clip.extractor.selectTrack(0);

        List<List<PcmInfo>> decoded = new ArrayList<>();
        // The callback receives one list of slices per decode run, and the output goes into the
        // temp folder.
        new AudioDecodeRunnableNew(0, Collections.singletonList(clip), tmp.getRoot().getAbsolutePath(), decoded::add).asyncRun();

        assertEquals(1, decoded.size());
        // The decoded file must match the source byte for byte.
        assertArrayEquals(sound, Files.readAllBytes(new File(decoded.get(0).get(0).pcmPath).toPath()));
    }

    @Test
    public void exportIntoAFolderThatIsNotThereReportsFailure() {
        // The parent folder gone is never created, so the output file cannot be opened.
        String out = new File(tmp.getRoot(), "gone/out.mp4").getPath();
        VideoOutFormat format = new VideoOutFormat(MediaOutFormat.VideoType.STANDARD, AspectRatio.RATIO_1_1, 1f);
        // Every method is a no-op; onDrawFrame returns false, so no frame is drawn.
        NDKRender render = new NDKRender() {
            @Override
            public void setLayerGen(int viewWidth, int viewHeight) {
            }

            @Override
            public void videoView(Surface mSurface) {
            }

            @Override
            public void surfaceDestroy() {
            }

            @Override
            public boolean onDrawFrame() {
                return false;
            }
        };
        // One entry per videoGenFinish call; exactly one false is expected.
        List<Boolean> finished = new ArrayList<>();
        MediaGenClient client = new MediaGenClient.Builder().setVideoPath(out).setVideoFormat(format).setVideoRender(render)
                .setListener(new MediaGenClient.MediaGenListener() {
                    @Override
                    public void videoGenStart() {
                    }

                    @Override
                    public void videoGenBefore() {
                    }

                    @Override
                    public void videoGenFinish(boolean isSuc, String filePath) {
                        finished.add(isSuc);
                    }
                }).build();
        // no sound: the muxer waits only for the video, which ends at once
        MediaMuxerRunnable muxer = new MediaMuxerRunnable(out);
        // With the client as listener, the muxer's outcome reaches the MediaGenListener above.
        muxer.setMuxerListener(client);
        muxer.setVideoRender(render);
        muxer.setVideoFormat(format);
        muxer.asyncRun();
        // This marks the video as finished, the only stream the muxer waits for here.
        muxer.videoIsOver();
        // Runs tasks queued on the main looper, so a finish callback posted there fires before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(false), finished);
    }

    /**
     * Writes bytes/2 copies of value as 16-bit little-endian, so every sample in the file is the
     * same and any index inside a slice's time range has a known value.
     */
    private File pcm(String name, int value, int bytes) throws IOException {
        File file = tmp.newFile(name + ".pcm");
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < bytes / 2; i++) {
                out.write(value & 0xff);
                out.write((value >> 8) & 0xff);
            }
        }
        return file;
    }

    /**
     * pcmLength is taken from the file size at this moment, and the times are in milliseconds on
     * the output timeline.
     */
    private static PcmInfo slice(File file, long startMs, long endMs, float volume) {
        PcmInfo slice = new PcmInfo();
        slice.pcmPath = file.getAbsolutePath();
        slice.pcmLength = file.length();
        slice.startTime = startMs;
        slice.endTime = endMs;
        slice.volume = volume;
        return slice;
    }

    private static TrackPcmInfo track(PcmInfo... slices) {
        TrackPcmInfo t = new TrackPcmInfo();
        t.pcmSlice = new ArrayList<>();
        Collections.addAll(t.pcmSlice, slices);
        return t;
    }

    /**
     * Records the end flags, checks the track index, and appends every muxer payload in order so
     * samples() can rebuild the mixed stream.
     */
    private static class Collector implements AudioMixAndRunnable.EncodeListener {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        boolean over;
        boolean isSuc;
        boolean formatAdded;

        @Override
        public void encodeIsOver(boolean isSuc) {
            over = true;
            this.isSuc = isSuc;
        }

        @Override
        public void addMediaFormat(int trackIndex, MediaFormat mediaFormat) {
            // Audio is expected on muxer track 1.
            assertEquals(1, trackIndex);
            formatAdded = true;
        }

        @Override
        public void addMuxerData(int trackIndex, ByteBuffer outBuffer, MediaCodec.BufferInfo bufferInfo) {
            // Copies bufferInfo.size bytes from the buffer's current position.
            byte[] b = new byte[bufferInfo.size];
            outBuffer.get(b);
            bytes.write(b, 0, b.length);
        }

        short[] samples() {
            byte[] b = bytes.toByteArray();
            short[] s = new short[b.length / 2];
            for (int i = 0; i < s.length; i++) {
                // The low byte is masked to stay unsigned. The high byte keeps its sign when
                // shifted, so negative samples come back correctly.
                s[i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
            }
            return s;
        }
    }
}
