/*
 * Contract for editor actions that can be applied, reverted and recorded in CommandManager's
 * history for undo and redo.
 */
package com.peldezo.android.module.videoeditor.command;

/**
 * 定义命令行为，实现此接口可以判断是命令模式
 * */
public interface ICommand {

    String getDescription();

    /**
     * 执行操作
     * */
    void execute();

    /**
     * 撤销操作
     * */
    void revoke();

    /**
     * 保存历史记录
     * */
    void save();

    /**
     * 获取撤销描述
     * */
    String getUndoDescription();

    /**
     * 获取恢复描述
     * */
    String getRedoDescription();
}
