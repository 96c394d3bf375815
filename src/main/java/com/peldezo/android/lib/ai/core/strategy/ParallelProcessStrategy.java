/*
 * Runs every engine's bitmap analysis on the shared thread pool and blocks the calling thread
 * until the last engine has finished. An atomic counter tracks finished engines; the task that
 * brings it to engines.size() dispatches STATE_END, then sets the finished flag under lock and
 * wakes the waiter. Each call resets the counter and the flag, so frames must be submitted one at
 * a time.
 */
package com.peldezo.android.lib.ai.core.strategy;

import android.graphics.Bitmap;

import com.peldezo.android.lib.ai.core.engine.BaseEngine;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.Logger;

import java.util.concurrent.atomic.AtomicInteger;

public class ParallelProcessStrategy extends ProcessStrategy {

    private volatile AtomicInteger finishEngine = new AtomicInteger();
    private final Object lock = new Object();
    private volatile boolean finished;

    @Override
    public void analysis(final  int index, final Bitmap bitmap) {
        if( null == engines || engines.size() == 0 ){
            Logger.LOGE( "ParallelProcessStrategy", " the engines is null ");
            return;
        }

        // Both are reset before any task is submitted, so completions from a previous frame cannot
        // count toward this one.
        finishEngine.set(0);
        finished = false;
        dispatchState(STATE_START);

        //所有引擎并行处理，等待全部引擎完成
        for(final  BaseEngine engine: engines) {
            ThreadPool.instance().submit(new AsyncRunnable() {
                @Override
                public void asyncRun() {
                    engine.analysis(index, bitmap);
                    ParallelProcessStrategy.this.callEnd();
                }
            });
        }

        // The while loop covers spurious wakeups and the case where every task finished before the
        // wait began; on interruption the method returns without waiting for the remaining
        // engines.
        synchronized (lock){
            try {
                while (!finished) {
                    lock.wait();
                }
            } catch( InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void callEnd() {
        // The count is compared with engines.size() at the moment each task ends, so the engine
        // list must not change while a frame is in flight.
        if( finishEngine.addAndGet(1) == engines.size() ){
            dispatchState(STATE_END);
            finishEngine.set(0);
            callContinue();
        }
    }

    private void callContinue(){
        synchronized (lock){
            finished = true;
            lock.notifyAll();
        }
    }
}
