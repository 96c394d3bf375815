/*
 * Each test packs sample values into 16-bit little-endian byte arrays with pcm(), passes one or
 * two tracks with per-track volumes to the native nativeAudioMix, and compares the result byte for
 * byte. The cases cover clipping, tracks of unequal length, single-track scaling, and null tracks.
 */
package com.peldezo.android.module.videoeditor.media_out.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * PCM rules of the audio preview/export: two 16-bit little-endian tracks are mixed sample by
 * sample with their volumes and clipped to 16 bits; a single track is only scaled.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioNativeCoreTest {

    @BeforeClass
    public static void loadLibrary() {
        // The native code must be loaded before any nativeAudioMix call; BeforeClass does this
        // once for the class.
        System.loadLibrary("native-lib");
    }

    /**
     * Low byte first, then high byte, so a negative sample keeps its two's-complement bits: -2000
     * (0xF830) becomes 0x30, 0xF8.
     */
    private static byte[] pcm(int... samples) {
        byte[] b = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            b[2 * i] = (byte) (samples[i] & 0xff);
            b[2 * i + 1] = (byte) ((samples[i] >> 8) & 0xff);
        }
        return b;
    }

    @Test
    public void mixAddsScaledSamplesAndClips() {
        byte[] music = pcm(1000, -2000, 30000, -30000);
        byte[] voice = pcm(500, 500, 10000, -10000);
        byte[] mixed = AudioNativeCore.nativeAudioMix(new byte[][]{music, voice}, new float[]{1f, 0.5f});
        // 1000 + 0.5*500 = 1250 and -2000 + 250 = -1750. 30000 + 5000 = 35000 clips to 32767, and
        // -35000 clips to -32768.
        assertArrayEquals(pcm(1250, -1750, 32767, -32768), mixed);
    }

    @Test
    public void shorterTrackCountsAsSilence() {
        byte[] mixed = AudioNativeCore.nativeAudioMix(new byte[][]{pcm(100, 200, 300), pcm(10)}, new float[]{1f, 1f});
        // Only the first sample has a partner: 100 + 10 = 110. The later samples pass through as
        // if the second track were silent there.
        assertArrayEquals(pcm(110, 200, 300), mixed);
    }

    @Test
    public void singleTrackVolume() {
        byte[] track = pcm(1000, -1000, 20000);
        // Each scaling call gets a clone, so the original track stays intact for the identity
        // check below.
        assertArrayEquals(pcm(500, -500, 10000), AudioNativeCore.nativeAudioMix(new byte[][]{track.clone()}, new float[]{0.5f}));
        // 20000 * 2 = 40000 clips to 32767.
        assertArrayEquals(pcm(2000, -2000, 32767), AudioNativeCore.nativeAudioMix(new byte[][]{track.clone()}, new float[]{2f}));
        // Volume 1 on a single track returns the very same array, and volume 0 returns null rather
        // than silence.
        assertSame(track, AudioNativeCore.nativeAudioMix(new byte[][]{track}, new float[]{1f}));
        assertNull(AudioNativeCore.nativeAudioMix(new byte[][]{track}, new float[]{0f}));
    }

    @Test
    public void missingSecondTrackPlaysTheFirstAtItsVolume() {
        // The remaining track is scaled by its own volume: 1000 * 0.25 = 250 and 100 * 3 = 300.
        // Two null tracks give null.
        assertArrayEquals(pcm(250), AudioNativeCore.nativeAudioMix(new byte[][]{pcm(1000), null}, new float[]{0.25f, 1f}));
        assertArrayEquals(pcm(300), AudioNativeCore.nativeAudioMix(new byte[][]{null, pcm(100)}, new float[]{1f, 3f}));
        assertNull(AudioNativeCore.nativeAudioMix(new byte[][]{null, null}, new float[]{1f, 1f}));
    }
}
