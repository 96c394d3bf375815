package com.peldezo.android.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.file.VidaFileConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The audio debug screen: "audio_get" decodes the sound of a fixed video on the device to PCM and
 * resamples it to 48 kHz stereo; "audio_codec" encodes a fixed PCM file of the temp PCM folder
 * to AAC frames, each behind its ADTS header. The device's media files and codecs are the host's
 * (Robolectric's extractor and pass-through codecs).
 */
@RunWith(RobolectricTestRunner.class)
public class TestAudioMixActivityTest {

    private static final String VIDEO = "/storage/emulated/0/DCIM/\u5916\u5a46.mp4";

    private static File await(File dir, String prefix, String suffix, long length) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            File[] files = dir.listFiles((d, n) -> n.startsWith(prefix) && n.endsWith(suffix));
            if (files != null && files.length == 1 && files[0].length() == length) return files[0];
            Thread.sleep(20);
        }
        return null;
    }

    private static File pcmDir() {
        return new File(new VidaFileConfigs().withInternal(RuntimeEnvironment.getApplication()).getTempPcmDir());
    }

    @Test
    public void getDecodesTheVideoSoundAndResamplesItTo48k() throws Exception {
        // 1.024 s of 24 kHz stereo 16-bit: left rises, right falls
        int frames = 24 * 1024;
        ByteBuffer sound = ByteBuffer.allocate(frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            sound.putShort((short) (i % 20000)).putShort((short) -(i % 20000));
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(VIDEO),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 24000, 2), sound.array());
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW,
                new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));

        TestAudioMixActivity activity = Robolectric.buildActivity(TestAudioMixActivity.class).setup().get();
        activity.findViewById(R.id.audio_get).performClick();

        File decoded = await(pcmDir(), "temp_pcm_", ".pcm", frames * 4L);
        assertNotNull(decoded);
        assertArrayEquals(sound.array(), Files.readAllBytes(decoded.toPath()));
        File resampled = await(pcmDir(), "out_pcm_", ".pcm", frames * 8L);
        assertNotNull(resampled);
        ByteBuffer out = ByteBuffer.wrap(Files.readAllBytes(resampled.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        for (int i : new int[]{0, 1, 777, frames - 1}) {
            // every second output frame is a source frame; the one between lies halfway
            assertEquals(i % 20000, out.getShort(i * 8));
            assertEquals(-(i % 20000), out.getShort(i * 8 + 2));
        }
        assertEquals((777 % 20000) + 0.5, out.getShort(777 * 8 + 4), 0.5);
    }

    @Test
    public void codecEncodesTheFixedPcmIntoAdtsFrames() throws Exception {
        byte[] pcm = new byte[20000];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (i * 31);
        Files.write(new File(pcmDir(), "1586499658341.pcm").toPath(), pcm);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));

        TestAudioMixActivity activity = Robolectric.buildActivity(TestAudioMixActivity.class).setup().get();
        activity.findViewById(R.id.audio_codec).performClick();

        // read 8 KB at a time: 8192 + 8192 + 3616 bytes, each behind a 7-byte ADTS header (AAC LC, 48 kHz)
        File aac = await(pcmDir(), "", ".m4a", pcm.length + 3 * 7);
        assertNotNull(aac);
        byte[] bytes = Files.readAllBytes(aac.toPath());
        int at = 0, read = 0;
        for (int chunk : new int[]{8192, 8192, 3616}) {
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xF9, 0x4C}, Arrays.copyOfRange(bytes, at, at + 3));
            assertArrayEquals(Arrays.copyOfRange(pcm, read, read + chunk), Arrays.copyOfRange(bytes, at + 7, at + 7 + chunk));
            at += chunk + 7;
            read += chunk;
        }
        int last = at - 3623;
        assertEquals(3623, ((bytes[last + 3] & 3) << 11) | ((bytes[last + 4] & 0xff) << 3) | ((bytes[last + 5] & 0xff) >> 5));
    }
}
