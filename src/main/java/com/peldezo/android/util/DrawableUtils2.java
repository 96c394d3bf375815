package com.peldezo.android.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the debug screens.
 */
public class DrawableUtils2 {

    /**
     * Applies a colour lookup table to a picture and returns a new bitmap. The table is the usual
     * square LUT image: an n x n grid of blue slices, each slice s x s with red along x and green
     * along y (a 512 x 512 table has 8 x 8 slices of 64 x 64). Blue picks two neighbouring slices
     * and the result is mixed between them.
     */
    public static Bitmap lutFilter(Bitmap source, Bitmap lut) {
        int w = source.getWidth();
        int h = source.getHeight();
        int size = (int) Math.round(Math.cbrt(lut.getWidth() * (double) lut.getHeight()));
        int perRow = lut.getWidth() / size;
        int[] table = new int[lut.getWidth() * lut.getHeight()];
        lut.getPixels(table, 0, lut.getWidth(), 0, 0, lut.getWidth(), lut.getHeight());
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int max = size - 1;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = ((p >> 16) & 0xff) * max / 255;
            int g = ((p >> 8) & 0xff) * max / 255;
            float b = (p & 0xff) * max / 255f;
            int b0 = (int) b;
            int b1 = Math.min(max, b0 + 1);
            float t = b - b0;
            int c0 = table[index(b0, r, g, size, perRow, lut.getWidth())];
            int c1 = table[index(b1, r, g, size, perRow, lut.getWidth())];
            pixels[i] = (p & 0xff000000) | mix(c0, c1, t, 16) | mix(c0, c1, t, 8) | mix(c0, c1, t, 0);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int index(int slice, int r, int g, int size, int perRow, int lutWidth) {
        int x = (slice % perRow) * size + r;
        int y = (slice / perRow) * size + g;
        return y * lutWidth + x;
    }

    private static int mix(int c0, int c1, float t, int shift) {
        int a = (c0 >> shift) & 0xff;
        int b = (c1 >> shift) & 0xff;
        return Math.round(a + (b - a) * t) << shift;
    }
}
