/*
 * Declares the bottom menu callbacks for showing, updating and popping menu levels. They also
 * handle level-wise back presses and look up the View behind a category index.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll;

import android.view.View;

import com.peldezo.android.widget.docker.MenuItem;

public interface OnEditMenuController {

    void showMenu(int parentCategory);

    /**
     * The categoryIndex argument is varargs, so callers may pass zero, one or several indexes for
     * the menu path.
     */
    void showMenu(int parentCategory, MenuItem.MenuState fromMenuState, int... categoryIndex);

    void updateMenu(MenuItem.MenuState fromMenuState, int... categoryIndex);

    boolean onLevelBackPressed();

    void popMenu();

    void popMenu(int level);

    View getMenuItemView(int categoryIndex);
}
