/*
 * Concrete binding for layout_home_video_icon. mapBindings fills four slots: the root FrameLayout
 * at 0 and the three id-mapped views at 1 to 3. The constructor passes them on in the superclass's
 * field order. There are no included layouts or variables, so executeBindings only clears the
 * dirty flags.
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
 * Binding with no variables and no bound expressions: it only holds the views.
 */
public class LayoutHomeVideoIconBindingImpl extends LayoutHomeVideoIconBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no included layout carries its own binding.
        sIncludes = null;
        // Slot 0 is the FrameLayout root (fl_video_center); slots 1-3 are id-only views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lav_video_center, 1);
        sViewsWithIds.put(R.id.iv_home_video_still, 2);
        sViewsWithIds.put(R.id.iv_home_add, 3);
    }

    public LayoutHomeVideoIconBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutHomeVideoIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ: slot 3 (iv_home_add) goes to ivHomeAdd, slot 2 to
        // ivHomeVideoStill and slot 1 to lavVideoCenter. Changing a slot number in sViewsWithIds
        // therefore also needs the matching index changed here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            );
        // flVideoCenter is the root, so this clears the root's tag before setRootTag records the
        // binding.
        this.flVideoCenter.setTag(null);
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
        return true;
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
