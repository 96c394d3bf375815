/*
 * A plain, mutable integer box given by its top-left corner and its size.
 */
package com.peldezo.android.lib.ai.baidu.entity;

public class VLocation {
        public int left;
        public int top;
        public int width;
        public int height;

}
