/*
 * Represents one video clip as a BaseNode with a shot id and a set of optional settings objects,
 * each null when absent. copy builds a new node of the same runtime class, copies the asset and
 * the millisecond times, and clones each settings object that is set. isEnding picks out the node
 * whose shot id is "-1". createShotId formats shot ids from a video id, a position and two float
 * values.
 */
package com.peldezo.android.module.videoeditor.meta_data.video;

import com.peldezo.android.module.videoeditor.meta_data.BaseNode;
import com.peldezo.android.module.videoeditor.meta_data.ICopy;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;

import java.util.Locale;

public class VideoNode extends BaseNode {

    /**
     * A value of "-1" marks the ending node, as isEnding checks.
     */
    private String shotId;

    private TransitionEffect transition;
    private SpeedEffect speedEffect;
    @Deprecated
    private MaskEffect maskEffect;
    @Deprecated
    private ScreenEffect screenEffect;
    private FilterInfo filter;
    private SpecialEffect specialEffect;
    private ColorMixInfo colorMixInfo;
    /**
     * copy clones only this array, so the copy holds the same BaseNode objects as the original.
     */
    private BaseNode[] screenData;
    private PictureInfo pictureInfo;
    private BackgroundInfo backgroundInfo;
    private ExtendedInfo extendedInfo;//视频的个性化数据

    @Override
    public ICopy copy() {
        VideoNode node = null;
        try {
            // Creating the node through the runtime class's no-argument constructor makes a
            // subclass copy as that subclass. A subclass with no accessible no-argument
            // constructor makes this step fail, and copy then returns null.
            node = (VideoNode) getClass().newInstance();
            // getAsset() must not be null here. A null asset throws NullPointerException, which
            // the catch clauses below do not handle, so the exception leaves copy.
            node.setAsset((BaseAsset) getAsset().copy());
            node.setShotId(getShotId());

            // The times are copied in milliseconds through setters inherited from BaseNode.
            node.setStartTime(getStartTimeInMill());
            node.setEndTime(getEndTimeInMill());
            if (transition != null) {
                // The settings classes shown here (TransitionEffect, MaskEffect, ColorMixInfo,
                // PictureInfo, ScreenEffect and BackgroundInfo) clone through Object.clone. Their
                // primitive fields therefore become independent in the copy, while object-typed
                // fields stay shared.
                node.setTransition((TransitionEffect) transition.clone());
            }
            if (speedEffect != null) {
                node.setSpeedEffect((SpeedEffect) speedEffect.clone());
            }
            if (specialEffect != null) {
                node.setSpecialEffect((SpecialEffect) specialEffect.clone());
            }
            if (maskEffect != null) {
                // MaskEffect.clone already returns MaskEffect, so no cast is needed. It can be
                // called here because it is protected and this class is in the same package.
                node.setMaskEffect(maskEffect.clone());
            }
            if (filter != null) {
                node.setFilter((FilterInfo) filter.clone());
            }
            if (colorMixInfo != null) {
                node.setColorMixInfo((ColorMixInfo) colorMixInfo.clone());
            }
            if (screenData != null) {
                node.setScreenData(screenData.clone());
            }
            if (backgroundInfo != null) {
                node.setBackgroundInfo((BackgroundInfo) backgroundInfo.clone());
            }
            // The deprecated maskEffect and screenEffect are still carried over, so copies keep
            // them.
            if (screenEffect != null) {
                node.setScreenEffect((ScreenEffect) screenEffect.clone());
            }
            if (extendedInfo != null) {
                node.setExtendedInfo((ExtendedInfo) extendedInfo.clone());
            }
            if (pictureInfo != null) {
                node.setPictureInfo((PictureInfo) pictureInfo.clone());
            }
        } catch (IllegalAccessException | InstantiationException | CloneNotSupportedException e) {
            // Exceptions are only printed, so the method still returns. The result is null if
            // instantiation failed, or a partly filled node if a later clone failed.
            e.printStackTrace();
        }
        return node;
    }

