/*
 * Implements the video intercept binding. The constructor maps nine slots, hands eight views to
 * the parent, tags the root and schedules one bind. No view reads the model and no field is
 * observed, so executeBindings only clears the flag.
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
 * No bound expressions: the view model is only stored.
 */
public class ActivityVideoInterceptBindingImpl extends ActivityVideoInterceptBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts exist, so mapBindings gets null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_intercept_back, 1);
        sViewsWithIds.put(R.id.tv_intercept_save, 2);
        sViewsWithIds.put(R.id.pv_intercept_player, 3);
        sViewsWithIds.put(R.id.otv_intercept_start_time, 4);
        sViewsWithIds.put(R.id.otv_intercept_total_time, 5);
        sViewsWithIds.put(R.id.rv_intercept_frames, 6);
        sViewsWithIds.put(R.id.view_intercept_rect, 7);
        sViewsWithIds.put(R.id.sb_intercept_line, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVideoInterceptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 and the eight ids mapped above at 1 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityVideoInterceptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. Each cast reads the slot from the id map; for example,
        // otvInterceptStartTime reads slot 4 and sbInterceptLine reads slot 8.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.peldezo.android.widget.otf.OtfTextView) bindings[4]
            , (com.peldezo.android.widget.otf.OtfTextView) bindings[5]
            , (lib.peldezo.video.PlayerView2) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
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
            // 0x2 is the only bit set anywhere in this class.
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
        // Only variable id 1 is routed to setViewModel; every other id returns false.
        if (1 == variableId) {
            setViewModel((com.peldezo.android.ui.videoeditor.viewmodel.VideoInterceptViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peldezo.android.ui.videoeditor.viewmodel.VideoInterceptViewModel ViewModel) {
        // Only the reference changes. No flag is set and no rebind is requested, so
        // hasPendingBindings stays as it was, while getViewModel returns the new value at once.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no local field is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind.
            mDirtyFlags = 0;
        }
    }

    /**
     * -1L until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;
}
