/*
 * Runs the engines one after another on the caller's thread for each input kind, bracketing every
 * frame with STATE_START and STATE_END. Firebase object and face engines receive this strategy as
 * their SyncAnalysisListener, and their completions are forwarded unchanged to the strategy's
 * listener. STATE_END therefore only means that every engine's analysis call has returned;
 * completions reported through onComplete arrive separately.
 */
package com.peldezo.android.lib.ai.core.strategy;

import android.graphics.Bitmap;
import android.media.Image;

import com.peldezo.android.lib.ai.core.bean.ImageConfig;
import com.peldezo.android.lib.ai.core.engine.BaseEngine;
import com.peldezo.android.lib.ai.core.engine.FirebaseFaceDetectEngine;
import com.peldezo.android.lib.ai.core.engine.FirebaseObjectDetectEngine;
import com.peldezo.android.lib.common.utils.Logger;

import java.nio.ByteBuffer;
import java.util.List;

public class SerialProcessStrategy extends ProcessStrategy implements BaseEngine.SyncAnalysisListener {

    @Override
    public void setEngines(List<BaseEngine> engines) {
        super.setEngines(engines);
        // Only the two Firebase engine types are wired to call back; a null list throws here,
        // whereas analysis tolerates a null list.
        for( BaseEngine e : engines ){
            if( e instanceof FirebaseObjectDetectEngine || e instanceof FirebaseFaceDetectEngine ){
                e.setListener(this);
            }
        }
    }

    @Override
    public void analysis( int index, Bitmap bitmap ) {
        if( null == engines || engines.size() == 0 ){
            Logger.LOGE( "SerialProcessStrategy", " the engines is null ");
            return;
        }

        dispatchState(STATE_START);

        //所有引擎串行一次处理
        for( final  BaseEngine engine: engines ){
            // Engines run in list order, and an exception from one propagates, so the later
            // engines and STATE_END are skipped for that frame.
            engine.analysis(index,bitmap);
        }

        dispatchState(STATE_END);
    }

    @Override
    public void analysis(int index, ImageConfig config, ByteBuffer buffer) {
        if( null == engines || engines.size() == 0 ){
            Logger.LOGE( "SerialProcessStrategy", " the engines is null ");
            return;
        }

        dispatchState(STATE_START);

        //所有引擎串行一次处理
        for( final  BaseEngine engine: engines ){
            engine.analysis(index,config, buffer);
        }

        dispatchState(STATE_END);
    }

    @Override
    public void analysis(int index, ImageConfig config, byte[] bytes) {
        if( null == engines || engines.size() == 0 ){
            Logger.LOGE( "SerialProcessStrategy", " the engines is null ");
            return;
        }

        dispatchState(STATE_START);

        //所有引擎串行一次处理
        for( final  BaseEngine engine: engines ){
            engine.analysis(index,config, bytes);
        }

        dispatchState(STATE_END);
    }

    @Override
    public void analysis(int index, Image image) {
        // The base implementation is empty, so this call has no effect.
        super.analysis(index, image);

        if( null == engines || engines.size() == 0 ){
            Logger.LOGE( "SerialProcessStrategy", " the engines is null ");
            return;
        }

        dispatchState(STATE_START);

        //所有引擎串行一次处理
        for( final  BaseEngine engine: engines ){
            engine.analysis(index,image);
        }

        dispatchState(STATE_END);
    }

    @Override
    public void onComplete() {
        if( mListener != null ){
            mListener.onComplete();
        }
    }
}
