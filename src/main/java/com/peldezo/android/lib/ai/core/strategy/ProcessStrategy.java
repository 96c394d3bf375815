/*
 * Base for strategies that fan one frame out to a list of engines. Subclasses must implement the
 * bitmap path and may override the Image, byte and ByteBuffer overloads, which do nothing by
 * default. dispatchState is a hook that subclasses call with STATE_START and STATE_END around each
 * frame. setEngines must be called before analysis.
 */
package com.peldezo.android.lib.ai.core.strategy;

import android.graphics.Bitmap;
import android.media.Image;

import com.peldezo.android.lib.ai.core.bean.ImageConfig;
import com.peldezo.android.lib.ai.core.engine.BaseEngine;

import java.nio.ByteBuffer;
import java.util.List;

public abstract class ProcessStrategy {

    public static final int STATE_START = 0;
    public static final int STATE_END = 1;

    List<BaseEngine> engines;
    ProcessStrategyListener mListener;
    /**
     * Set only by inputFinish; none of the strategies here reads it.
     */
    boolean isInputFinish = false;

    public void setListener(ProcessStrategyListener l){
        mListener = l;
    }

    public void setEngines( List<BaseEngine> engines ) {
        this.engines = engines;
    }

    /**
     * Empty, so the STATE_START and STATE_END calls made by subclasses have no effect unless a
     * subclass overrides this.
     */
    public void dispatchState(int state) {

    }

    public void inputFinish(){
        isInputFinish = true;
    }

    public abstract void analysis( int index, Bitmap bitmap );

    public void analysis(int index, Image image) {}
    public void analysis(int index, ImageConfig config, byte[] bytes) {}
    public void analysis(int index, ImageConfig config, ByteBuffer buffer) {}

    public interface ProcessStrategyListener{
        void onComplete();
    }
}
