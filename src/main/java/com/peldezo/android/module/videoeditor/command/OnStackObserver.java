/*
 * Callbacks for every push and pop on CommandManager's stacks; a null command marks a clear.
 */
package com.peldezo.android.module.videoeditor.command;

/**
 * 监听命令管理中心命令栈的变化
 * */
public interface OnStackObserver {

    void onUndoPush(ICommand command);

    void onUndoPop(ICommand command);

    void onRedoPush(ICommand command);

    void onRedoPop(ICommand command);
}
