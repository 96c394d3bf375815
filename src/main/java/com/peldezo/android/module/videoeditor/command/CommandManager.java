/*
 * Process-wide singleton that holds the undo and redo stacks plus the UI collaborators that
 * commands copy when they are built. undo pops a command, revokes it and pushes it onto redo. redo
 * pops from redo, executes it and pushes it back onto undo. Each push and pop notifies the
 * observers, and clears notify them with a null command. destroy empties everything and drops the
 * instance, so the next getInstance builds a fresh manager while existing commands keep the old
 * one.
 */
package com.peldezo.android.module.videoeditor.command;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.EditUIController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataProvider;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnUserOperate;

import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 命令管理中心
 * 特点：1.单例处理
 *      2.使用栈管理保存的命令
 * */
public class CommandManager {

    public static final String TAG = CommandManager.class.getSimpleName();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile CommandManager instance = null;

    private EditUIController editUIController;

    private OnUserOperate userOperate;

    private OnDataProvider dataProvider;

    // 撤销操作栈
    private final Stack<ICommand> undoStack = new Stack<>();

    // 恢复操作栈
    private final Stack<ICommand> redoStack = new Stack<>();

    /**
     * Created on first add. A copy-on-write list lets observers remove themselves during a
     * notification loop without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<OnStackObserver> onStackObservers;

    private CommandManager() {

    }

    public static CommandManager getInstance() {
        if (instance == null) {
            synchronized (CommandManager.class) {
                if (instance == null) {
                    instance = new CommandManager();
                }
            }
        }
        return instance;
    }

    public EditUIController getEditUIController() {
        return editUIController;
    }

    public void setEditUIController(EditUIController editUIController) {
        this.editUIController = editUIController;
    }

    public OnUserOperate getUserOperate() {
        return userOperate;
    }

    public void setUserOperate(OnUserOperate userOperate) {
        this.userOperate = userOperate;
    }

    public void setDataProvider(OnDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public OnDataProvider getDataProvider() {
        return dataProvider;
    }

    /**
     * 撤销最近的一个操作，上一步
     *
     * @return ICommand 命令接口
     * */
    public ICommand undo() {

        // These loops only log both stacks; they change nothing.
        for(int i=0;i< undoStack.size();i++){
            ICommand undoCommand = undoStack.get(i);
            if(undoCommand!=null){
                Logger.LOGE(TAG, "undo click,当前撤销栈命令，i="+i+",undoCommand="+undoCommand);
            }
        }


        for(int i=0;i<redoStack.size();i++){
            ICommand redoCommand = redoStack.get(i);
            if(redoCommand!=null){
                Logger.LOGE(TAG, "undo click,当前恢复栈命令，i="+i+",redoCommand="+redoCommand);
            }
        }


        // Observers hear onUndoPop before the command is revoked and onRedoPush after.
        ICommand command = popUndoCommand();
        if (null == command) { // 没有撤销操作
            return null;
        }
        //本命令 撤销
        command.revoke();
        //本命令 加入 redoStack 栈
        pushRedoCommand(command);

        return command;
    }

    /**
     * 恢复一个撤销操作
     * 取出最近撤销的一个任务，取消上一步的undo
     *
     * @return ICommand 命令接口
     * */
    public ICommand redo() {


        for(int i=0;i< undoStack.size();i++){
            ICommand undoCommand = undoStack.get(i);
            if(undoCommand!=null){
                Logger.LOGE(TAG, "redo click,当前撤销栈命令，i="+i+",undoCommand="+undoCommand);
            }
        }


        for(int i=0;i<redoStack.size();i++){
            ICommand redoCommand = redoStack.get(i);
            if(redoCommand!=null){
                Logger.LOGE(TAG, "redo click,当前恢复栈命令，i="+i+",redoCommand="+redoCommand);
            }
        }


        ICommand command = popRedoCommand();
        if (null == command) { // 没有恢复操作
            return null;
        }
        // Re-executes the same command instance that was revoked, then moves it back onto the undo
        // stack.
        command.execute();
        pushUndoCommand(command);
        return command;
    }

    public boolean canUndo() {
        return !undoStack.empty();
    }

    public boolean canRedo() {
        return !redoStack.empty();
    }

    public void pushUndoCommand(ICommand command) {
        if (null == command) {
            return;
        }
        if (!undoStack.empty()) {
            ICommand peekCommand = undoStack.peek();
            // Only the top entry is compared, by identity. With [A,B], pushing B is ignored, but
            // pushing A gives [A,B,A].
            if ( null!= peekCommand && peekCommand == command) {
                return;
            }
        }
        undoStack.push(command);
        if (null != onStackObservers && !onStackObservers.isEmpty()) {
            for (OnStackObserver observer : onStackObservers) {
                observer.onUndoPush(command);
            }
        }
    }

    public ICommand popUndoCommand() {
        // An empty stack returns null without notifying anyone.
        if (undoStack.empty()) {
            return null;
        }
        ICommand command = undoStack.pop();
        if (null != onStackObservers && !onStackObservers.isEmpty()) {
            for (OnStackObserver observer : onStackObservers) {
                observer.onUndoPop(command);
            }
        }
        return command;
    }

    public void pushRedoCommand(ICommand command) {
        if (null == command) {
            return;
        }
        if (!redoStack.empty()) {
            ICommand peekCommand = redoStack.peek();
            if ( null!= peekCommand && peekCommand == command) {
                return;
            }
        }
        redoStack.push(command);
        if (null != onStackObservers && !onStackObservers.isEmpty()) {
            for (OnStackObserver observer : onStackObservers) {
                observer.onRedoPush(command);
            }
        }
    }

    public ICommand popRedoCommand() {
        if (redoStack.empty()) {
            return null;
        }
        ICommand command = redoStack.pop();
        if (null != onStackObservers && !onStackObservers.isEmpty()) {
            for (OnStackObserver observer : onStackObservers) {
                observer.onRedoPop(command);
            }
        }
        return command;
    }

    public void clearUndoHistory() {
        undoStack.clear();
        if (null != onStackObservers && !onStackObservers.isEmpty()) {
            for (OnStackObserver observer : onStackObservers) {
                // Sent even when the stack was already empty, so observers must accept a null
                // command.
                observer.onUndoPop(null);
            }
        }
    }

    public void clearRedoHistory() {
        redoStack.clear();
        if (null != onStackObservers && !onStackObservers.isEmpty()) {
            for (OnStackObserver observer : onStackObservers) {
                observer.onRedoPop(null);
            }
        }
    }

    public void clearHistory() {
        clearUndoHistory();
        clearRedoHistory();
    }

    /**
     * Clears both stacks and the observers before dropping the instance, so no observer hears of
     * later changes.
     */
    public void destroy() {
        clearHistory();
        clearOnStackObserver();
        editUIController = null;
        userOperate = null;
        dataProvider = null;
        instance = null;
    }

    public void addOnStackObserver(OnStackObserver observer) {
        if (onStackObservers == null) {
            onStackObservers = new CopyOnWriteArrayList<OnStackObserver>();
        }
        // Duplicates are not filtered, so an observer added twice is notified twice.
        onStackObservers.add(observer);
    }

    public void removeOnStackObserver(OnStackObserver observer) {
        if (onStackObservers != null) {
            onStackObservers.remove(observer);
        }
    }

    public void clearOnStackObserver() {
        if (onStackObservers != null) {
            onStackObservers.clear();
        }
    }
}
