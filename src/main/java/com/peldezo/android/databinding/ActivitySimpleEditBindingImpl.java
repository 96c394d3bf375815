/*
 * Implements the simple edit binding. The constructor maps ten slots, hands the views with ids to
 * the parent and schedules a first bind. Bit 0x2 of mDirtyFlags marks a new view model, and bit
 * 0x1 marks a change in the observed hideTitleBar field, which onFieldChange reports for local
 * field 0. executeBindings clears the flags, re-registers the observer on the current field and
 * sets the visibility of the back and save views from its value.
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
 * Slot 0 is the root (no id); the id'd views follow.
 * The title bar (iv_back, tv_save) is bound to viewModel.hideTitleBar.
 */
public class ActivitySimpleEditBindingImpl extends ActivitySimpleEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_save, 2);
        sViewsWithIds.put(R.id.cl_video_container, 3);
        sViewsWithIds.put(R.id.ctv_video_view, 4);
        sViewsWithIds.put(R.id.btn_edit_play, 5);
        sViewsWithIds.put(R.id.tv_edit_current_time, 6);
        sViewsWithIds.put(R.id.fl_edit_control, 7);
        sViewsWithIds.put(R.id.ecl_edit_control, 8);
        sViewsWithIds.put(R.id.view_control_content, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySimpleEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 and the nine ids mapped above at 1 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivitySimpleEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, later holds hideTitleBar. Each cast picks a slot by the id map;
        // for example btnEditPlay comes first but reads slot 5, because R.id.btn_edit_play maps to
        // 5.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (lib.peldezo.video.CustomTextureView) bindings[4]
            , (com.peldezo.android.module.videoeditor.manager.ui.MediaEditControlLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4L - 1 is 3, which sets both bits (0x1 for the field, 0x2 for the model), so the
            // first bind treats everything as changed.
            mDirtyFlags = 0x4L - 1;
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
        // Only variable id 1 is accepted; any other id returns false and leaves the model as it
        // was.
        if (1 == variableId) {
            setViewModel((com.peldezo.android.ui.videoeditor.viewmodel.SimpleEditorViewModelNew) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The title bar (back and save) follows viewModel.hideTitleBar: hidden while a panel shows.
     */
    @Override
    public void setViewModel(@Nullable com.peldezo.android.ui.videoeditor.viewmodel.SimpleEditorViewModelNew ViewModel) {
        // The model is assigned before the flag is set, so the rebind requested below reads the
        // new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.peldezo.android.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the observed hideTitleBar, is tracked. Returning true tells the
        // parent to schedule a rebind.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared first, so a change that arrives during this pass sets a bit again and
        // causes another pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        com.peldezo.android.ui.videoeditor.viewmodel.SimpleEditorViewModelNew viewModel = mViewModel;
        // The result is recomputed whichever bit was set. A null model yields a null field.
        androidx.databinding.ObservableField<Boolean> hideTitleBar = viewModel != null ? viewModel.hideTitleBar : null;
        // Registering slot 0 again moves the listener to the current field. Passing null leaves
        // slot 0 with nothing to observe.
        updateRegistration(0, hideTitleBar);
        // A null model, a null field and a null value all count as not hidden. For example,
        // Boolean.FALSE or null gives VISIBLE, and Boolean.TRUE gives INVISIBLE.
        boolean hide = hideTitleBar != null && Boolean.TRUE.equals(hideTitleBar.get());
        int visibility = hide ? View.INVISIBLE : View.VISIBLE;
        // A back view already set to GONE stays GONE, because only other states are overwritten.
        if (ivBack.getVisibility() != View.GONE) {
            ivBack.setVisibility(visibility);
        }
        // tvSave has no such check, so its visibility is always set, even when it was GONE.
        tvSave.setVisibility(visibility);
    }

    /**
     * -1L sets every bit until the constructor's invalidateAll replaces it with 3.
     */
    private long mDirtyFlags = -1L;
}
