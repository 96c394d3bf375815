/*
 * Base for undoable edit commands. The constructor takes the CommandManager singleton and copies
 * its controller, user-operate and data-provider references at that moment, so later changes on
 * the manager are not seen by an existing command. Undo and redo labels join a localized prefix to
 * the description, and save records the command in the manager's history.
 */
package com.peldezo.android.module.videoeditor.command;

import com.peldezo.android.R;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.EditUIController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataProvider;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnUserOperate;

import java.util.Locale;

public abstract class BaseCommand implements ICommand {

    /**
     * Resolved at runtime, so each subclass logs under its own class name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    private final String description;

    protected final CommandManager commandManager;

    /**
     * May be null if the manager had none set when this command was built; checkNull reports that.
     */
    protected EditUIController editUiController;

    protected OnUserOperate userOperate;

    protected OnDataProvider dataProvider;

    public BaseCommand(String description) {
        this.description = description;
        this.commandManager = CommandManager.getInstance();
        this.editUiController = commandManager.getEditUIController();
        this.userOperate = commandManager.getUserOperate();
        this.dataProvider = commandManager.getDataProvider();
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getUndoDescription() {
        // dataProvider is used without a null check. The result has the form "<prefix> :
        // <description>".
        String undoTag = dataProvider.getResources().getString(R.string.notice_undo);
        return String.format(Locale.getDefault(), "%s : %s", undoTag, getDescription());
    }

    @Override
    public String getRedoDescription() {
        String redoTag = dataProvider.getResources().getString(R.string.notice_redo);
        return String.format(Locale.getDefault(), "%s : %s", redoTag, getDescription());
    }

    /**
     * 首先清空 redoStack
     * 然后将本命令放入 undoStack
     * */
    @Override
    public final void save() {
        // Clearing redo first means a new action drops every undone action. Pushing the same
        // instance that is already on top of the undo stack is ignored by the manager.
        commandManager.clearRedoHistory();
        commandManager.pushUndoCommand(this);
    }

    /**
     * Returns true when any one of the three collaborators is missing.
     */
    public final boolean checkNull() {
        return (null == editUiController || null == dataProvider || null == userOperate);
    }
}
