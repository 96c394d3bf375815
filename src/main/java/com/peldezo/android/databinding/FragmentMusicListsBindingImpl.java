/*
 * Concrete binding for fragment_music_lists. mapBindings places the root LinearLayout in slot 0
 * and the button and RecyclerView at the slots given by sViewsWithIds. The constructor hands those
 * two to the superclass, tags the root with this binding and schedules a first rebind. The view
 * model arrives through setVariable and is only stored, and executeBindings clears the dirty flags
 * without touching any view.
 */
package com.peldezo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.R;

/**
 * FragmentMusicListsBinding with no bound expressions: slot 0 is the root, slots 1-2 the views with ids. setVariable stores the view model (BR.viewModel).
 */
public class FragmentMusicListsBindingImpl extends FragmentMusicListsBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_music_extract, 1);
        sViewsWithIds.put(R.id.rv_music_list, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMusicListsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 3 is the root plus the two id entries; a slot number at or above it would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentMusicListsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it, before setRootTag records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        // BR.viewModel is the id assigned to the layout's viewModel variable. Any other id returns
        // false, and a value that is not a MusicListsViewModel throws ClassCastException.
        if (com.peldezo.android.BR.viewModel == variableId) {
            setViewModel((com.peldezo.android.ui.musiclib.viewmodel.MusicListsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.peldezo.android.ui.musiclib.viewmodel.MusicListsViewModel viewModel) {
        this.mViewModel = viewModel;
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
