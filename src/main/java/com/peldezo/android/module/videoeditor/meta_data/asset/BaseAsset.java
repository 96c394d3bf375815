/*
 * A source media record holding file paths, MIME type, original pixel size, a clip range inside
 * the media in milliseconds, the full media duration and a material id. Clip length is not stored;
 * it is derived from the range on each call and converted to seconds or 30 fps frames. copy
 * creates an instance of the runtime class and transfers every private field through the setters,
 * so the copy refers to the same String objects.
 */
package com.peldezo.android.module.videoeditor.meta_data.asset;

import android.text.TextUtils;

import com.peldezo.android.module.videoeditor.meta_data.ICopy;

public class BaseAsset implements ICopy {

    // 资源路径
    private String path;

    // 资源文件路径
    private String sourcePath;

    // 素材类型
    private String mime;

    private int originalWidth;

    private int originalHeight;

    // 素材裁剪的开始时间
    @Deprecated
    public float clipStartTime;

    /**
     * Start of the range used within the media. Callers keep the end at or after the start;
     * otherwise the clip durations come out negative.
     */
    private long clipStartTimeMill;

    // 素材裁剪的结束时间
    @Deprecated
    public float clipEndTime;

    private long clipEndTimeMill;

    // 素材时长
    @Deprecated
    public float duration;

    //Asset 时长毫秒
    private long durationMill;

    //素材id
    private String materialId;

    /**
     * Required by copy, which creates instances by reflection.
     */
    public BaseAsset() {
    }

    /**
     * Time arguments are milliseconds; the original width and height stay 0 until set.
     */
    public BaseAsset(String path, String sourcePath, String mime, long clipStartTime,
                     long clipEndTime, long duration, String materialId) {
        this.path = path;
        this.sourcePath = sourcePath;
        this.mime = mime;
        this.clipStartTimeMill = clipStartTime;
        this.clipEndTimeMill = clipEndTime;
        this.durationMill = duration;
        this.materialId = materialId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public long getClipStartTimeInMill() {
        return clipStartTimeMill;
    }

    public long getDurationInMill() {
        return durationMill;
    }

    public void setDuration(long duration) {
        durationMill = duration;
    }

    public void setClipStartTime(long clipStartTime) {
        this.clipStartTimeMill = clipStartTime;
    }

    public long getClipEndTimeInMill() {
        return clipEndTimeMill;
    }

    public void setClipEndTime(long clipEndTime) {
        this.clipEndTimeMill = clipEndTime;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    /**
     * True only for a non-empty MIME type starting with "video": "video/mp4" gives true, while
     * "audio/mpeg" or null gives false.
     */
    public boolean isVideo() {
        return !TextUtils.isEmpty(mime) && mime.startsWith("video");
    }

    /**
     * Example: a clip from 1500 to 4000 ms is 2500 ms, which gives 2.5 s.
     */
    public float getClipDurationInSecond() {
        return getClipDurationInMill() / 1000f;
    }

    /**
     * The same 2500 ms clip gives 2500 * 30 / 1000 = 75 frames; partial frames are truncated.
     */
    public int getClipDurationInFrame() {
        return (int) ((getClipDurationInMill() * 30) / 1000);
    }

    public long getClipDurationInMill() {
        return clipEndTimeMill - clipStartTimeMill;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId){this.materialId = materialId;}

    @Override
    public ICopy copy() {
        BaseAsset baseAsset = null;
        try {
            // On reflection failure the trace is printed and null is returned.
            baseAsset = (BaseAsset) getClass().newInstance();
            baseAsset.setPath(this.path);
            baseAsset.setSourcePath(this.sourcePath);
            baseAsset.setMime(this.mime);
            baseAsset.setOriginalWidth(this.originalWidth);
            baseAsset.setOriginalHeight(this.originalHeight);
            baseAsset.setClipStartTime(this.clipStartTimeMill);
            baseAsset.setClipEndTime(this.clipEndTimeMill);
            baseAsset.setDuration(this.durationMill);
            baseAsset.setMaterialId(this.materialId);
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return baseAsset;
    }

    @Override
    public String toString() {
        return "[ VideoNode path=" + path +
                ",sourcePath=" + sourcePath +
                ",mime=" + mime +
                ",originalWidth=" + originalWidth +
                ",originalHeight=" + originalHeight +
                ",clipStartTime=" + clipStartTimeMill +
                ",clipEndTime=" + clipEndTimeMill +
                ",duration=" + durationMill +
                "  ]";
    }
}
