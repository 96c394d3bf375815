/*
 * Concrete binding for activity_edit. A static table gives each view with an id a slot in the
 * array that mapBindings fills from the inflated root, and the private constructor pulls the views
 * out by slot and hands them to the abstract parent. The layout has no binding expressions and no
 * observed fields. So the dirty-flag cycle only sets a bit in invalidateAll, reports it through
 * hasPendingBindings and clears it in executeBindings. setVariable routes variable id 1 to
 * setViewModel, which stores the model without touching the flags.
 */
package com.peldezo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.R;

public class ActivityEditBindingImpl extends ActivityEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped.
        sIncludes = null;
        // Slots 1 to 32 each belong to one view id and slot 0 is kept for the root, which is why
        // mapBindings is asked for 33 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_edit_preview, 1);
        sViewsWithIds.put(R.id.ctv_edit_preview, 2);
        sViewsWithIds.put(R.id.view_horizontal_left, 3);
        sViewsWithIds.put(R.id.view_vertical_top, 4);
        sViewsWithIds.put(R.id.view_horizontal_right, 5);
        sViewsWithIds.put(R.id.view_vertical_bottom, 6);
        sViewsWithIds.put(R.id.tv_edit_guide, 7);
        sViewsWithIds.put(R.id.tv_edit_currentTime, 8);
        sViewsWithIds.put(R.id.btn_edit_play, 9);
        sViewsWithIds.put(R.id.btn_edit_undo, 10);
        sViewsWithIds.put(R.id.btn_edit_redo, 11);
        sViewsWithIds.put(R.id.iv_edit_back, 12);
        sViewsWithIds.put(R.id.iv_edit_template, 13);
        sViewsWithIds.put(R.id.tv_edit_save, 14);
        sViewsWithIds.put(R.id.fl_edit_control, 15);
        sViewsWithIds.put(R.id.pb_edit_progress, 16);
        sViewsWithIds.put(R.id.hsc_container, 17);
        sViewsWithIds.put(R.id.tav_time_track, 18);
        sViewsWithIds.put(R.id.all_auxiliary_lines, 19);
        sViewsWithIds.put(R.id.vtg_track, 20);
        sViewsWithIds.put(R.id.atg_audio_track, 21);
        sViewsWithIds.put(R.id.mtg_track_group, 22);
        sViewsWithIds.put(R.id.iv_video_add, 23);
        sViewsWithIds.put(R.id.gl_guide, 24);
        sViewsWithIds.put(R.id.mcv_mute, 25);
        sViewsWithIds.put(R.id.iv_mute, 26);
        sViewsWithIds.put(R.id.vtv_mute_desc, 27);
        sViewsWithIds.put(R.id.v_center_line, 28);
        sViewsWithIds.put(R.id.mdv_edit_menu, 29);
        sViewsWithIds.put(R.id.fl_edit_dialog_l, 30);
        sViewsWithIds.put(R.id.fl_edit_dialog_m, 31);
        sViewsWithIds.put(R.id.fl_edit_dialog_h, 32);
    }

    public ActivityEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array indexed by the slots in
        // the static table, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from the slot its id got in the static table, in the parent's
        // parameter order. For example, btn_edit_redo was put at 11, so bindings[11] becomes
        // btnEditRedo, while btnEditUndo takes bindings[10]. A local field count of 0 means
        // nothing is observed.
        super(bindingComponent, root, 0
            , (com.peldezo.android.module.videoeditor.multitrack.trackline.AuxiliaryLineLayout) bindings[19]
            , (com.peldezo.android.module.videoeditor.multitrack.AudioTrackGroup2) bindings[21]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (lib.peldezo.video.CustomTextureView) bindings[2]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[31]
            , (com.peldezo.android.widget.PictureMatrixLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (com.peldezo.android.module.videoeditor.multitrack.HorizontalScrollView) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[23]
            , (com.peldezo.android.module.videoeditor.multitrack.view.MuteControlView) bindings[25]
            , (com.peldezo.android.widget.docker.MenuDockerView) bindings[29]
            , (com.peldezo.android.module.videoeditor.multitrack.MultiTrackGroup) bindings[22]
            , (android.widget.ProgressBar) bindings[16]
            , (com.peldezo.android.module.videoeditor.multitrack.view.TimeAxisView) bindings[18]
            , (com.peldezo.android.widget.otf.OtfTextView) bindings[8]
            , (com.peldezo.android.widget.otf.OtfTextView) bindings[7]
            , (com.peldezo.android.widget.otf.OtfTextView) bindings[14]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            , (com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup) bindings[20]
            , (com.peldezo.android.widget.otf.OtfTextView) bindings[27]
            );
        // Clears the tag the root carried from inflation, then setRootTag records this binding on
        // the root so it can be found again from the view.
        this.clRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first bind pass gets scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is used since the layout has no expressions; any nonzero value
                // makes hasPendingBindings report true.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings write
            // them under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of viewModel
        if (1 == variableId) {
            // The cast throws ClassCastException if variable is not an EditViewModel; null passes
            // through.
            setViewModel((com.peldezo.android.ui.videoeditor.viewmodel.EditViewModel) variable);
        }
        else {
            // Unknown ids are left to the caller, which learns of them from the false result.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.peldezo.android.ui.videoeditor.viewmodel.EditViewModel ViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so the views
        // stay as they are.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
