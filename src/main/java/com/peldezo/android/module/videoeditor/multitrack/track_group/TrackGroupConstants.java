/*
 * Pixel sizes for the track group layout. Each is converted once from dp when the class loads,
 * using the application context, so that context must exist before first access.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.module.videoeditor.multitrack.MultiTrackConstants;

public class TrackGroupConstants extends MultiTrackConstants {

    public static final int TRACK_HEIGHT = DensityUtil.dip2Px(VidaApplication.getContext(),36.0F);
    public static final int TRACK_DIVIDER = DensityUtil.dip2Px(VidaApplication.getContext(),3.0F); //轨道间隔
    public static final int TRACK_BOTTOM_H = DensityUtil.dip2Px(VidaApplication.getContext(),2.0F);

    /**
     * The 22 dp value is doubled after it is rounded to pixels, so the result is always even.
     */
    public static final int TRACK_EXTRA = DensityUtil.dip2Px(VidaApplication.getContext(),22.0F)*2;
}
