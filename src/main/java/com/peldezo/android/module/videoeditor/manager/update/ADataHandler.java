/*
 * Base of a chain of project data upgrade steps. Each step decides from the project whether it
 * applies, changes the project in place, and then passes the same object to the next step unless
 * it asks to stop. Steps are linked through the public nextHandler field, and the chain ends where
 * that field is null.
 */
package com.peldezo.android.module.videoeditor.manager.update;

import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.lib.common.utils.Logger;

/**
 * 项目数据处理抽象基类
 */
abstract class ADataHandler {

    /**
     * A single static tag, so every subclass logs under this base class's simple name.
     */
    public static final String TAG = ADataHandler.class.getSimpleName();

    /**
     * 下一个处理对象
     */
    public ADataHandler nextHandler;


    /**
     * 子类实现该方法判断当前数据是否需要被该处理对象处理
     *
     * @param project 项目实体
     * @return true=需要处理，反之不需要处理
     */
    protected abstract boolean isHandle(VideoProject project);

    /**
     * 处理数据具体逻辑
     *
     * @param project 项目实体
     * @return true=不再进行项目版本的分发，false=继续进行项目版本的判断
     */
    protected abstract boolean handleData(VideoProject project);


    public void handle(VideoProject videoProject) {
        Logger.LOGE(TAG, " 数据处理链===处理数据");
        if (isHandle(videoProject)) {// 当前数据是否需要该版本处理
            if (!handleData(videoProject)) {// 是否继续向下进行数据分发
                nextHandler(videoProject);// 向下继续分发数据
            } else {
                Logger.LOGE(TAG, " 数据处理链===不再分发数据");
            }
        } else {
            nextHandler(videoProject);
        }
    }

    /**
     * 分发数据给下一个处理对象
     *
     * @param videoProject 项目数据
     */
    private void nextHandler(VideoProject videoProject) {
        Logger.LOGE(TAG, " 数据处理链===继续向下分发数据=" + nextHandler);
        if (nextHandler != null) {
            nextHandler.handle(videoProject);
        }
    }
}
