/*
 * Keeps one shared instance that the media SDK calls back as an SDKCallback during playback, and
 * passes each callback on to the registered timeline listeners together with a total frame count
 * set by callers. The listener lists are synchronized lists, and adding, clearing and dispatching
 * also all lock on the class object. A listener added while a dispatch loop runs therefore waits
 * until the loop ends. onPlaying folds all listener replies into a single value returned to the
 * SDK.
 */
package com.peldezo.android.module.videoeditor.media;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.lib.media.callback.SDKCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimeLineManager implements SDKCallback {
    private final List<TimeLineListener> timeLineListener = Collections.synchronizedList(new ArrayList<TimeLineListener>());
    private final List<VideoGenListener> videoGenListeners = Collections.synchronizedList(new ArrayList<VideoGenListener>());
    private int totalFrame;
    private static TimeLineManager instance;

    private TimeLineManager() {

    }

    /**
     * Creates the instance lazily and checks for null again inside the class lock, so two threads
     * racing on the first call still get one instance.
     */
    public static TimeLineManager createTimeLine() {
        if (instance == null) {
            synchronized (TimeLineManager.class) {
                if (instance == null) {
                    instance = new TimeLineManager();
                }
            }
        }
        return instance;
    }

    /**
     * The value is passed as the total to every onFrameProgress call and stays 0 until it is set.
     */
    public void setTotalFrame(int frame) {
        totalFrame = frame;
    }

    public int getTotalFrame() {
        return totalFrame;
    }

    public void addTimeLineListener(TimeLineListener listener) {
        synchronized (TimeLineManager.class) {
            timeLineListener.add(listener);
        }
    }

    public void addVideoGenListener(VideoGenListener listener) {
        synchronized (TimeLineManager.class) {
            videoGenListeners.add(listener);
        }
    }

    public synchronized void clearTimeLineListener() {
        synchronized (TimeLineManager.class) {
            timeLineListener.clear();
        }
    }

    public void clearVideoGenListener() {
        synchronized (TimeLineManager.class) {
            videoGenListeners.clear();
        }
    }

    @Override
    public int onPlaying(int currentFrame) {
        // Returns 0 if any non-null listener replied with something other than 1, and 1 otherwise,
        // including when no listener is registered. For example, replies 1 and 0 set
        // isNeedCallback to true, so the result is 0.
        synchronized (TimeLineManager.class) {
            boolean isNeedCallback = false;
            if (timeLineListener.size() > 0) {
                for (TimeLineListener listener : timeLineListener) {
                    if (listener != null) {
                        // The compound |= still calls every remaining listener after one reply has
                        // already set the flag; the flag argument is always 0.
                        isNeedCallback |= (listener.onFrameProgress(currentFrame, totalFrame, 0) != 1);
                    } else {
                        // Null entries are only logged and stay in the list.
                        Logger.LOGE("hero", "  TimeLineManager  listener == null");
                    }
                }
            }
            return isNeedCallback ? 0 : 1;
        }
    }

    @Override
    public void onPlayEnd() {
        synchronized (TimeLineManager.class) {
            // Each listener gets onFrameEnd in the order it was registered.
            if (timeLineListener != null && timeLineListener.size() > 0) {
                for (TimeLineManager.TimeLineListener listener : timeLineListener) {
                    listener.onFrameEnd();
                }
            }
        }
    }

    /**
     * Hands the SDK this same instance, so SDK callbacks reach the listeners registered here.
     */
    public SDKCallback createSDKCallback() {
        return this;
    }

    public interface VideoGenListener {
        void onGenVideoProgress(float percent);

        void onGenVideoEnd(boolean isSuc);
    }

    /**
     * If onFrameProgress returns anything other than 1, onPlaying returns 0 to the SDK.
     */
    public interface TimeLineListener {
        int onFrameProgress(int current, int total, int flag);

        void onFrameEnd();
    }
}
