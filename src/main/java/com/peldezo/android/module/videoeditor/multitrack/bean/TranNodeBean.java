/*
 * Holds two flags for a transition slot: whether a transition is set and whether it is selected.
 */
package com.peldezo.android.module.videoeditor.multitrack.bean;

/**
 * 转场
 */

public class TranNodeBean {
    //是否有转场
    public boolean hasTransition;
    //是否选中
    public boolean isSelected;

    @Override
    public String toString() {
        return "TranNodeBean{" +
                "hasTransition=" + hasTransition +
                ", isSelected=" + isSelected +
                '}';
    }
}
