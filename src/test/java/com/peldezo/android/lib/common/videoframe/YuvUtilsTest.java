package com.peldezo.android.lib.common.videoframe;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The export reads frames back from GL as RGBA bytes and hands them to the encoder as YUV 4:2:0
 * (VideoRunnable4): BT.601 limited range, one chroma pair per 2x2 block, in the plane order of
 * the encoder's colour format.
 */
@RunWith(RobolectricTestRunner.class)
public class YuvUtilsTest {

    /** A 2x2 frame: top row pure red, bottom row pure blue; chroma from the block's average. */
    private static byte[] redOverBlue() {
        return new byte[]{
                (byte) 255, 0, 0, (byte) 255, (byte) 255, 0, 0, (byte) 255,
                0, 0, (byte) 255, (byte) 255, 0, 0, (byte) 255, (byte) 255};
    }

    // red: Y 82; blue: Y 41; block average (128,0,128): U 165, V 175
    private static final byte Y_RED = 82, Y_BLUE = 41, U = (byte) 165, V = (byte) 175;

    @Test
    public void rgbaToNV21_putsLumaThenVuPairs() {
        byte[] nv21 = new byte[6];
        YuvUtils.rgbaToNV21(redOverBlue(), nv21, 2, 2);
        assertArrayEquals(new byte[]{Y_RED, Y_RED, Y_BLUE, Y_BLUE, V, U}, nv21);
    }

    @Test
    public void rgbaToNV12AndI420_putUBeforeV() {
        byte[] nv12 = new byte[6];
        YuvUtils.rgbaToNV12(redOverBlue(), nv12, 2, 2);
        assertArrayEquals(new byte[]{Y_RED, Y_RED, Y_BLUE, Y_BLUE, U, V}, nv12);

        byte[] i420 = new byte[6];
        YuvUtils.abgrToI420(i420, redOverBlue(), 2, 2);
        assertArrayEquals(new byte[]{Y_RED, Y_RED, Y_BLUE, Y_BLUE, U, V}, i420);
    }
}