    public String getShotId() {
        return shotId;
    }

    public void setShotId(String id) {
        this.shotId = id;
    }

    public TransitionEffect getTransition() {
        return transition;
    }

    public void setTransition(TransitionEffect transition) {
        this.transition = transition;
    }

    public MaskEffect getMaskEffect() {
        return maskEffect;
    }

    public void setMaskEffect(MaskEffect maskEffect) {
        this.maskEffect = maskEffect;
    }

    public SpeedEffect getSpeedEffect() {
        return speedEffect;
    }

    public void setSpeedEffect(SpeedEffect speedEffect) {
        this.speedEffect = speedEffect;
    }

    public SpecialEffect getSpecialEffect() {
        return specialEffect;
    }

    public void setSpecialEffect(SpecialEffect specialEffect) {
        this.specialEffect = specialEffect;
    }

    public FilterInfo getFilter() {
        return filter;
    }

    public void setFilter(FilterInfo filter) {
        this.filter = filter;
    }

    public ColorMixInfo getColorMixInfo() {
        return colorMixInfo;
    }

    public void setColorMixInfo(ColorMixInfo colorMixInfo) {
        this.colorMixInfo = colorMixInfo;
    }

    public BaseNode[] getScreenData() {
        return screenData;
    }

    public void setScreenData(BaseNode[] screenData) {
        this.screenData = screenData;
    }

    public BackgroundInfo getBackgroundInfo() {
        return backgroundInfo;
    }

    public void setBackgroundInfo(BackgroundInfo backgroundInfo) {
        this.backgroundInfo = backgroundInfo;
    }

    public ScreenEffect getScreenEffect() {
        return screenEffect;
    }

    public void setScreenEffect(ScreenEffect screenEffect) {
        this.screenEffect = screenEffect;
    }

    public PictureInfo getPictureInfo() {
        return pictureInfo;
    }

    public void setPictureInfo(PictureInfo pictureInfo) {
        this.pictureInfo = pictureInfo;
    }

    public ExtendedInfo getExtendedInfo() {
        return extendedInfo;
    }

    public void setExtendedInfo(ExtendedInfo extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

    public boolean isEnding() {
        // Calling equals on the literal means a null shotId returns false and does not throw.
        return "-1".equals(shotId);
    }


    public static String createShotId(String videoId, long pos, float score, float beta) {
        // Locale.US keeps the decimal separator a dot on any device. For example, "v1", 250,
        // 0.756f and 1f give "v1_250_0.76_1.00", and pos prints as a whole number through %s.
        return String.format(Locale.US, "%s_%s_%.2f_%.2f", videoId, pos, score, beta);
    }

    @Override
    public String toString() {
        // pictureInfo and backgroundInfo are not printed. screenData prints through the array's
        // own toString, which shows a type and hash code, not the elements.
        StringBuilder builder = new StringBuilder("[ VideoNode asset=");
        // Times appear both in frames and in milliseconds; the startTimeMin and endTimeMin labels
        // carry the millisecond values.
        builder.append(getAsset())
                .append(",startTime=").append(getStartTimeInFrame())
                .append(",endTime=").append(getEndTimeInFrame())
                .append(",startTimeMin=").append(getStartTimeInMill())
                .append(",endTimeMin=").append(getEndTimeInMill())

                .append(",duration=").append(getDurationInFrame())
                .append(",shotId=").append(shotId)
                .append(",transition=").append(transition)
                .append(",speedEffect=").append(speedEffect)
                .append(",screenEffect=").append(screenEffect)
                .append(",specialEffect=").append(specialEffect)
                .append(",filter=").append(filter)
                .append(",colorMixInfo=").append(colorMixInfo)
                .append(",maskEffect=").append(maskEffect)
                .append(",screenData=").append(screenData != null ? screenData.toString() : "null")
                .append(",extendedInfo=").append(extendedInfo)
                .append("  ]");
        return builder.toString();
    }
}
