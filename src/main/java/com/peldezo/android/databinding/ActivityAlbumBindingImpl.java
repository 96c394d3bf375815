/*
 * Two-way binding between an album screen's views and an AlbumViewModel, driven by a bit set of
 * pending changes. setViewModel or a change in any of seven observable fields marks a bit in
 * mDirtyFlags and asks for a rebind, and executeBindings later reads and clears those bits. Each
 * bit re-reads one field, re-registers the field for change events and pushes the result to its
 * views. Three checked-state listeners carry user toggles back into the model. The first pass must
 * come from invalidateAll, because only its bit attaches those listeners.
 */
package com.peldezo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;

/**
 * View fields such as cbAlbumName, ivNext and rvAlbums, and mViewModel, belong to the
 * ActivityAlbumBinding superclass; the constructor fills them from the bindings array.
 */
public class ActivityAlbumBindingImpl extends ActivityAlbumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // sViewsWithIds sends seven view ids to array slots 10 to 16 for mapBindings; slots 0 to 9
        // are found by layout tags, which the constructor clears.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.abl_bar, 10);
        sViewsWithIds.put(R.id.ctl_toolbar, 11);
        sViewsWithIds.put(R.id.pv_player, 12);
        sViewsWithIds.put(R.id.rl_frame, 13);
        sViewsWithIds.put(R.id.vhv_frame, 14);
        sViewsWithIds.put(R.id.vfv_frame, 15);
        sViewsWithIds.put(R.id.lav_marked, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Copies cbAlbumName's checked state back into viewModel.shownAlbumList whenever the box
     * toggles; it does nothing while the model or that field is null.
     */
    @Nullable
    private androidx.databinding.InverseBindingListener cbAlbumNameandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.shownAlbumList.get()
            //         is viewModel.shownAlbumList.set(checked)
            // viewModel.shownAlbumList
            androidx.databinding.ObservableField<java.lang.Boolean> viewModelShownAlbumList = null;
            // viewModel
            com.peldezo.android.ui.album.viewmodel.AlbumViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.shownAlbumList != null
            boolean viewModelShownAlbumListJavaLangObjectNull = false;
            // viewModel.shownAlbumList.set(checked)
            boolean viewModelShownAlbumListSetCheckedValue = false;

            // take the value captured in the data binding layout when a change event occurs
            boolean callbackArg_0 = cbAlbumName.isChecked();
            // The value is read from the view at event time, not from the model, so a user tap is
            // written into the model and not overwritten by the old model value.
            viewModelShownAlbumListSetCheckedValue = callbackArg_0;

            // A null view model is allowed, since setViewModel accepts null; the toggle is then
            // dropped and not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelShownAlbumList = viewModel.shownAlbumList;

                viewModelShownAlbumListJavaLangObjectNull = (viewModelShownAlbumList) != (null);
                if (viewModelShownAlbumListJavaLangObjectNull) {

                    // Setting the field fires its change event, which sets bit 0x8 through
                    // onChangeViewModelShownAlbumList, so the next pass re-applies visibilities
                    // and the end drawable for the new state.
                    viewModelShownAlbumList.set(((boolean) (viewModelShownAlbumListSetCheckedValue)));
                }
            }
        }
    };
    /**
     * Same pattern as the album name listener, for ivFullscreen and viewModel.isFullScreen; the
     * write sets bit 0x4.
     */
    @Nullable
    private androidx.databinding.InverseBindingListener ivFullscreenandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isFullScreen.get()
            //         is viewModel.isFullScreen.set(checked)
            // viewModel.isFullScreen
            androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsFullScreen = null;
            // viewModel
            com.peldezo.android.ui.album.viewmodel.AlbumViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isFullScreen != null
            boolean viewModelIsFullScreenJavaLangObjectNull = false;
            // viewModel.isFullScreen.set(checked)
            boolean viewModelIsFullScreenSetCheckedValue = false;

            // take the value captured in the data binding layout when a change event occurs
            boolean callbackArg_0 = ivFullscreen.isChecked();
            viewModelIsFullScreenSetCheckedValue = callbackArg_0;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelIsFullScreen = viewModel.isFullScreen;

                viewModelIsFullScreenJavaLangObjectNull = (viewModelIsFullScreen) != (null);
                if (viewModelIsFullScreenJavaLangObjectNull) {

                    viewModelIsFullScreen.set(((boolean) (viewModelIsFullScreenSetCheckedValue)));
                }
            }
        }
    };
    /**
     * Same pattern for ivSound and viewModel.muted; the write sets bit 0x10.
     */
    @Nullable
    private androidx.databinding.InverseBindingListener ivSoundandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.muted.get()
            //         is viewModel.muted.set(checked)
            // viewModel.muted
            androidx.databinding.ObservableField<java.lang.Boolean> viewModelMuted = null;
            // viewModel
            com.peldezo.android.ui.album.viewmodel.AlbumViewModel viewModel = mViewModel;
            // viewModel.muted.set(checked)
            boolean viewModelMutedSetCheckedValue = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.muted != null
            boolean viewModelMutedJavaLangObjectNull = false;

            // take the value captured in the data binding layout when a change event occurs
            boolean callbackArg_0 = ivSound.isChecked();
            viewModelMutedSetCheckedValue = callbackArg_0;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelMuted = viewModel.muted;

                viewModelMutedJavaLangObjectNull = (viewModelMuted) != (null);
                if (viewModelMutedJavaLangObjectNull) {

                    viewModelMuted.set(((boolean) (viewModelMutedSetCheckedValue)));
                }
            }
        }
    };

    /**
     * Finds 17 views under root, from tags and from sViewsWithIds, then hands the array to the
     * private constructor.
     */
    public ActivityAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable slots; it must cover ids 0 to 6 used by
        // updateRegistration and onFieldChange. Each bindings index must match the slot that
        // mapBindings filled, for example 10 for the app bar and 8 for the album name check box.
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (android.widget.CheckBox) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.CheckBox) bindings[3]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (lib.peldezo.video.PlayerView2) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.peldezo.android.widget.frames.intercept.VideoFrameInterceptView) bindings[15]
            , (com.peldezo.android.widget.frames.VideoFramePreviewView) bindings[14]
            );
        // The tags used to find views in the layout are cleared once the views are held in fields.
        this.cbAlbumName.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.flFrame.setTag(null);
        this.ivClose.setTag(null);
        this.ivFullscreen.setTag(null);
        this.ivNext.setTag(null);
        this.ivSound.setTag(null);
        // Slot 1 is kept only here, because executeBindings sets its visibility from
        // showMuteFullscreen.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rvAlbumItems.setTag(null);
        this.rvAlbums.setTag(null);
        setRootTag(root);
        // Schedules the first full pass; the initial -1 in mDirtyFlags is replaced by 0x100 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x100 is included in every section mask of executeBindings, so all values are
            // recomputed, and it is the only bit that attaches the three checked listeners.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added by a field change after the last pass, means the
            // views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the view model, the same id passed to notifyPropertyChanged in setViewModel; any
        // other id returns false and leaves the binding unchanged.
        if (1 == variableId) {
            setViewModel((com.peldezo.android.ui.album.viewmodel.AlbumViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peldezo.android.ui.album.viewmodel.AlbumViewModel ViewModel) {
        // The reference is stored before the bit is set, so the pass that follows reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every section mask, so all seven fields are read from the new model
            // and their registrations are moved off the old one's fields.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 enabledNext, 1
        // showMuteFullscreen, 2 isFullScreen, 3 shownAlbumList, 4 muted, 5 albumName, 6
        // albumItemType; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabledNext((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowMuteFullscreen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsFullScreen((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelShownAlbumList((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelMuted((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelAlbumName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelAlbumItemType((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabledNext(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEnabledNext, int fieldId) {
        switch (fieldId) {
            // fieldId 0 stands for a change to the whole observable, which is what set on an
            // ObservableField reports; any other id returns false and marks nothing.
            case 0: {
                synchronized(this) {
                    // Each handler sets the bit for its own slot, from 0x1 for slot 0 up to 0x40
                    // for slot 6, so only the matching section runs next time.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowMuteFullscreen(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowMuteFullscreen, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsFullScreen(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsFullScreen, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShownAlbumList(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShownAlbumList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMuted(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelMuted, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAlbumName(androidx.databinding.ObservableField<java.lang.String> ViewModelAlbumName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAlbumItemType(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAlbumItemType, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the same lock the setters use, so a change that
        // arrives during this pass sets a fresh bit and causes a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so one pass uses a single model even if setViewModel runs at the
        // same time.
        com.peldezo.android.ui.album.viewmodel.AlbumViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelEnabledNext = null;
        java.lang.Boolean viewModelEnabledNextGetBox = null;
        boolean viewModelEnabledNextGet = false;
        android.graphics.drawable.Drawable viewModelEnabledNextIvNextDrawableShape76c3e984fab0RoundIvNextDrawableShapeA9a9aeRound = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowMuteFullscreen = null;
        java.lang.Boolean viewModelShowMuteFullscreenGetBox = null;
        int viewModelShowMuteFullscreenViewMuteFullscreenFullscreenViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsFullScreen = null;
        java.lang.Boolean viewModelIsFullScreenGetBox = null;
        boolean viewModelIsFullScreenGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShownAlbumList = null;
        java.lang.Boolean viewModelShownAlbumListGetBox = null;
        boolean viewModelShownAlbumListGet = false;
        int viewModelShownAlbumListViewSl = 0;
        int viewModelShownAlbumListGetViewINVISIBLEViewVISIBLE = 0;
        android.graphics.drawable.Drawable viewModelShownAlbumListGetCbAlbumNameDrawableIcDownBlackCbAlbumNameDrawableIcUpBlack = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelMuted = null;
        java.lang.Boolean viewModelMutedGetBox = null;
        boolean viewModelMutedGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelAlbumName = null;
        java.lang.String viewModelAlbumNameGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelAlbumItemType = null;
        java.lang.Integer viewModelAlbumItemTypeGet = null;
        boolean viewModelAlbumItemTypeInt1 = false;
        int viewModelAlbumItemTypeInt1ViewVISIBLEViewGONE = 0;

        // 0x1ff covers bits 0 to 8, the seven fields, the model and the full-refresh bit; with
        // none set, no value is recomputed.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Each section mask is one field bit plus 0x80 and 0x100; 0x181 is enabledNext.
            // Example: a change to isFullScreen sets only 0x4, which matches the 0x184 section and
            // no other.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledNext
                        viewModelEnabledNext = viewModel.enabledNext;
                    }
                    // Registration runs even when the field is null, so listening on an old
                    // model's field stops after the model is replaced or cleared.
                    updateRegistration(0, viewModelEnabledNext);

                    if (viewModelEnabledNext != null) {
                        // read viewModel.enabledNext.get()
                        viewModelEnabledNextGetBox = viewModelEnabledNext.get();
                    }
                    // safeUnbox turns a null Boolean into false, so a missing model or field
                    // leaves ivNext not clickable with the second background.
                    viewModelEnabledNextGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledNextGetBox);
                    if((dirtyFlags & 0x181L) != 0) {
                        if(viewModelEnabledNextGet) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }

                    // read viewModel.enabledNext.get() ? @drawable/shape_76c3e9_84fab0_round : @drawable/shape_a9a9ae_round
                    viewModelEnabledNextIvNextDrawableShape76c3e984fab0RoundIvNextDrawableShapeA9a9aeRound = getDrawableFromResource(ivNext, ((viewModelEnabledNextGet) ? (R.drawable.shape_76c3e9_84fab0_round) : (R.drawable.shape_a9a9ae_round)));
            }

            if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showMuteFullscreen
                        viewModelShowMuteFullscreen = viewModel.showMuteFullscreen;
                    }
                    updateRegistration(1, viewModelShowMuteFullscreen);

                    if (viewModelShowMuteFullscreen != null) {
                        // read viewModel.showMuteFullscreen.get()
                        viewModelShowMuteFullscreenGetBox = viewModelShowMuteFullscreen.get();
                    }
                    if((dirtyFlags & 0x182L) != 0) {
                        if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowMuteFullscreenGetBox)) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    // read viewModel.showMuteFullscreen.get() ? View.VISIBLE : View.GONE
                    viewModelShowMuteFullscreenViewMuteFullscreenFullscreenViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowMuteFullscreenGetBox))? (android.view.View.VISIBLE):(android.view.View.GONE));
            }

            // The isFullScreen value feeds only ivFullscreen's checked state below.
            if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isFullScreen
                        viewModelIsFullScreen = viewModel.isFullScreen;
                    }
                    updateRegistration(2, viewModelIsFullScreen);
                    if (viewModelIsFullScreen != null) {
                        // read viewModel.isFullScreen.get()
                        viewModelIsFullScreenGetBox = viewModelIsFullScreen.get();
                    }
                    // With a null field this is false and ivFullscreen is unchecked.
                    viewModelIsFullScreenGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFullScreenGetBox);
            }

            // One shownAlbumList value drives six views: true shows rvAlbums, hides ivClose,
            // ivNext and rvAlbumItems, checks cbAlbumName and uses ic_down_black; false reverses
            // each.
            if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.shownAlbumList
                        viewModelShownAlbumList = viewModel.shownAlbumList;
                    }
                    updateRegistration(3, viewModelShownAlbumList);

                    if (viewModelShownAlbumList != null) {
                        // read viewModel.shownAlbumList.get()
                        viewModelShownAlbumListGetBox = viewModelShownAlbumList.get();
                    }
                    // Null unboxes to false, the album list hidden state.
                    viewModelShownAlbumListGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShownAlbumListGetBox);
                    if((dirtyFlags & 0x188L) != 0) {
                        if(viewModelShownAlbumListGet) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x8000L;
                        }
                    }

                    // read viewModel.shownAlbumList.get() ? View.VISIBLE : View.INVISIBLE
                    viewModelShownAlbumListViewSl = ((viewModelShownAlbumListGet)? (android.view.View.VISIBLE):(android.view.View.INVISIBLE));
                    // read viewModel.shownAlbumList.get() ? View.INVISIBLE : View.VISIBLE
                    viewModelShownAlbumListGetViewINVISIBLEViewVISIBLE = ((viewModelShownAlbumListGet)? (android.view.View.INVISIBLE):(android.view.View.VISIBLE));
                    // read viewModel.shownAlbumList.get() ? @drawable/ic_down_black : @drawable/ic_up_black
                    viewModelShownAlbumListGetCbAlbumNameDrawableIcDownBlackCbAlbumNameDrawableIcUpBlack = ((viewModelShownAlbumListGet) ? (getDrawableFromResource(cbAlbumName, R.drawable.ic_down_black)) : (getDrawableFromResource(cbAlbumName, R.drawable.ic_up_black)));
            }

            // The muted value feeds only ivSound's checked state below.
            if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.muted
                        viewModelMuted = viewModel.muted;
                    }
                    updateRegistration(4, viewModelMuted);

                    if (viewModelMuted != null) {
                        // read viewModel.muted.get()
                        viewModelMutedGetBox = viewModelMuted.get();
                    }
                    viewModelMutedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMutedGetBox);
            }

            // The album name is passed as is, so a null name reaches setText as null.
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.albumName
                        viewModelAlbumName = viewModel.albumName;
                    }
                    updateRegistration(5, viewModelAlbumName);

                    if (viewModelAlbumName != null) {
                        // read viewModel.albumName.get()
                        viewModelAlbumNameGet = viewModelAlbumName.get();
                    }
            }

            // safeUnbox makes a null Integer 0, so with no model or no item type the test for 1
            // fails and flFrame and ivSound are gone.
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.albumItemType
                        viewModelAlbumItemType = viewModel.albumItemType;
                    }
                    updateRegistration(6, viewModelAlbumItemType);

                    if (viewModelAlbumItemType != null) {
                        // read viewModel.albumItemType.get()
                        viewModelAlbumItemTypeGet = viewModelAlbumItemType.get();
                    }
                    // read viewModel.albumItemType.get() == 1
                    viewModelAlbumItemTypeInt1 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelAlbumItemTypeGet)) == (1);
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModelAlbumItemTypeInt1) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // read viewModel.albumItemType.get() == 1 ? View.VISIBLE : View.GONE
                    viewModelAlbumItemTypeInt1ViewVISIBLEViewGONE = ((viewModelAlbumItemTypeInt1)? (android.view.View.VISIBLE):(android.view.View.GONE));
            }
        }

        // Views are written only in this second phase, after every changed value has been
        // computed, and only for sections whose bits were set.
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cbAlbumName, viewModelAlbumNameGet);
        }
        // Bits 0x80 or 0x100 also reach this block, so a new model repaints these views even when
        // shownAlbumList itself did not change.
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbAlbumName, viewModelShownAlbumListGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.cbAlbumName, viewModelShownAlbumListGetCbAlbumNameDrawableIcDownBlackCbAlbumNameDrawableIcUpBlack);
            // ivNext's visibility follows shownAlbumList while its clickable state and background
            // follow enabledNext, so the two can change in separate passes.
            this.ivClose.setVisibility(viewModelShownAlbumListGetViewINVISIBLEViewVISIBLE);
            this.ivNext.setVisibility(viewModelShownAlbumListGetViewINVISIBLEViewVISIBLE);
            this.rvAlbumItems.setVisibility(viewModelShownAlbumListGetViewINVISIBLEViewVISIBLE);
            // Each setVisibility on rvAlbumItems, rvAlbums, flFrame, ivSound and mboundView1 is
            // followed by a VdsAgent.onSetViewVisibility call with the same view and value.
            VdsAgent.onSetViewVisibility((View) this.rvAlbumItems, viewModelShownAlbumListGetViewINVISIBLEViewVISIBLE);
            this.rvAlbums.setVisibility(viewModelShownAlbumListViewSl);
            VdsAgent.onSetViewVisibility((View) this.rvAlbums, viewModelShownAlbumListViewSl);
        }
        // Only the full refresh bit 0x100 reaches this block, so the listeners are attached once
        // on the first pass and not again on each model change.
        if ((dirtyFlags & 0x100L) != 0) {

            // The null argument means no plain OnCheckedChangeListener is added, only the listener
            // that writes back into the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbAlbumName, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbAlbumNameandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.ivFullscreen, (android.widget.CompoundButton.OnCheckedChangeListener)null, ivFullscreenandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.ivSound, (android.widget.CompoundButton.OnCheckedChangeListener)null, ivSoundandroidCheckedAttrChanged);
        }
        // albumItemType equal to 1 shows both flFrame and ivSound; any other value, or null, hides
        // both.
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.flFrame.setVisibility(viewModelAlbumItemTypeInt1ViewVISIBLEViewGONE);
            VdsAgent.onSetViewVisibility((View) this.flFrame, viewModelAlbumItemTypeInt1ViewVISIBLEViewGONE);
            this.ivSound.setVisibility(viewModelAlbumItemTypeInt1ViewVISIBLEViewGONE);
            VdsAgent.onSetViewVisibility((View) this.ivSound, viewModelAlbumItemTypeInt1ViewVISIBLEViewGONE);
        }
        // This checked state and the ivFullscreen listener form the two-way pair for isFullScreen.
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ivFullscreen, viewModelIsFullScreenGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Clickability and background come from the same enabledNext value, so they always
            // agree.
            this.ivNext.setClickable(viewModelEnabledNextGet);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivNext, viewModelEnabledNextIvNextDrawableShape76c3e984fab0RoundIvNextDrawableShapeA9a9aeRound);
        }
        // This checked state and the ivSound listener form the two-way pair for muted.
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.ivSound, viewModelMutedGet);
        }
        // mboundView1 is the RelativeLayout from slot 1; GONE also removes it from layout, unlike
        // the INVISIBLE used for the album list views.
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView1.setVisibility(viewModelShowMuteFullscreenViewMuteFullscreenFullscreenViewVISIBLEViewGONE);
            VdsAgent.onSetViewVisibility((View) this.mboundView1, viewModelShowMuteFullscreenViewMuteFullscreenFullscreenViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.enabledNext
        flag 1 (0x2L): viewModel.showMuteFullscreen
        flag 2 (0x4L): viewModel.isFullScreen
        flag 3 (0x8L): viewModel.shownAlbumList
        flag 4 (0x10L): viewModel.muted
        flag 5 (0x20L): viewModel.albumName
        flag 6 (0x40L): viewModel.albumItemType
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flags 9, 11, 15 (0x200L, 0x800L, 0x8000L): viewModel.shownAlbumList.get() is false
        flags 10, 12, 16 (0x400L, 0x1000L, 0x10000L): viewModel.shownAlbumList.get() is true
        flag 13 (0x2000L): viewModel.showMuteFullscreen.get() is false
        flag 14 (0x4000L): viewModel.showMuteFullscreen.get() is true
        flag 17 (0x20000L): viewModel.enabledNext.get() is false
        flag 18 (0x40000L): viewModel.enabledNext.get() is true
        flag 19 (0x80000L): viewModel.albumItemType.get() != 1
        flag 20 (0x100000L): viewModel.albumItemType.get() == 1
    flag mapping end*/
}
