/*
 * Implements the video share binding. The constructor maps ten slots, hands nine views to the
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
import com.peldezo.android.ui.videoeditor.viewmodel.VideoShareViewModel;

/**
 * The layout has no bound expressions: the binding holds the views and stores the view model.
 */
public class ActivityVideoShareBindingImpl extends ActivityVideoShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts exist, so mapBindings gets null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_share_common, 1);
        sViewsWithIds.put(R.id.btn_share_continue, 2);
        sViewsWithIds.put(R.id.btn_share_ins, 3);
        sViewsWithIds.put(R.id.btn_share_share, 4);
        sViewsWithIds.put(R.id.btn_share_tik_tok, 5);
        sViewsWithIds.put(R.id.fl_share_video_container, 6);
        sViewsWithIds.put(R.id.iv_share_back, 7);
        sViewsWithIds.put(R.id.ll_share, 8);
        sViewsWithIds.put(R.id.pv_share_play_video, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityVideoShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 and the nine ids mapped above at 1 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityVideoShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. Here the slot order matches the parameter order, so bindings[1]
        // through bindings[9] are passed in sequence.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (lib.peldezo.video.PlayerView2) bindings[9]
            );
        // The tag is cleared here, and setRootTag then ties the root to this binding.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
            // True while either bit is set, including after setViewModel until the next bind.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((VideoShareViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VideoShareViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // No rebind is requested here, so the bit remains until a bind runs for another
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
        synchronized(this) {
            // Clears both bits; no view depends on the model.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
