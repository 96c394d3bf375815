/*
 * Gives typed access to the views of the activity_edit layout and holds an optional EditViewModel.
 * Each static inflate or bind call hands the layout id to the ViewDataBinding helpers, which build
 * a concrete subclass and pass the found views to the protected constructor. The constructor
 * stores each view once in a final field. The view model lives in a protected field that only the
 * subclass setter writes and that getViewModel reads back. Overloads without a component argument
 * fill in DataBindingUtil's default component, then take the same path as the deprecated
 * overloads.
 */
package com.peldezo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.multitrack.AudioTrackGroup2;
import com.peldezo.android.module.videoeditor.multitrack.HorizontalScrollView;
import com.peldezo.android.module.videoeditor.multitrack.MultiTrackGroup;
import com.peldezo.android.module.videoeditor.multitrack.VideoTrackGroup;
import com.peldezo.android.module.videoeditor.multitrack.trackline.AuxiliaryLineLayout;
import com.peldezo.android.module.videoeditor.multitrack.view.MuteControlView;
import com.peldezo.android.module.videoeditor.multitrack.view.TimeAxisView;
import com.peldezo.android.ui.videoeditor.viewmodel.EditViewModel;
import com.peldezo.android.widget.PictureMatrixLayout;
import com.peldezo.android.widget.docker.MenuDockerView;
import com.peldezo.android.widget.otf.OtfTextView;

import lib.peldezo.video.CustomTextureView;

public abstract class ActivityEditBinding extends ViewDataBinding {
  @NonNull
  public final AuxiliaryLineLayout allAuxiliaryLines;

  @NonNull
  public final AudioTrackGroup2 atgAudioTrack;

  @NonNull
  public final ImageButton btnEditPlay;

  @NonNull
  public final ImageButton btnEditRedo;

  @NonNull
  public final ImageButton btnEditUndo;

  /**
   * Root of the layout; the concrete binding fills it from binding slot 0, the slot kept for the
   * inflated root view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final CustomTextureView ctvEditPreview;

  @NonNull
  public final FrameLayout flEditControl;

  @NonNull
  public final FrameLayout flEditDialogH;

  @NonNull
  public final FrameLayout flEditDialogL;

  @NonNull
  public final FrameLayout flEditDialogM;

  @NonNull
  public final PictureMatrixLayout flEditPreview;

  @NonNull
  public final Guideline glGuide;

  @NonNull
  public final HorizontalScrollView hscContainer;

  @NonNull
  public final ImageView ivEditBack;

  @NonNull
  public final ImageView ivEditTemplate;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivVideoAdd;

  @NonNull
  public final MuteControlView mcvMute;

  @NonNull
  public final MenuDockerView mdvEditMenu;

  @NonNull
  public final MultiTrackGroup mtgTrackGroup;

  @NonNull
  public final ProgressBar pbEditProgress;

  @NonNull
  public final TimeAxisView tavTimeTrack;

  @NonNull
  public final OtfTextView tvEditCurrentTime;

  @NonNull
  public final OtfTextView tvEditGuide;

  @NonNull
  public final OtfTextView tvEditSave;

  @NonNull
  public final View vCenterLine;

  @NonNull
  public final View viewHorizontalLeft;

  @NonNull
  public final View viewHorizontalRight;

  @NonNull
  public final View viewVerticalBottom;

  @NonNull
  public final View viewVerticalTop;

  @NonNull
  public final VideoTrackGroup vtgTrack;

  @NonNull
  public final OtfTextView vtvMuteDesc;

  @Bindable
  protected EditViewModel mViewModel;

  /**
   * Stores each view once; the fields are final, so the set of views is fixed for the life of the
   * binding. _localFieldCount goes through to ViewDataBinding, which sizes its table of observed
   * fields from it.
   */
  protected ActivityEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AuxiliaryLineLayout allAuxiliaryLines, AudioTrackGroup2 atgAudioTrack,
      ImageButton btnEditPlay, ImageButton btnEditRedo, ImageButton btnEditUndo,
      ConstraintLayout clRoot, CustomTextureView ctvEditPreview, FrameLayout flEditControl,
      FrameLayout flEditDialogH, FrameLayout flEditDialogL, FrameLayout flEditDialogM,
      PictureMatrixLayout flEditPreview, Guideline glGuide, HorizontalScrollView hscContainer,
      ImageView ivEditBack, ImageView ivEditTemplate, ImageView ivMute, ImageView ivVideoAdd,
      MuteControlView mcvMute, MenuDockerView mdvEditMenu, MultiTrackGroup mtgTrackGroup,
      ProgressBar pbEditProgress, TimeAxisView tavTimeTrack, OtfTextView tvEditCurrentTime,
      OtfTextView tvEditGuide, OtfTextView tvEditSave, View vCenterLine, View viewHorizontalLeft,
      View viewHorizontalRight, View viewVerticalBottom, View viewVerticalTop,
      VideoTrackGroup vtgTrack, OtfTextView vtvMuteDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allAuxiliaryLines = allAuxiliaryLines;
    this.atgAudioTrack = atgAudioTrack;
    this.btnEditPlay = btnEditPlay;
    this.btnEditRedo = btnEditRedo;
    this.btnEditUndo = btnEditUndo;
    this.clRoot = clRoot;
    this.ctvEditPreview = ctvEditPreview;
    this.flEditControl = flEditControl;
    this.flEditDialogH = flEditDialogH;
    this.flEditDialogL = flEditDialogL;
    this.flEditDialogM = flEditDialogM;
    this.flEditPreview = flEditPreview;
    this.glGuide = glGuide;
    this.hscContainer = hscContainer;
    this.ivEditBack = ivEditBack;
    this.ivEditTemplate = ivEditTemplate;
    this.ivMute = ivMute;
    this.ivVideoAdd = ivVideoAdd;
    this.mcvMute = mcvMute;
    this.mdvEditMenu = mdvEditMenu;
    this.mtgTrackGroup = mtgTrackGroup;
    this.pbEditProgress = pbEditProgress;
    this.tavTimeTrack = tavTimeTrack;
    this.tvEditCurrentTime = tvEditCurrentTime;
    this.tvEditGuide = tvEditGuide;
    this.tvEditSave = tvEditSave;
    this.vCenterLine = vCenterLine;
    this.viewHorizontalLeft = viewHorizontalLeft;
    this.viewHorizontalRight = viewHorizontalRight;
    this.viewVerticalBottom = viewVerticalBottom;
    this.viewVerticalTop = viewVerticalTop;
    this.vtgTrack = vtgTrack;
    this.vtvMuteDesc = vtvMuteDesc;
  }

  /**
   * Abstract so the concrete binding decides how a new model is applied; the subclass's
   * setVariable also routes the viewModel variable here.
   */
  public abstract void setViewModel(@Nullable EditViewModel viewModel);

  /**
   * Returns the model last stored by setViewModel, or null if none was.
   */
  @Nullable
  public EditViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates activity_edit under root; with attachToRoot false, root only supplies layout params,
   * per LayoutInflater's contract.
   */
  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates through ViewDataBinding.inflateInternal with the activity_edit layout id and the
   * given component, and casts the result to this type.
   */
  @NonNull
  @Deprecated
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditBinding>inflateInternal(inflater, R.layout.activity_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so the returned views have no parent until the caller adds the
   * binding's root somewhere.
   */
  @NonNull
  @Deprecated
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditBinding>inflateInternal(inflater, R.layout.activity_edit, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static ActivityEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by the activity_edit layout id and cast to this type.
    return (ActivityEditBinding)bind(component, view, R.layout.activity_edit);
  }
}
