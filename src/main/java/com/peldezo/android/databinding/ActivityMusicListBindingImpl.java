/*
 * Binds the music list layout, which has no bound expressions. The constructor maps the root and
 * three views with ids into a four-slot array and passes the image view, tab layout and view pager
 * to the parent constructor. It then tags the root and schedules one bind. That bind only clears
 * the dirty flag, because nothing is observed or computed.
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
 * ActivityMusicListBinding with no bound expressions: slot 0 is the root, slots 1-3 the views with ids. setVariable accepts every id.
 */
public class ActivityMusicListBindingImpl extends ActivityMusicListBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_music_close, 1);
        sViewsWithIds.put(R.id.tl_music_headline, 2);
        sViewsWithIds.put(R.id.vp_music_content, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMusicListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills an array of 4: the root goes to slot 0,
        // and each view whose id is in sViewsWithIds goes to its mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ActivityMusicListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, so onFieldChange has no
        // slot to report.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared and then set by setRootTag, so the root view points back to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets the single flag and requests a rebind, so executeBindings runs once after
        // construction.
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
            // Nothing is applied here; clearing the flag makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
