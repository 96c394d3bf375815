/*
 * Holds the five display-mode codes, and TypeDef lets lint check that an annotated int is one of
 * them.
 */
package lib.peldezo.video;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediaViewCons {
    public static final int TYPE_VIDEO = 0X01;
    public static final int TYPE_COVER = 0X02;
    public static final int TYPE_PAUSE = 0X03;
    public static final int TYPE_COVER_PAUSE = 0X04;
    public static final int TYPE_STOP = 0X05;

    @IntDef({MediaViewCons.TYPE_VIDEO, MediaViewCons.TYPE_COVER,
            MediaViewCons.TYPE_PAUSE, MediaViewCons.TYPE_COVER_PAUSE, MediaViewCons.TYPE_STOP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeDef {
    }
}
