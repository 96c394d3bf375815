// Part of the stand-in for Firebase ML Vision (firebase-ml-vision is not served by Maven Central).
// A coarse colour grid of an upright image (at most 64 cells a side, each the mean of samples taken in
// it) that the stand-in detectors work on, plus connected regions of marked cells.
package com.google.firebase.ml.vision.common;

import android.graphics.Rect;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class VisionGrid {
    private static final int MAX_CELLS = 64;
    private static final int SAMPLES = 4;

    /** Colour of the source pixel at (x, y) as 0xRRGGBB. */
    interface Sampler {
        int rgb(int x, int y);
    }

    public final int width;
    public final int height;
    public final int cols;
    public final int rows;
    public final float[] red;
    public final float[] green;
    public final float[] blue;

    private VisionGrid(int width, int height, int cols, int rows, float[] red, float[] green, float[] blue) {
        this.width = width;
        this.height = height;
        this.cols = cols;
        this.rows = rows;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    static VisionGrid sample(int width, int height, int rotation, Sampler sampler) {
        int cols = Math.max(1, Math.min(MAX_CELLS, width));
        int rows = Math.max(1, Math.min(MAX_CELLS, height));
        float[] r = new float[cols * rows];
        float[] g = new float[cols * rows];
        float[] b = new float[cols * rows];
        for (int cy = 0; cy < rows; cy++) {
            for (int cx = 0; cx < cols; cx++) {
                int x0 = cx * width / cols, x1 = Math.max(x0 + 1, (cx + 1) * width / cols);
                int y0 = cy * height / rows, y1 = Math.max(y0 + 1, (cy + 1) * height / rows);
                long sr = 0, sg = 0, sb = 0;
                int n = 0;
                for (int sy = 0; sy < SAMPLES; sy++) {
                    int y = y0 + (y1 - y0) * (2 * sy + 1) / (2 * SAMPLES);
                    for (int sx = 0; sx < SAMPLES; sx++) {
                        int x = x0 + (x1 - x0) * (2 * sx + 1) / (2 * SAMPLES);
                        int c = sampler.rgb(Math.min(x, width - 1), Math.min(y, height - 1));
                        sr += (c >> 16) & 0xff;
                        sg += (c >> 8) & 0xff;
                        sb += c & 0xff;
                        n++;
                    }
                }
                int i = cy * cols + cx;
                r[i] = sr / (float) n;
                g[i] = sg / (float) n;
                b[i] = sb / (float) n;
            }
        }
        VisionGrid grid = new VisionGrid(width, height, cols, rows, r, g, b);
        for (int k = 0; k < (rotation & 3); k++) {
            grid = grid.rotateClockwise();
        }
        return grid;
    }

    private VisionGrid rotateClockwise() {
        float[] r = new float[red.length], g = new float[red.length], b = new float[red.length];
        int newCols = rows;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                int from = y * cols + x;
                int to = x * newCols + (rows - 1 - y);
                r[to] = red[from];
                g[to] = green[from];
                b[to] = blue[from];
            }
        }
        return new VisionGrid(height, width, newCols, cols, r, g, b);
    }

    /** Colour of a YUV sample (BT.601, video range) as 0xRRGGBB. */
    static int yuvToRgb(int y, int u, int v) {
        float c = 1.164f * (y - 16), d = u - 128, e = v - 128;
        int r = clamp(c + 1.596f * e), g = clamp(c - 0.392f * d - 0.813f * e), b = clamp(c + 2.017f * d);
        return (r << 16) | (g << 8) | b;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    /**
     * Regions of 4-connected marked cells, largest first; each is {minCol, minRow, maxCol, maxRow, cellCount}.
     */
    public List<int[]> regions(boolean[] marked) {
        boolean[] seen = new boolean[marked.length];
        List<int[]> result = new ArrayList<>();
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < marked.length; start++) {
            if (!marked[start] || seen[start]) {
                continue;
            }
            int[] region = {cols, rows, -1, -1, 0};
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int i = queue.poll();
                int x = i % cols, y = i / cols;
                region[0] = Math.min(region[0], x);
                region[1] = Math.min(region[1], y);
                region[2] = Math.max(region[2], x);
                region[3] = Math.max(region[3], y);
                region[4]++;
                int[] next = {x > 0 ? i - 1 : -1, x < cols - 1 ? i + 1 : -1, y > 0 ? i - cols : -1, y < rows - 1 ? i + cols : -1};
                for (int j : next) {
                    if (j >= 0 && marked[j] && !seen[j]) {
                        seen[j] = true;
                        queue.add(j);
                    }
                }
            }
            result.add(region);
        }
        result.sort((a, b) -> b[4] - a[4]);
        return result;
    }

    /** The pixel rectangle that a region's cells cover. */
    public Rect toPixels(int[] region) {
        // Boxes are snapped to cells. For example, a 640-pixel-wide image gets 64 columns, so the
        // left and right edges fall on multiples of 10 pixels.
        return new Rect(region[0] * width / cols, region[1] * height / rows,
                (region[2] + 1) * width / cols, (region[3] + 1) * height / rows);
    }
}
