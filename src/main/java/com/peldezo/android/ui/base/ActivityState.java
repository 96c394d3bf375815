/*
 * Names the lifecycle stages that BaseActivity records; NONE is the starting value.
 */
package com.peldezo.android.ui.base;

/**
 * Activity 状态
 */
public enum ActivityState {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY,
    RESTART,
    SAVE_INSTANCE,
    RESTORE_INSTANCE,
    NONE;
}
