/*
 * Declares the Java entry points of a native media editing engine: apart from the constructor and
 * resetJni, every method is native, so its behavior is defined in the native library. The native
 * instance is created by nCreate as soon as an object is constructed and is replaced by resetJni,
 * and MediaSdkProxy relies on this to start with its ready flag set. Most members are
 * package-private, so only classes in com.peldezo.lib.media can call them; updateAudioVolume,
 * musicFadeIn and musicFadeOut are the only public ones.
 */
package com.peldezo.lib.media;

import android.view.Surface;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.lib.media.bean.SDKAnimation;
import com.peldezo.lib.media.bean.SDKPaletteData;
import com.peldezo.lib.media.bean.SDKSliceLocate;
import com.peldezo.lib.media.bean.SDKStickerData;
import com.peldezo.lib.media.bean.SDKTextData;
import com.peldezo.lib.media.bean.SDKTimeRange;
import com.peldezo.lib.media.callback.SDKCallback;

import java.util.List;

/**
 * 媒体处理jni层的具体方法
 */
public class MediaSdk {

    /**
     * The constructor is package-private, so instances are made only within this package. The
     * engine is created at once rather than on first use.
     */
    MediaSdk(){
        Logger.LOGE("common","  MediaSdk 创建实例 nCreate");
        nCreate();
    }

    /**
     * Release comes before create so that the old native instance is torn down before a new one
     * replaces it. The log line sits between the two calls.
     */
    void resetJni(){
        nRelease();
        Logger.LOGE("common","  MediaSdk 重置sdk的实例 resetJni");
        nCreate();
    }

    /**
     * nCreate and nRelease are also called directly by MediaSdkProxy, which pairs them with its
     * own flag instead of going through resetJni.
     */
    native void nCreate();

    native void nRelease();

    native void setWritePath(String path);

    native boolean seekToFrame(int timestamp);

    native boolean viewVideo(Surface surface);

    native boolean resetVideoView();

    native boolean surfaceDestroy();

    native void willForeground();

    native void willBackground();

    native boolean updateBackground(int index, int type, String colorStart, String colorEnd, int value);

    native void updateVideoScale(int direction, float scale);

    native void updateVideoShirt(int index, float xShirt, float yShirt);

    native boolean insertVideoTrack(String path, float clipRatio, int clonedSource, int index);

    native boolean updateVideoTrack(int index, String path, float clipRatio, int clonedSource);

    native void deleteVideoTrack(int index);

    native void updateTrackExtra(String path, float ratioOfClip, int from, int to, int checkRanges, int shortestRelationship);

    native boolean addTrackExtra(String path, float ratioOfClip, int from, int to, int checkRanges, int shortestRelationship);

    native void delTrackExtra(int checkRanges, int shortestRelationship);

    native void updateSlicePalette(int clonedSource, SDKPaletteData stable);

    native void updateSliceLut(int index, String path);

    native boolean updateFrameSlice(int clonedSource, String path, float ratioOfClip);

    native void deleteFrameSlice(int clonedSource);

    native boolean addTransitionSlice(String fromPath, String toPath, String transitionSlice, SDKSliceLocate stable);

    native void deleteTransitionSlice(int clonedSource);

    native boolean addSliceSpeed(int clonedSource, float from, float to, float start, int end);

    native void deleteSliceSpeed(int clonedSource);

    native void addMusicTrack(int from, String path, float tilData, SDKTimeRange stable);

    native void updateMusicTrack(int from, String path, SDKTimeRange stable, float togsmill);

    native void deleteAudioTrack(int from);

    public native void updateAudioVolume(int from, float end);

    public native void musicFadeIn(int from, float tilData);

    public native void musicFadeOut(int from, float end);

    native boolean addAnimation(SDKAnimation ainmat, SDKSliceLocate stable);

    native boolean updateAnimation(SDKAnimation ainmat, SDKSliceLocate stable);

    native void deleteAnimation(SDKSliceLocate stable, String path);

    native boolean updateSliceTexts(int clonedSource, List<SDKTextData> texabals);

    native boolean addSliceSticker(int from, int to, int addressLocal, SDKStickerData texabals);

    native boolean deleteSliceSticker(int clonedSource);

    /**
     * All four parameters are float here. MediaSdkProxy passes ints, which Java widens implicitly.
     */
    native void setLayerRender(float from, float mode, float value, float extra);

    native void setFrameRate(int i);

    native void setBitrate(int end);

    native void registerCallback(SDKCallback callback);

    native void unregisterCallback();

    native boolean runOnce();

    native void startRender();

    native void pauseRender();

    native void resumeRender();

    native void stopRender();

    native boolean isPlaying();

    native void startGenMcVideo();

    native void pauseGenMcVideo();

    native void continueGenMcVideo();

    native void stopGenMcVideo();

    native void refresh();
}
