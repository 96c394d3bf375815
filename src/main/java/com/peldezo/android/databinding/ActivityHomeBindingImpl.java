/*
 * Concrete home screen binding. mapBindings walks the inflated tree into a ten-slot array, and the
 * constructor passes the slots to the parent in field order. Slot 0 is the root FrameLayout, 1 the
 * untagged LinearLayout around the include, 2 the included binding, and 3 to 9 the views with ids.
 * Its dirty state is a single flag, and each bookkeeping method also forwards to layoutHomeVideo.
 */
package com.peldezo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.peldezo.android.R;

/**
 * Binding with no bound expressions. The view model is only stored; the included video block's
 * binding is kept in step (lifecycle owner, pending bindings).
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the LinearLayout (tag binding_1) that holds the include, bound into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // Includes are keyed by their parent view's slot, and bindings[2] below is therefore a
        // binding, not a view.
        sIncludes.setIncludes(1,
            new String[] {"layout_home_video_icon"},
            new int[] {2},
            new int[] {R.layout.layout_home_video_icon});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot the constructor reads it from: btn_home_add goes to 8, so
        // bindings[8] becomes btnHomeAdd, and a changed number here must change the matching cast
        // below.
        sViewsWithIds.put(R.id.iv_home_bg, 3);
        sViewsWithIds.put(R.id.nsv_home_content, 4);
        sViewsWithIds.put(R.id.rv_home_drafts, 5);
        sViewsWithIds.put(R.id.rl_home_title, 6);
        sViewsWithIds.put(R.id.iv_home_logo, 7);
        sViewsWithIds.put(R.id.btn_home_add, 8);
        sViewsWithIds.put(R.id.iv_home_setting, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 must equal the slot count: the root, the wrapper, the include and the seven id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.peldezo.android.databinding.LayoutHomeVideoIconBinding) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags removes the layout's binding markers now that the views are mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts the binding dirty, so one binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so both rebind together.
        layoutHomeVideo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include alone is enough to report true.
        return layoutHomeVideo.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 is accepted, and its value is cast to HomeViewModel; any other id
        // returns false.
        if (1 == variableId) {
            setViewModel((com.peldezo.android.ui.home.viewmodel.HomeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.peldezo.android.ui.home.viewmodel.HomeViewModel ViewModel) {
        // No dirty flag is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutHomeVideo.setLifecycleOwner(lifecycleOwner);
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
        // Nothing of its own is bound, so the flag is cleared and only the include's pending
        // bindings run.
        executeBindingsOn(layoutHomeVideo);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
