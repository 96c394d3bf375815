/*
 * Implements the video save binding. The constructor maps five slots, hands the four views to the
 * parent, tags the root and schedules one bind. Setting the model only stores it and sets bit 0x1.
 * executeBindings clears every bit and changes no view.
 */
package com.peldezo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.BR;
import com.peldezo.android.R;
import com.peldezo.android.ui.videoeditor.viewmodel.VideoSaveViewModel2;

/**
 * The layout has no bound expressions: the binding holds the views and stores the view model.
 */
public class ActivityVideoSaveBindingImpl extends ActivityVideoSaveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts exist, so mapBindings gets null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_save_container, 1);
        sViewsWithIds.put(R.id.iv_save_video, 2);
        sViewsWithIds.put(R.id.rpv_save_progress, 3);
        sViewsWithIds.put(R.id.tv_save_notify, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVideoSaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four ids mapped above at 1 through 4, which the
        // constructor reads in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityVideoSaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is ever watched.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.peldezo.android.lib.common.video.RectangleProgressView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // The tag is cleared here, and setRootTag then ties the root to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full invalidation; setViewModel uses 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while either bit is set, which includes after setViewModel until the next bind.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Compares against BR.viewModel rather than a literal; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((VideoSaveViewModel2) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VideoSaveViewModel2 viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // No rebind is requested here, so the bit stays set until a bind runs for another
            // reason.
            mDirtyFlags |= 0x1L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears both bits; no view depends on the model.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
