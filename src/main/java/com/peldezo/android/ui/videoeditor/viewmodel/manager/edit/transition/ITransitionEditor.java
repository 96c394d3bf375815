package com.peldezo.android.ui.videoeditor.viewmodel.manager.edit.transition;

public interface ITransitionEditor {
    /**
     * 更新视频过度特效
     *
     * @param index           视频片段下标
     * @param transitionId    特效ID
     * @param transitionParam 特效参数
     * @param duration        过度时长
     */
    void transitionUpdate(int index, String transitionId, String transitionParam, long duration);

    /**
     * Does nothing by default; only editors that support batch edits override this and
     * transitionDeleteAll.
     */
    default void transitionUpdateAll(String transitionId, String transitionParam, long duration){

    }

    void transitionDelete(int index);

    default void transitionDeleteAll(){

    }
}
