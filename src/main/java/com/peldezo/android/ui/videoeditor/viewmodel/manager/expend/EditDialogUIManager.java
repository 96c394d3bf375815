/*
 * Manages the video editor's edit dialogs and turns their events into calls on a single
 * OnEditDialogListener. A caller opens a dialog with showDialog, passing a type constant and a
 * positional Object array whose layout depends on that type. Later value changes go through
 * updateDialogValue, and the dialog closes through dismissDialog, dismissAllDialog or its own
 * apply callback. Every open goes through callDialogShow, which first closes the dialog on record,
 * and every close goes through callDialogDismiss, which clears the shared showDialogType and
 * showDialog state. Dialog callbacks split into preview calls while editing and final calls on
 * apply, told apart by the boolean arguments sent to the listener.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.expend;

import android.content.Context;
import android.view.ViewGroup;

import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.ColorMixNodeBean;
import com.peldezo.android.ui.videoeditor.bean.AnimationItem;
import com.peldezo.android.ui.videoeditor.bean.EffectItem;
import com.peldezo.android.ui.videoeditor.bean.FilterItem;
import com.peldezo.android.ui.videoeditor.bean.TransitionItem;
import com.peldezo.android.ui.videoeditor.dialog.edit.AiMontageDialog;
import com.peldezo.android.ui.videoeditor.dialog.edit.AiTemplateDialog;
import com.peldezo.android.ui.videoeditor.dialog.edit.AnimationListDialog;
import com.peldezo.android.ui.videoeditor.dialog.edit.AspectRatioDialog2;
import com.peldezo.android.ui.videoeditor.dialog.edit.BaseViewEditDialog;
import com.peldezo.android.ui.videoeditor.dialog.edit.ColorAdjustDialog;
import com.peldezo.android.ui.videoeditor.dialog.edit.EffectListDialog;
import com.peldezo.android.ui.videoeditor.dialog.edit.FilterListDialog;
import com.peldezo.android.ui.videoeditor.dialog.edit.MusicBeatsDialog;
import com.peldezo.android.ui.videoeditor.dialog.edit.TransformDialog;
import com.peldezo.android.ui.videoeditor.dialog.edit.TransitionListDialog;
import com.peldezo.android.ui.videoeditor.dialog.edit.VolumeAdjustDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * dialog的显隐、创建、更新由 这里管理
 */
public class EditDialogUIManager {
    public static final String TAG = EditDialogUIManager.class.getSimpleName();

    /**
     * Dialog type keys used by showDialog, dismissDialog and updateDialogValue, and the value kept
     * in showDialogType. TYPE_NONE means no dialog is on record. TYPE_VIDEO_VOLUME and
     * TYPE_AUDIO_VOLUME open the same volume dialog and differ only in the type reported through
     * the show and dismiss callbacks.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_VIDEO_VOLUME = 0;
    public static final int TYPE_AUDIO_VOLUME = 1;
    public static final int TYPE_RATIO = 2;
    public static final int TYPE_FILTER = 3;
    public static final int TYPE_ADJUST = 4;
    public static final int TYPE_ANIMATION = 5;
    public static final int TYPE_TRANSITION = 6;
    public static final int TYPE_EFFECT = 7;
    public static final int TYPE_TRANSFORM = 8;
    public static final int TYPE_BEATS = 9;
    public static final int TYPE_AI_MONTAGE = 10;
    public static final int TYPE_TEMPLATE = 11;

    /**
     * Context handed to every dialog constructor. destroy sets it to null, and after that
     * showVolumeDialog returns without opening anything.
     */
    private Context mContext;

    /**
     * Each dialog below is built on first use and reused by later opens, and its listener is
     * registered only once. The volume dialog is the exception: it is rebuilt on every open.
     */
    private TransformDialog transformDialog;
    private ColorAdjustDialog colorAdjustDialog;
    private AspectRatioDialog2 aspectRatioDialog;
    private FilterListDialog filterListDialog;
    private EffectListDialog effectListDialog;
    private VolumeAdjustDialog volumeAdjustDialog;
    private MusicBeatsDialog musicBeatsDialog;
    private AnimationListDialog animationListDialog;
    private TransitionListDialog transitionListDialog;
    private AiMontageDialog montageDialog;
    private AiTemplateDialog templateDialog;

    /**
     * Dialogs are added here on every show and removed on every dismiss. dismissAllDialog searches
     * this list to find a dialog that sits inside a given container.
     */
    private final List<BaseViewEditDialog> editDialogs = new ArrayList<>();
    /**
     * Receives every show, dismiss and value event. Each callback checks it for null, so events
     * raised after destroy or before setDialogListener are dropped, while the manager's own shown
     * state is still updated.
     */
    private OnEditDialogListener mListener;
    /**
     * Type of the dialog on record as shown. It starts at -1, which equals TYPE_NONE.
     * updateDialogValue uses it to choose how to read its arguments, and callDialogDismiss resets
     * it.
     */
    private int showDialogType = -1;
    /**
     * Dialog paired with showDialogType. callDialogShow passes it to callDialogDismiss, so opening
     * a new dialog closes the old one first.
     */
    private BaseViewEditDialog showDialog = null;

    public EditDialogUIManager(Context context) {
        mContext = context;
    }

