/*
 * Concrete binding for fragment_music_headline. mapBindings walks the inflated tree once, placing
 * the root LinearLayout in slot 0 and each view listed in sViewsWithIds at its slot number. The
 * constructor hands slots 1 and 2 to the superclass as the tab layout and the pager. Nothing is
 * bound afterwards: executeBindings only clears the dirty flags.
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
 * FragmentMusicHeadlineBinding with no bound expressions: slot 0 is the root, slots 1-2 the views with ids. setVariable accepts every id.
 */
public class FragmentMusicHeadlineBindingImpl extends FragmentMusicHeadlineBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These numbers are array indexes into the mapBindings result, so they must stay below the
        // slot count of 3 passed in the constructor.
        sViewsWithIds.put(R.id.tl_headline_category, 1);
        sViewsWithIds.put(R.id.vp_headline_content, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMusicHeadlineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentMusicHeadlineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Non-zero, so hasPendingBindings reports true until the scheduled executeBindings
            // sets it back to 0.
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
        // Every variable id is reported as accepted, even though nothing is stored.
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
