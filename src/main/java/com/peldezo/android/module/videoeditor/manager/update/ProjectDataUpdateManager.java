/*
 * Holds one shared upgrade chain and runs projects through it. The chain goes version 18, 20, 22,
 * 24, 26, and every step returns false, so a project visits all of them. Each step whose version
 * is above the project's upgrades it; e.g. a project at 20 is upgraded to 22, then 24, then 26.
 */
package com.peldezo.android.module.videoeditor.manager.update;

import com.peldezo.android.db.table.videoeditor.VideoProject;

/**
 * 项目数据升级管理类
 */
public class ProjectDataUpdateManager {

    /**
     * Created lazily on the first getInstance call; the chain is built once in the constructor and
     * shared by all callers.
     */
    private static ProjectDataUpdateManager instance;

    public static ProjectDataUpdateManager getInstance() {
        if (instance == null) {
            synchronized (ProjectDataUpdateManager.class) {
                if (instance == null) {
                    instance = new ProjectDataUpdateManager();
                }
            }
        }

        return instance;
    }

    private ADataHandler beginHandler;// 数据处理开始对象
    private ADataHandler lastHandler;// 数据处理最后一个对象

    /**
     * 采用职责链形式处理项目数据
     */
    private ProjectDataUpdateManager() {
        initHandler();
    }

    /**
     * 初始化数据处理链
     */
    private void initHandler() {
        beginHandler = new DataHandleV18();
        ADataHandler dataHandleV18_2 = new DataHandleV20();// 处理版本18 数据
        beginHandler.nextHandler = dataHandleV18_2;

        // 处理版本20 数据
        ADataHandler dataHandleV20 = new DataHandleV22();
        dataHandleV18_2.nextHandler = dataHandleV20;

        // 处理版本22数据
        ADataHandler dataHandleV22 = new DataHandleV24();
        dataHandleV20.nextHandler = dataHandleV22;

        // 处理版本24数据
        ADataHandler dataHandleV24 = new DataHandleV26();
        dataHandleV22.nextHandler = dataHandleV24;
        // Kept so checkProjectUpdate can ask the newest step; a new version step has to be
        // appended here and become lastHandler.
        lastHandler = dataHandleV24;
    }

    /**
     * 项目数据升级
     * 根据项目版本信息依次交给处理链，版本号低于对应版本时进行数据升级
     * <p>
     * 传入的{@link VideoProject}会被直接修改并返回，如需本地存储请主动执行
     */
    public VideoProject updateVideoProject(VideoProject videoProject) {
        beginHandler.handle(videoProject);
        return videoProject;
    }

    /**
     * 检查项目是否需要升级
     * <p>
     * 返回true:当前项目数据低于最新的版本，需要升级
     * 反之则不需要升级
     */
    public boolean checkProjectUpdate(VideoProject videoProject) {
        return lastHandler.isHandle(videoProject);
    }
}
