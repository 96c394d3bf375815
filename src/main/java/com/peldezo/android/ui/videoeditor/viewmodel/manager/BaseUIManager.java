/*
 * Gives subclasses a binding set by attachDataBinding and cleared by detachDataBinding; each
 * subclass builds its own view in initUI.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager;

import androidx.databinding.ViewDataBinding;

/**
 * UI 管理类基类，持有页面的 DataBinding
 */
public abstract class BaseUIManager<B extends ViewDataBinding> {

    /**
     * Null before attach and after detach.
     */
    protected B binding;

    public void attachDataBinding(B binding) {
        this.binding = binding;
    }

    public void detachDataBinding() {
        this.binding = null;
    }

    abstract public void initUI();
}
