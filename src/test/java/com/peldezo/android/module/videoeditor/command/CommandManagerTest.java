package com.peldezo.android.module.videoeditor.command;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The undo/redo stacks: undo revokes the latest saved command and moves it to redo, redo executes
 * it again, saving a new command drops the redo history, the stacks' ends answer null, and a
 * macro command revokes its parts in reverse order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandManagerTest {

    private final List<String> log = new ArrayList<>();

    /** A command that only records what the manager asks of it. */
    private class Step extends BaseCommand {
        Step(String name) {
            super(name);
        }

        @Override
        public void execute() {
            log.add("do " + getDescription());
        }

        @Override
        public void revoke() {
            log.add("undo " + getDescription());
        }
    }

    @After
    public void tearDown() {
        CommandManager.getInstance().destroy();
    }

    @Test
    public void undoAndRedoWalkTheHistoryBackAndForth() {
        CommandManager manager = CommandManager.getInstance();
        Step a = new Step("a");
        Step b = new Step("b");
        a.save();
        b.save();

        assertSame(b, manager.undo());
        assertSame(a, manager.undo());
        assertFalse(manager.canUndo());
        assertNull(manager.undo());

        assertSame(a, manager.redo());
        assertTrue(manager.canRedo());
        assertEquals(List.of("undo b", "undo a", "do a"), log);
    }

    @Test
    public void savingANewCommandDropsTheRedoHistory() {
        CommandManager manager = CommandManager.getInstance();
        new Step("a").save();
        manager.undo();
        assertTrue(manager.canRedo());

        new Step("b").save();
        assertFalse(manager.canRedo());
        assertNull(manager.redo());
    }

    @Test
    public void macroCommandRevokesItsPartsInReverse() {
        MacroCommand macro = new MacroCommand("both");
        macro.addCommand(new Step("a"));
        macro.addCommand(new Step("b"));
        macro.execute();
        macro.save();
        CommandManager.getInstance().undo();
        assertEquals(List.of("do a", "do b", "undo b", "undo a"), log);
    }
}
