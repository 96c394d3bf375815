/*
 * Sizes of the focus frame: side width, corner radius and vertical inset.
 */
package com.peldezo.android.widget.waveform;

class FocusParam {
    int blockWidth;
    int blockRoundSize;

    int focusMarginTopBottom;
}
