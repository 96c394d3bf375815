/*
 * Defines the single callback through which components receive lifecycle states, each state a
 * distinct single-bit value so they can be OR-ed into a mask without overlap.
 */
package com.peldezo.android.lib.common.component.lifecycle;

import android.content.Context;

/**
 * 为了统一管理生命周期而抽离的生命周期接口
 *
 */
public interface LifeCycleComponent {
    int ON_CREATE = 0b1;
    int ON_START = 0b10;
    int ON_RESUME = 0b100;
    int ON_PAUSE = 0b1000;
    int ON_STOP = 0b10000;
    int ON_DESTROY = 0b100000;

    /**
     * 生命周期接口统一
     *
     * @param context
     * @param currentState
     */
    void onLifeCycle(Context context, int currentState);
}
