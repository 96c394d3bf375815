/*
 * Concrete binding for activity_ending_edit. A static table assigns four view ids to slots 1 to 4,
 * and mapBindings fills a five-entry array from the inflated root. The private constructor passes
 * the views to the parent and keeps the RelativeLayout root from slot 0 in a private field. No
 * variables or expressions exist, so a bind pass only sets and clears a dirty bit.
 */
package com.peldezo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.R;

public class ActivityEndingEditBindingImpl extends ActivityEndingEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_ending_close, 1);
        sViewsWithIds.put(R.id.btn_ending_save, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.et_title, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityEndingEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five entries: the four listed ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityEndingEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // etTitle comes from slot 4 and tvTitle from slot 3, following the static table, not the
        // order of the arguments.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (com.peldezo.android.widget.otf.OtfTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried from inflation before setRootTag records this binding on
        // it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the lowest bit is used, as this binding has no variable to track.
                mDirtyFlags = 0x1L;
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
            // Returns true for every id without storing anything, since there is no variable to
            // receive it.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
