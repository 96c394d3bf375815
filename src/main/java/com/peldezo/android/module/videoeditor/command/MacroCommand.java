/*
 * Groups several commands into one history entry. execute runs them in the order added, and revoke
 * undoes them in reverse order so each sees the state it left.
 */
package com.peldezo.android.module.videoeditor.command;

import java.util.ArrayList;
import java.util.List;

/**
 * 宏命令
 * */
public class MacroCommand extends BaseCommand {

    private final List<ICommand> commandList = new ArrayList<>();

    public MacroCommand(String description) {
        super(description);
    }

    public void addCommand(ICommand command) {
        if (null != command) {
            commandList.add(command);
        }
    }

    public void removeCommand(ICommand command) {
        if (null != command) {
            // Removes the first entry equal to the argument; a command added twice stays once.
            commandList.remove(command);
        }
    }

    @Override
    public void execute() {
        for (ICommand command : commandList) {
            command.execute();
        }
    }

    @Override
    public void revoke() {
        for (int i = commandList.size() - 1; i >= 0; i--) {
            commandList.get(i).revoke();
        }
    }
}