    /**
     * May be set before or after the first showDialog. Events raised while no listener is set are
     * not replayed later.
     */
    public void setDialogListener(OnEditDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * 更新 对话框的参数状态
     */
    public void updateDialogValue(Object... params) {
        // Pushes new values into the dialog on record, reading params by position for its type, so
        // the caller must match the layout of that case. For TYPE_VIDEO_VOLUME that is a Float
        // volume, a Boolean flipAll and an Integer mode. A wrong element type or too short an
        // array throws ClassCastException or ArrayIndexOutOfBoundsException, and a null boxed
        // value throws NullPointerException when unboxed. Nothing happens when no dialog is on
        // record.
        if (showDialogType == TYPE_NONE) {
            return;
        }
        switch (showDialogType) {
            case TYPE_ADJUST:
                // 调色板的选择变化
                updateAdjustDialog((Integer) params[0], (Integer) params[1],
                        (Integer) params[2], (Integer) params[3],
                        (Integer) params[4], (Boolean) params[5], (Integer) params[6]);
                break;
            case TYPE_VIDEO_VOLUME:
                // 视频音量的变化
                updateVolumeDialog((Float) params[0], (Boolean) params[1], (Integer) params[2]);
                break;
            case TYPE_TRANSITION:
                // 更新转场弹窗
                updateTransitionDialog((Integer) params[0], (Integer) params[1],
                        (Long) params[2], (Long) params[3], (Long) params[4], (Boolean) params[5]);
                break;
            case TYPE_FILTER:
                // 更新滤镜弹窗
                updateFilterDialog((Integer) params[0], (Boolean) params[1], (Integer) params[2]);
                break;
            case TYPE_ANIMATION:
                // 更新 动画对话框
                updateAnimationDialog((Integer) params[0], (Boolean) params[1], (Integer) params[2]);
                break;
            case TYPE_TRANSFORM:
                // 更新比例进度条
                updateTransformDialog((Float) params[0], (Boolean) params[1], (Boolean)params[2], (Integer) params[3], (Boolean) params[4]);
                break;
            case TYPE_BEATS:
                updateMusicBeatsDialog((Long) params[0]);
                break;
            // Types without a case here (TYPE_RATIO, TYPE_AUDIO_VOLUME, TYPE_EFFECT,
            // TYPE_AI_MONTAGE and TYPE_TEMPLATE) reach default and change nothing.
            default:
                break;
        }
    }

    /**
     * Multiplies volume by 100 and truncates to an int before passing it on, so 0.75 becomes 75
     * and 0.999 becomes 99. Skips the update when the dialog was never built or is not showing,
     * which covers an update that arrives after the user closed it.
     */
    private void updateVolumeDialog(float volume, boolean flipAll, int dialogMode) {
        if (volumeAdjustDialog == null) {
            return;
        }
        // 对话框显隐状态
        if (!volumeAdjustDialog.isShowing()) {
            return;
        }
        volumeAdjustDialog.setVolume((int) (volume * 100), flipAll, dialogMode);
        Logger.LOGE(TAG, "  更新音量弹窗状态 volume=" + volume + ",enable=" + flipAll);
    }

    /**
     * Forwards the five values to setScaleValue in the order they arrive. Like the other update
     * helpers, it acts only when the dialog exists and isShowing reports true.
     */
    private void updateTransformDialog(float scale, boolean updateProgress, boolean flipAll, int state, boolean verticalEnable) {
        if (transformDialog == null) {
            return;
        }
        // 对话框显隐状态
        if (!transformDialog.isShowing()) {
            return;
        }
        transformDialog.setScaleValue(scale, updateProgress, flipAll, state, verticalEnable);
    }

    /**
     * Seeks the beats dialog to frameTime while it is showing. This is the only update case that
     * reads a single argument.
     */
    private void updateMusicBeatsDialog(long frameTime) {
        if (musicBeatsDialog == null) {
            return;
        }
        // 对话框显隐状态
        if (!musicBeatsDialog.isShowing()) {
            return;
        }
        musicBeatsDialog.seek(frameTime);
    }

    /**
     * Passes filterId together with flipAll and the mode, but only while the filter list exists
     * and is showing.
     */
    private void updateFilterDialog(int filterId, boolean flipAll, int dialogMode) {
        if (filterListDialog == null) {
            return;
        }
        // 对话框显隐状态
        if (!filterListDialog.isShowing()) {
            return;
        }
        filterListDialog.setFilterId(filterId, flipAll, dialogMode);
    }

    /**
     * Sends all five slider values plus flipTrackColor and the mode in one call. They map in order
     * to params[0] through params[6] of updateDialogValue.
     */
    private void updateAdjustDialog(int exposure, int contrast, int colorTemp, int brightness,
                                    int vj, boolean flipTrackColor, int dialogMode) {
        if (colorAdjustDialog == null) {
            return;
        }
        // 对话框显隐状态
        if (!colorAdjustDialog.isShowing()) {
            return;
        }
        colorAdjustDialog.setAdjustItemValue(exposure, contrast, colorTemp, brightness, vj, flipTrackColor, dialogMode);
    }

    /**
     * Sets the animation id with flipAll and the mode, only while the list is showing.
     */
    private void updateAnimationDialog(int inId, boolean flipAll, int dialogMode) {
        if (animationListDialog == null) {
            return;
        }
        // 对话框显隐状态
        if (!animationListDialog.isShowing()) {
            return;
        }
        animationListDialog.setAnimationId(inId, flipAll, dialogMode);
    }

    /**
     * Takes the same six values, in the same order, that showTransitionListDialog uses to load the
     * dialog.
     */
    private void updateTransitionDialog(int transitionId, int layer, long time, long duration,
                                        long totalDuration, boolean isSameRatioClip) {
        if (transitionListDialog == null) {
            return;
        }
        if (!transitionListDialog.isShowing()) {
            return;
        }
        transitionListDialog.setTransitionId(transitionId, layer, time, duration, totalDuration, isSameRatioClip);
    }

    /**
     * 显示对话框
     *
     * @param dialogType 对话框的类型
     * @param dialogMode 对话框的处理方式
     * @param params     参数
     */
    public void showDialog(int dialogType, int dialogMode, Object... params) {
        // Opens the dialog for dialogType, reading params by position just as updateDialogValue
        // does, so each case fixes its own layout. For TYPE_TRANSITION that is an Integer id, an
        // Integer layer, three Longs for time, duration and total duration, and a Boolean. An
        // unknown type matches no case and opens nothing. dialogMode reaches each dialog through
        // setDialogMode and comes back in some callbacks, where mode 0 selects the track-level
        // filter and colour paths.
        switch (dialogType) {
            // TYPE_VIDEO_VOLUME has no break, so it shares the volume case below. dialogType is
            // passed on, so later callbacks report the type the dialog was opened with.
            case TYPE_VIDEO_VOLUME:
                // 视频音量
            case TYPE_AUDIO_VOLUME:
                // 音频音量
                showVolumeDialog(dialogType, dialogMode,
                        (Integer) params[0], (Float) params[1], (Integer) params[2]);
                break;
            case TYPE_ADJUST:
                // 调色板选择
                showAdjustDialog(dialogMode,
                        (Integer) params[0], (Integer) params[1], (Integer) params[2],
                        (Integer) params[3], (Integer) params[4], (Boolean) params[5],
                        (Boolean) params[6], (Integer) params[7]);
                break;
            case TYPE_RATIO:
                // 画布比例
                showRatioSwitchDialog(dialogMode, (AspectRatio) params[0]);
                break;
            case TYPE_FILTER:
                // 滤镜列表对话框
                showFilterListDialog(dialogMode, (Integer) params[0], (Boolean) params[1], (Boolean) params[2],
                        (Integer) params[3]);
                break;
            case TYPE_ANIMATION:
                // 动画列表
                showAnimationListDialog(dialogMode, (Integer) params[0], (Boolean) params[1],
                        (Integer) params[2]);
                break;
            case TYPE_EFFECT:
                // 特效列表
                EffectNodeBean effectNodeBean = null;
                if (params[4] != null) {
                    effectNodeBean = (EffectNodeBean) params[4];
                }
                showEffectListDialog(dialogMode, (Integer) params[0], (Integer) params[1],
                        (Boolean) params[2], (Long)params[3], effectNodeBean);
                break;
            case TYPE_TRANSITION:
                // 转场列表
                showTransitionListDialog(dialogMode, (Integer) params[0], (Integer) params[1],
                        (Long) params[2], (Long) params[3], (Long) params[4], (Boolean) params[5]);
                break;
            case TYPE_TRANSFORM:
                // 比例进度条
                showTransformDialog(dialogMode, (Float) params[0], (Boolean) params[1], (Integer) params[2]);
                break;
            case TYPE_BEATS:
                // 卡点音乐进度条
                showMusicBeatsDialog(dialogMode, (AudioNodeBean) params[0], (Long) params[1]);
                break;
            case TYPE_AI_MONTAGE:
                showAiMontageDialog(dialogMode);
                break;
            case TYPE_TEMPLATE:
                showAiTemplateDialog(dialogMode, (Integer) params[0]);
                break;
        }
    }

    /**
     * Builds a new volume dialog on each open, so its listener captures this call's dialogType and
     * audioTrackType. Returns early when destroy has cleared the context.
     */
    private void showVolumeDialog(final int dialogType, final int dialogMode, final int audioTrackType, float dialogVolume, int dialogState) {
        if (mContext == null) return;
        volumeAdjustDialog = new VolumeAdjustDialog(mContext);
        volumeAdjustDialog.setOnVolumeAdjustListener(new VolumeAdjustDialog.OnVolumeAdjustListener() {
            @Override
            public void onVolumeAdjustStart() {
                // 音量调节的滚轮初始化之前 回调调用
                if (mListener != null) {
                    // The start event sends flipAll false, mode -1, both values 0 and the last
                    // flag true; the listener's parameter names call that flag seekTrackToLeft.
                    mListener.dialogVolumeAdjust(false, audioTrackType, -1, 0, 0, true);
                }
            }

            @Override
            public void onVolumeAdjust(boolean flipAll, int dialogMode, int otherState, int currentState) {
                if (mListener != null) {
                    // Converts the dialog's int percents back to floats, so otherState 80 and
                    // currentState 40 arrive as 0.8f and 0.4f.
                    mListener.dialogVolumeAdjust(flipAll, audioTrackType, dialogMode, otherState / 100.0f, currentState / 100.0f, false);
                }
            }

            @Override
            public void onDone() {
                // 对话框点击 done
                callDialogDismiss(dialogType, volumeAdjustDialog);
            }
        });
        volumeAdjustDialog.setDialogMode(dialogMode);
        Logger.LOGE(TAG, " 显示音量调节的弹窗 audioTrackType=" + audioTrackType + ",defaultVolume=" + dialogVolume);
        // Uses the same percent scaling as updateVolumeDialog, so 1.0f is shown as 100. The values
        // are set before callDialogShow, so the listener's dialogShow receives a dialog that
        // already holds them.
        volumeAdjustDialog.setVolume((int) (dialogVolume * 100), true, dialogState);
        callDialogShow(dialogType, volumeAdjustDialog);
    }

    /**
     * Reuses one ratio dialog. Each ratio change is sent as a preview with finish false. Apply
     * closes the dialog first and then sends the chosen ratio with finish true. The flipAll value
     * from apply is not forwarded.
     */
    private void showRatioSwitchDialog(final int dialogMode, AspectRatio aspectRatio) {
        if (aspectRatioDialog == null) {
            aspectRatioDialog = new AspectRatioDialog2(mContext);
            aspectRatioDialog.setOnAspectRatioListener(new AspectRatioDialog2.OnAspectRatioListener() {
                @Override
                public void onAspectRatioChanged(AspectRatio aspectRatio) {
                    // 比例切换监听
                    if (mListener != null) {
                        mListener.dialogAspectRatio(aspectRatio, false);
                    }
                }

                @Override
                public void onApply(boolean flipAll, AspectRatio aspectRatio) {
                    // 对话框点击 done
                    callDialogDismiss(TYPE_RATIO, aspectRatioDialog);
                    if (mListener != null) {
                        mListener.dialogAspectRatio(aspectRatio, true);
                    }
                }
            });
        }
        aspectRatioDialog.setAspectRatio(aspectRatio);
        aspectRatioDialog.setDialogMode(dialogMode);
        callDialogShow(TYPE_RATIO, aspectRatioDialog);
    }

    /**
     * Reuses one transform dialog. Slider changes reach the listener with false as the first
     * argument. Apply closes the dialog and then sends the dialog's flipAll as the first argument
     * and true as the second. calScaleValue is answered by the listener, or returns 0 when there
     * is none.
     */
    private void showTransformDialog(final int dialogMode, float scale, boolean flipAll, int state) {
        if (transformDialog == null) {
            transformDialog = new TransformDialog(mContext);
            transformDialog.setOnTransformListener(new TransformDialog.OnTransformListener() {
                @Override
                public void onPictureScaleChange(boolean flipAll, float scale, int state) {
                    // 图片缩放滚动条变化
                    if (mListener != null) {
                        mListener.dialogUpdateScale(false, flipAll, scale, state);
                    }
                }

                @Override
                public void onApply(boolean flipAll, float scale, int state) {
                    callDialogDismiss(TYPE_TRANSFORM, transformDialog);
                    if (mListener != null) {
                        mListener.dialogUpdateScale(flipAll, true, scale, state);
                    }
                }

                @Override
                public float calScaleValue(int state) {
                    if (mListener != null) {
                        return mListener.calScaleValue(state);
                    }
                    return 0;
                }
            });
        }
        // On open, the second argument of setScaleValue is flipAll, the third is fixed at true and
        // the fifth is fixed at false.
        transformDialog.setScaleValue(scale, flipAll, true, state, false);
        transformDialog.setDialogMode(dialogMode);
        callDialogShow(TYPE_TRANSFORM, transformDialog);
    }

    /**
     * Reuses one beats dialog. Time changes, cut additions or removals and toast messages are
     * forwarded to the listener. Apply only closes the dialog and does not forward flipAll.
     * setMusicInfo loads the audio node and frame time before the dialog is shown.
     */
    private void showMusicBeatsDialog(final int dialogMode, AudioNodeBean audioNode, long frameTime) {
        if (musicBeatsDialog == null) {
            musicBeatsDialog = new MusicBeatsDialog(mContext);
            musicBeatsDialog.setOnBeatsListener(new MusicBeatsDialog.OnBeatsListener() {
                @Override
                public void onTimeChange(long frameTime) {
                    if (mListener != null) {
                        mListener.dialogUpdateCurTime(frameTime);
                    }
                }

                @Override
                public void onApply(boolean flipAll) {
                    callDialogDismiss(TYPE_BEATS, musicBeatsDialog);
                }

                @Override
                public void onAddOrRemoveCut(AudioNodeBean audioNodeBean) {
                    if (mListener != null) {
                        mListener.dialogAudioRhythmCuts(audioNodeBean);
                    }
                }

                @Override
                public void onToastShow(String msg) {
                    if (mListener != null){
                        mListener.dialogToastShowError(msg);
                    }
                }
            });
        }
        musicBeatsDialog.setMusicInfo(audioNode, frameTime);
        musicBeatsDialog.setDialogMode(dialogMode);
        callDialogShow(TYPE_BEATS, musicBeatsDialog);
    }

    /**
     * Reuses one filter list. Each selection goes to callbackFilterUpdate as a preview. Apply
     * closes the list first and then calls callbackFilterApply with updateEngine fixed at true.
     * Before showing, the list is loaded with the id, flipAll, trackType, the add flag and the
     * mode.
     */
    private void showFilterListDialog(final int dialogMode, int filterId, boolean flipAll, boolean isAddFilter, int trackType) {
        if (filterListDialog == null) {
            filterListDialog = new FilterListDialog(mContext);
            filterListDialog.setOnFilterSelectedListener(new FilterListDialog.OnFilterSelectedListener() {
                @Override
                public void onItemSelected(boolean flipAll, int dialogMode, int filterId, FilterItem curItem,
                                           FilterItem oldItem, boolean isAddFilter, boolean updateEngine) {
                    // 滤镜选中逻辑
                    Logger.LOGE(TAG, "  滤镜选中 item=" + curItem);
                    callbackFilterUpdate(flipAll, dialogMode, filterId, isAddFilter, curItem, oldItem, updateEngine);
                }

                @Override
                public void onApply(boolean flipAll, int dialogMode, int filterId, FilterItem curItem,
                                    FilterItem oldItem, boolean isAddFilter) {
                    // 滤镜列表对话框 点击当前数据
                    callDialogDismiss(TYPE_FILTER, filterListDialog);
                    Logger.LOGE(TAG, "  滤镜onApply函数 item=" + curItem);
                    callbackFilterApply(flipAll, dialogMode, filterId, isAddFilter, curItem, oldItem, true);
                }
            });
        }
        filterListDialog.setFilterId(filterId, flipAll, trackType);
        filterListDialog.setIsAddFilter(isAddFilter);
        filterListDialog.setDialogMode(dialogMode);
        callDialogShow(TYPE_FILTER, filterListDialog);
    }

    /**
     * Routes a preview selection. Mode 0 goes to the track filter calls, choosing add or update by
     * isAddFilter, with the dialog's flipAll as the first argument. Any other mode goes to
     * dialogUpdateFilter with false as its second argument. The id is sent as a decimal string, so
     * 12 becomes "12". Nothing is sent without a listener or a selected item.
     */
    private void callbackFilterUpdate(boolean flipAll, int dialogMode, int filterId, boolean isAddFilter, FilterItem curItem,
                                      FilterItem oldItem, boolean updateEngine) {
        if (mListener == null || curItem == null) {
            return;
        }
        if (dialogMode == 0) {
            // 添加滤镜
            if (isAddFilter) {
                mListener.dialogAddTrackFilter(flipAll, curItem.getFilterId() + "", curItem.getName());
            } else {
                mListener.dialogUpdateTrackFilter(flipAll, oldItem, curItem);
            }
        } else {
            mListener.dialogUpdateFilter(flipAll, false, filterId, curItem, oldItem, updateEngine);
        }
    }

    /**
     * Same routing as callbackFilterUpdate, but final: the first argument is always true. flipAll
     * takes precedence over the mode, so with flipAll true every mode goes to
     * dialogUpdateFilter(true, true, ...). Example: flipAll false, mode 0, isAddFilter true and
     * item id 12 lead to dialogAddTrackFilter(true, "12", name).
     */
    private void callbackFilterApply(boolean flipAll, int dialogMode, int filterId, boolean isAddFilter,
                                     FilterItem curItem, FilterItem oldItem, boolean updateEngine) {
        if (mListener == null || curItem == null) {
            return;
        }
        if (flipAll) {
            mListener.dialogUpdateFilter(true, true, filterId, curItem, oldItem, updateEngine);
        } else {
            if (dialogMode == 0) {
                // 添加滤镜
                if (isAddFilter) {
                    mListener.dialogAddTrackFilter(true, curItem.getFilterId() + "", curItem.getName());
                } else {
                    mListener.dialogUpdateTrackFilter(true, oldItem, curItem);
                }
            } else {
                mListener.dialogUpdateFilter(true, false, filterId, curItem, oldItem, updateEngine);
            }
        }
    }

    /**
     * Reuses one colour dialog. Changes go to callbackColorMixChanged, and apply closes the dialog
     * before calling callbackColorMixApply. The five slider values, flipTrackColor and dialogState
     * are loaded before the dialog is shown. isAddColor later chooses between add and update in
     * mode 0.
     */
    private void showAdjustDialog(final int dialogMode, int exposure, int contrast, int colorTemp,
                                  int brightness, int vignette, boolean flipTrackColor, boolean isAddColor, int dialogState) {
        if (colorAdjustDialog == null) {
            colorAdjustDialog = new ColorAdjustDialog(mContext);
            colorAdjustDialog.setOnAdjustItemChangeListener(new ColorAdjustDialog.OnAdjustItemChangeListener() {

                @Override
                public void onColorMixChange(boolean flipAll, int dialogMode, int filterId, ColorMixNodeBean curColorNode,
                                             ColorMixNodeBean oldColorNode, boolean addColor, boolean updateEngine) {
                    // 调色板监听
                    callbackColorMixChanged(flipAll, dialogMode, addColor, filterId, curColorNode, oldColorNode, updateEngine);
                }

                @Override
                public void onApply(boolean flipAll, int dialogMode, int filterId, ColorMixNodeBean curColorNode,
                                    ColorMixNodeBean oldColorNode, boolean addColor) {
                    // 调色板的点击selected
                    callDialogDismiss(TYPE_ADJUST, colorAdjustDialog);
                    Logger.LOGE(TAG, "  更新调色数据 " + curColorNode + ",oldNode=" + oldColorNode);
                    callbackColorMixApply(flipAll, dialogMode, filterId, addColor, curColorNode, oldColorNode);
                }
            });
        }
        colorAdjustDialog.setAdjustItemValue(exposure, contrast, colorTemp, brightness, vignette, flipTrackColor, dialogState);
        colorAdjustDialog.setIsAddColor(isAddColor);
        colorAdjustDialog.setDialogMode(dialogMode);
        callDialogShow(TYPE_ADJUST, colorAdjustDialog);
    }

    /**
     * Final colour result. With flipAll true it always calls dialogUpdateColor(true, true, ...).
     * Otherwise mode 0 adds or updates a track colour node, and other modes call dialogUpdateColor
     * with false as the second argument. Every call passes true first, and dialogUpdateColor also
     * gets true as needUpdate. Adding passes the node's exposure, contrast, colorTemp, saturation
     * and vignetting fields in that order.
     */
    private void callbackColorMixApply(boolean flipAll, int dialogMode, int filterId, boolean addColor,
                                       ColorMixNodeBean curColorNode, ColorMixNodeBean oldColorNode) {
        Logger.LOGE(TAG, " callbackColorMixApply  curColorNode=" + curColorNode);
        if (mListener == null || curColorNode == null) {
            return;
        }
        if (flipAll) {
            mListener.dialogUpdateColor(true, true, filterId, curColorNode, oldColorNode, true);
        } else {
            if (dialogMode == 0) {
                // 添加调色节点
                if (addColor) {
                    mListener.dialogAddTrackColor(true, curColorNode.exposure, curColorNode.contrast, curColorNode.colorTemp,
                            curColorNode.saturation, curColorNode.vignetting);
                } else {
                    mListener.dialogUpdateTrackColor(true, curColorNode, oldColorNode);
                }
            } else {
                mListener.dialogUpdateColor(true, false, filterId, curColorNode, oldColorNode, true);
            }
        }
    }

    /**
     * Preview counterpart of callbackColorMixApply. Mode 0 sends false first to the track add or
     * update call, whatever flipAll is. Other modes pass flipAll and updateEngine through to
     * dialogUpdateColor. There is no branch that lets flipAll override the mode, unlike the apply
     * path.
     */
    private void callbackColorMixChanged(boolean flipAll, int dialogMode, boolean addColor, int filterId,
                                         ColorMixNodeBean curColorNode, ColorMixNodeBean oldColorNode, boolean updateEngine) {
        if (mListener == null || curColorNode == null) {
            return;
        }
        if (dialogMode == 0) {
            // 添加调色节点
            if (addColor) {
                mListener.dialogAddTrackColor(false, curColorNode.exposure, curColorNode.contrast, curColorNode.colorTemp,
                        curColorNode.saturation, curColorNode.vignetting);
            } else {
                mListener.dialogUpdateTrackColor(false, curColorNode, oldColorNode);
            }
        } else {
            mListener.dialogUpdateColor(flipAll, false, filterId, curColorNode, oldColorNode, updateEngine);
        }
    }

    /**
     * Reuses one animation list. A selection is sent with false as the second argument, together
     * with the dialog's isInAnim flag. Apply closes the list first, then sends true, the dialog's
     * flipAll and true for inAnim. A null current item is dropped in both paths; on apply the list
     * has already been closed by then.
     */
    private void showAnimationListDialog(final int dialogMode, int inId, boolean flipAll, int dialogState) {
        if (animationListDialog == null) {
            animationListDialog = new AnimationListDialog(mContext);
            animationListDialog.setOnAnimationSelectedListener(new AnimationListDialog.OnAnimationSelectedListener() {
                @Override
                public void onItemSelected(boolean flipAll, int dialogMode, AnimationItem curItem, AnimationItem oldItem, boolean isInAnim) {
                    // 动画列表的item点击选中逻辑
                    if (mListener == null || curItem == null) {
                        return;
                    }
                    mListener.dialogUpdateAnimation(flipAll, false, dialogMode, curItem, oldItem, isInAnim);
                }

                @Override
                public void onApply(boolean flipAll, int dialogMode, AnimationItem curItem, AnimationItem oldItem) {
                    // 动画列表的 选中逻辑
                    callDialogDismiss(TYPE_ANIMATION, animationListDialog);
                    Logger.LOGE(TAG, "  点击动画的全部应用 updateItem=" + curItem);
                    if (mListener == null || curItem == null) {
                        return;
                    }
                    mListener.dialogUpdateAnimation(true, flipAll, dialogMode, curItem, oldItem, true);
                }

            });
        }
        animationListDialog.setAnimationId(inId, flipAll, dialogState);
        animationListDialog.setDialogMode(dialogMode);
        callDialogShow(TYPE_ANIMATION, animationListDialog);
    }

    /**
     * Reports a click event before any work and an exposure event after the dialog is shown. The
     * logged time covers loading the dialog and, on the first open only, constructing it.
     */
    private void showTransitionListDialog(final int dialogMode, int transitionId, int layer, long time,
                                          long duration, long totalDuration, boolean isSameAspectRatio) {
        Tracker.getInstance().trackReportClick("peldezo.video-edit.option.transition.click");

        long start = System.currentTimeMillis();
        if (transitionListDialog == null) {
            transitionListDialog = new TransitionListDialog(mContext);
            // 转场的对话框 监听
            transitionListDialog.setOnTransitionSelectedListener(new TransitionListDialog.OnTransitionSelectedListener() {
                @Override
                public void onDurationChange(int type, TransitionItem transitionItem, TransitionItem oldItem, long transitionDuration) {
                    // Duration changes are always previews, with both flags false and the type
                    // reported by the dialog.
                    if (mListener == null || transitionItem == null) {
                        return;
                    }
                    mListener.dialogUpdateTransition(false, false, type, transitionItem, oldItem, transitionDuration);
                }

                @Override
                public void onItemChange(boolean flipAll, int dialogMode, TransitionItem transitionItem, TransitionItem oldItem, long transitionDuration) {
                    // Item changes pass flipAll through but keep the second flag false.
                    if (mListener == null || transitionItem == null) {
                        return;
                    }
                    mListener.dialogUpdateTransition(flipAll, false, dialogMode, transitionItem, oldItem, transitionDuration);
                }

                @Override
                public void onApply(boolean flipAll, int dialogMode, TransitionItem transitionItem, TransitionItem oldItem, long transitionDuration) {
                    callDialogDismiss(TYPE_TRANSITION, transitionListDialog);
                    // Apply closes the dialog before these checks. A missing listener, a null new
                    // item or a null old item means nothing is sent.
                    if (mListener == null || transitionItem == null || oldItem == null){
                        return ;
                    }
                    // 在管理类中处理 同一个不处理逻辑
                    if (transitionItem.getTransitionId() == oldItem.getTransitionId() && transitionDuration == oldItem.getDuration()) {
                        Logger.LOGE("EditDialogLogicManager", "  同一个转场 不更新哟");
                        return;
                    }
                    // Reached only when the id or the duration differs. Old id 5 with duration 500
                    // and new id 5 with duration 500 send nothing, while new id 5 with duration
                    // 800 is sent.
                    mListener.dialogUpdateTransition(true, flipAll, dialogMode, transitionItem, oldItem, transitionDuration);
                }
            });
        }
        transitionListDialog.setTransitionId(transitionId, layer, time, duration,
                totalDuration, isSameAspectRatio);
        transitionListDialog.setDialogMode(dialogMode);
        Logger.LOGD("ScrollHelper", "  初始化转场弹窗 耗时 time=" +(System.currentTimeMillis() - start));
        callDialogShow(TYPE_TRANSITION, transitionListDialog);
        Tracker.getInstance().trackReportExposure("peldezo.video-edit.transition.all.show");
    }

    /**
     * Reuses one effect list. Selections go to callbackEffectUpdate, and apply closes the list
     * before calling callbackEffectApply; neither receives the dialog's flipAll. Before showing,
     * the list is loaded with the layer type, id, start time, optional effect node, add flag and
     * mode.
     */
    private void showEffectListDialog(final int dialogMode, int effectLayerType, int effectId, boolean isAddEffect, long startTimeMs, EffectNodeBean effectNodeBean) {
        if (effectListDialog == null) {
            effectListDialog = new EffectListDialog(mContext);
            effectListDialog.setOnEffectSelectedListener(new EffectListDialog.OnEffectSelectedListener() {
                @Override
                public void onItemSelected(int dialogMode, int effectLayerType, EffectItem curItem, EffectItem oldItem, boolean isAddEffect, long startTimeMs, EffectNodeBean effectNodeBean) {
                    callbackEffectUpdate(isAddEffect, dialogMode, curItem, oldItem, startTimeMs, effectNodeBean);
                }

                @Override
                public void onApply(boolean flipAll, int dialogMode, int effectLayerType, EffectItem effectItem, EffectItem oldItem, boolean isAddEffect, long startTimeMs, EffectNodeBean effectNodeBean) {
                    callDialogDismiss(TYPE_EFFECT, effectListDialog);
                    callbackEffectApply(isAddEffect, dialogMode, effectItem, oldItem, startTimeMs, effectNodeBean);
                }
            });
        }
        effectListDialog.setEffectId(effectLayerType, effectId, startTimeMs, effectNodeBean);
        effectListDialog.setIsAddEffect(isAddEffect);
        effectListDialog.setDialogMode(dialogMode);
        callDialogShow(TYPE_EFFECT, effectListDialog);
    }

    /**
     * Preview routing. When isAddEffect is true, an effect is added at startTimeMs with its id as
     * a string. Otherwise an item id of -1 deletes the existing node and any other id updates it.
     * All three calls pass false first. Example: with isAddEffect false and an item whose id is -1
     * selected, the result is dialogDeleteTrackEffect(false, ...).
     */
    private void callbackEffectUpdate(boolean isAddEffect, int effectLayerType, EffectItem curItem,
                                      EffectItem oldItem, long startTimeMs, EffectNodeBean effectNodeBean) {
        if (mListener == null || curItem == null) {
            return;
        }
        if (isAddEffect) {
            // 添加特效
            mListener.dialogAddTrackEffect(false, curItem.getEffectType(), curItem.getEffectId() + "", curItem.getName(), startTimeMs);
        } else {
            // 更新特效，id 为 -1 时删除
            if (curItem.getEffectId() == -1) {
                mListener.dialogDeleteTrackEffect(false, curItem, oldItem, effectNodeBean);
            } else {
                mListener.dialogUpdateTrackEffect(false, effectLayerType, curItem, oldItem, effectNodeBean);
            }
        }
    }

    /**
     * Final counterpart of callbackEffectUpdate, with the same add, delete and update choice. It
     * differs only in passing true as the first argument. The effect node given to delete and
     * update is null when the dialog was opened without one.
     */
    private void callbackEffectApply(boolean isAddEffect, int effectLayerType, EffectItem curItem,
                                     EffectItem oldItem, long startTimeMs, EffectNodeBean effectNodeBean) {
        if (mListener == null || curItem == null) {
            return;
        }
        if (isAddEffect) {
            // 添加特效
            mListener.dialogAddTrackEffect(true, curItem.getEffectType(), curItem.getEffectId() + "", curItem.getName(), startTimeMs);
        } else {
            // 更新特效，id 为 -1 时删除
            if (curItem.getEffectId() == -1) {
                mListener.dialogDeleteTrackEffect(true, curItem, oldItem, effectNodeBean);
            } else {
                mListener.dialogUpdateTrackEffect(true, effectLayerType, curItem, oldItem, effectNodeBean);
            }
        }
    }

    /**
     * Reuses one montage dialog. Every event is forwarded to the listener with its type first.
     * Only types 0 and 1 then close the dialog; other types leave it open.
     */
    private void showAiMontageDialog(final int dialogMode) {
        if (montageDialog == null) {
            montageDialog = new AiMontageDialog(mContext);
            montageDialog.setOnAiMontageListener((type, flipAll, applyAll) -> {
                if (mListener != null){
                    mListener.dialogAiMontage(type, flipAll, applyAll);
                }
                if (type == 0 || type == 1){
                    callDialogDismiss(TYPE_AI_MONTAGE, montageDialog);
                }
            });
        }
        montageDialog.setDialogMode(dialogMode);
        callDialogShow(TYPE_AI_MONTAGE, montageDialog);
    }

    private void showAiTemplateDialog(final int dialogMode, int templatesType)
    {
        // Follows the montage pattern: the type, both apply flags and the template go to the
        // listener, and only types 0 and 1 then close the dialog.
        if(templateDialog == null) {
            templateDialog = new AiTemplateDialog(mContext);
            templateDialog.setTemplateListener((type, flipAll, applyAll, template) -> {
                if (mListener != null) {
                    mListener.dialogAiTemplate(type, flipAll, applyAll, template);
                }
                if (type == 1 || type == 0) {
                    callDialogDismiss(TYPE_TEMPLATE, templateDialog);
                }
            });
        }
        templateDialog.setTemplatesType(templatesType);
        templateDialog.setDialogMode(dialogMode);
        callDialogShow(TYPE_TEMPLATE, templateDialog);
    }

    /**
     * 控制对话框退出
     */
    public void dismissDialog(int dialogType) {
        // Closes the cached dialog for a type; both volume types map to the same dialog. If that
        // dialog was never built, callDialogDismiss still runs with null, notifies the listener
        // and clears the shown state. The state is cleared even when the type differs from the one
        // on record. Unknown types do nothing.
        switch (dialogType) {
            case TYPE_VIDEO_VOLUME:
            case TYPE_AUDIO_VOLUME:
                callDialogDismiss(dialogType, volumeAdjustDialog);
                break;
            case TYPE_RATIO:
                callDialogDismiss(dialogType, aspectRatioDialog);
                break;
            case TYPE_FILTER:
                callDialogDismiss(dialogType, filterListDialog);
                break;
            case TYPE_ADJUST:
                callDialogDismiss(dialogType, colorAdjustDialog);
                break;
            case TYPE_ANIMATION:
                callDialogDismiss(dialogType, animationListDialog);
                break;
            case TYPE_TRANSITION:
                callDialogDismiss(dialogType, transitionListDialog);
                break;
            case TYPE_EFFECT:
                callDialogDismiss(dialogType, effectListDialog);
                break;
            case TYPE_TRANSFORM:
                callDialogDismiss(dialogType, transformDialog);
                break;
            case TYPE_BEATS:
                callDialogDismiss(dialogType, musicBeatsDialog);
                break;
            case TYPE_AI_MONTAGE:
                callDialogDismiss(dialogType, montageDialog);
                break;
            case TYPE_TEMPLATE:
                callDialogDismiss(dialogType, templateDialog);
                break;
        }
    }

    /**
     * Returns TYPE_NONE when nothing is on record, including right after any dismiss.
     */
    public int getShowDialogType() {
        return showDialogType;
    }

    /**
     * Closes the dialog on record before announcing the new one, so the listener sees
     * dialogDismiss and then dialogShow. With nothing on record, that first call passes TYPE_NONE
     * and a null dialog, which listeners must accept. Reopening the dialog already shown removes
     * it, re-adds it and fires both callbacks.
     */
    private void callDialogShow(int dialogType, BaseViewEditDialog dialog) {
        // 隐藏已显示的 弹窗
        callDialogDismiss(showDialogType, showDialog);
        if (mListener != null) {
            mListener.dialogShow(dialogType, dialog);
        }
        editDialogs.add(dialog);
        showDialogType = dialogType;
        showDialog = dialog;
    }

    /**
     * Notifies the listener before clearing state, so getShowDialogType still returns the closing
     * type inside dialogDismiss. It clears showDialogType and showDialog whatever type or dialog
     * is passed. Removing a dialog that is not in editDialogs, or null, leaves the list unchanged.
     */
    private void callDialogDismiss(int dialogType, BaseViewEditDialog dialog) {
        if (mListener != null) {
            mListener.dialogDismiss(dialogType, dialog);
        }
        editDialogs.remove(dialog);
        showDialogType = TYPE_NONE;
        showDialog = null;
    }

    /**
     * 根据传入的容器 关闭其中已显示的弹窗
     */
    public boolean dismissAllDialog(ViewGroup container) {
        // Closes the first tracked dialog that is a direct child of container and returns true, or
        // returns false when none is. Returning right after the dismiss matters: callDialogDismiss
        // removes from editDialogs, and continuing the for-each loop after that could throw
        // ConcurrentModificationException. The type reported is showDialogType rather than one
        // looked up for that dialog, and only one dialog closes per call.
        for (BaseViewEditDialog dialog : editDialogs) {
            if (container.indexOfChild(dialog) != -1) {
                callDialogDismiss(showDialogType, dialog);
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the context and the listener, so later dialog events reach no one. Cached dialogs and
     * editDialogs are kept, and showVolumeDialog returns early after this.
     */
    public void destroy() {
        mContext = null;
        mListener = null;
    }

    /**
     * Host side of the manager: it receives show and dismiss requests and every preview and final
     * value. In many calls the first boolean separates a preview (false) from an applied result
     * (true). Some paths put flipAll there instead, as callbackFilterUpdate does in mode 0.
     */
    public interface OnEditDialogListener {
        /**
         * Called with the dialog to show, after the previous one has been dismissed.
         */
        void dialogShow(int dialogType, BaseViewEditDialog dialog);

        /**
         * Can receive TYPE_NONE and a null dialog when callDialogShow finds nothing on record. It
         * can also receive a null dialog from dismissDialog for a dialog that was never built.
         */
        void dialogDismiss(int dialogType, BaseViewEditDialog dialog);

        /**
         * 显示卡点时间刻度
         */
        void dialogUpdateCurTime(long frameTime);

        /**
         * Answers TransformDialog's calScaleValue for a state. The manager returns 0 instead when
         * no listener is set.
         */
        float calScaleValue(int state);

        /**
         * 更新比例
         *
         * @param reset     是否重置
         * @param flipAll   全部应用
         * @param dialogMode  当前的模式
         */
        void dialogUpdateScale(boolean reset, boolean flipAll, float scale, int dialogMode);

        /**
         * Called for every template event. Types 0 and 1 are followed by a dismiss.
         */
        void dialogAiTemplate(int type, boolean applyCurrent, boolean applyAll, VideoTemplate videoTemplate);

        void dialogAddTrackEffect(boolean reset, int layerEffectType, String effectId, String effectName, long startTimeMs);

        /**
         * Called when the add flag is false and the selected item's id is -1.
         */
        void dialogDeleteTrackEffect(boolean reset, EffectItem curEffectItem, EffectItem oldEffectNode,
                                     EffectNodeBean selectedEffectNode);

        void dialogUpdateTrackEffect(boolean reset, int type, EffectItem curEffectItem, EffectItem oldEffectNode,
                                     EffectNodeBean selectedEffectNode);

        /**
         * filterId arrives as a decimal string built from the item's int id.
         */
        void dialogAddTrackFilter(boolean reset, String filterId, String filterName);

        void dialogUpdateTrackFilter(boolean reset, FilterItem oldFilterNode, FilterItem curFilterItem);

        void dialogUpdateFilter(boolean reset, boolean flipAll, int trackType, FilterItem curEffectItem, FilterItem oldEffectNode, boolean updateEngine);

        /**
         * The values come from a ColorMixNodeBean's exposure, contrast, colorTemp, saturation and
         * vignetting fields.
         */
        void dialogAddTrackColor(boolean reset, int exposure, int contrast, int colorTemp, int saturation, int vignetting);

        void dialogUpdateTrackColor(boolean reset, ColorMixNodeBean curColorNode, ColorMixNodeBean oldColorNode);

        void dialogUpdateColor(boolean reset, boolean flipAll, int trackType, ColorMixNodeBean curColorNode,
                               ColorMixNodeBean oldColorNode, boolean needUpdate);

        void dialogAspectRatio(AspectRatio aspectRatio, boolean finish);

        void dialogUpdateAnimation(boolean reset, boolean flipAll, int trackType, AnimationItem curItem, AnimationItem oldItem, boolean inAnim);

        /**
         * The values are dialog percents divided by 100. The start event sends otherState -1, zero
         * values and seekTrackToLeft true.
         */
        void dialogVolumeAdjust(boolean flipAll, int audioTrackType, int otherState, float otherValue, float currentValue, boolean seekTrackToLeft);

        /**
         * On apply, the manager sends this only when the id or the duration changed.
         */
        void dialogUpdateTransition(boolean reset, boolean flipAll, int trackType, TransitionItem transitionItem, TransitionItem oldTransitionItem, long duration);

        void dialogAudioRhythmCuts(AudioNodeBean audioNode);

        /**
         * Sent for every montage event. Types 0 and 1 are followed by a dismiss.
         */
        void dialogAiMontage(int type, boolean flipAll, boolean applyAll);

        void dialogToastShowError(String msg);
    }

}
