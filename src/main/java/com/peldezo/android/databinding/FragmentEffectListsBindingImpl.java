/*
 * Concrete binding for fragment_effect_lists. The constructor collects the root FrameLayout, tags
 * the root with this binding and schedules a first rebind. After that, executeBindings only clears
 * the dirty flags, so no view ever changes with the stored view model.
 */
package com.peldezo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding with no bound expressions; the view model is only stored.
 */
public class FragmentEffectListsBindingImpl extends FragmentEffectListsBinding  {

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentEffectListsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private FragmentEffectListsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared after mapBindings has read it, and setRootTag then records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value makes hasPendingBindings true until executeBindings resets it.
            // setViewModel sets no bit, so a new model alone leaves nothing pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 is compared as a literal. Any other id returns false, and a value that is not an
        // EffectListViewModel throws ClassCastException.
        if (1 == variableId) {
            setViewModel((com.peldezo.android.ui.videoeditor.viewmodel.EffectListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.peldezo.android.ui.videoeditor.viewmodel.EffectListViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
