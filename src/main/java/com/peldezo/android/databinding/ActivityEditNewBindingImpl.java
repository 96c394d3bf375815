/*
 * Concrete binding for activity_edit_new. A static table gives each of eight view ids a slot from
 * 1 to 8, mapBindings fills a nine-entry array from the inflated root, and the private constructor
 * unpacks it into the parent's fields. The root ConstraintLayout at slot 0 is kept in a private
 * field instead of being exposed. With no expressions or observed fields, invalidateAll sets the
 * dirty flag and executeBindings clears it, with nothing else done.
 */
package com.peldezo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.R;

public class ActivityEditNewBindingImpl extends ActivityEditNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not listed because mapBindings keeps it for the root, which is why 9 entries
        // are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_edit_preview, 1);
        sViewsWithIds.put(R.id.ctv_edit_preview, 2);
        sViewsWithIds.put(R.id.tv_edit_currentTime, 3);
        sViewsWithIds.put(R.id.btn_edit_play, 4);
        sViewsWithIds.put(R.id.iv_edit_back, 5);
        sViewsWithIds.put(R.id.tv_edit_save, 6);
        sViewsWithIds.put(R.id.pb_edit_progress, 7);
        sViewsWithIds.put(R.id.fl_edit_control, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEditNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine entries: the eight listed ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityEditNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, each taken from its id's slot;
        // tv_edit_currentTime was given 3, so bindings[3] becomes tvEditCurrentTime.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            , (lib.peldezo.video.CustomTextureView) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            , (com.peldezo.android.widget.otf.OtfTextView) bindings[3]
            , (com.peldezo.android.widget.otf.OtfTextView) bindings[6]
            );
        // The root is held here only so its tag can be cleared; the parent exposes no field for
        // it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough; any nonzero value counts as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of viewModel
        if (1 == variableId) {
            // The cast fails on an object that is not an EditViewModel; null is accepted.
            setViewModel((com.peldezo.android.ui.videoeditor.viewmodel.EditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peldezo.android.ui.videoeditor.viewmodel.EditViewModel ViewModel) {
        // Stores the reference without setting a dirty bit or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the pass, as there is nothing to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
