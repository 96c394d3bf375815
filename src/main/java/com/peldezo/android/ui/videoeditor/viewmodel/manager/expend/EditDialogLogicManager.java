/*
 * Turns the callbacks of the editing dialogs into edit commands and into preview, seek and layout
 * changes on the editor screen, and pushes node values back into whichever dialog is open. Most
 * handlers follow one pattern: while the user is still choosing (apply false), a command is built
 * and executed so the change shows in the preview; on confirm (apply true), a command is saved,
 * sometimes without being executed, relying on the preview call before it. Values from before a
 * dialog opened are held in fields between these calls (ratio, scale, transition snapshots, the
 * pending effect delete) and are reset on confirm. dialogShow and dialogDismiss pick the same
 * container per dialog type and undo each other's screen changes.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.expend;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldezo.android.R;
import com.peldezo.android.db.table.montage.VideoTemplate;
import com.peldezo.android.lib.common.q.MediaMetadataUtils;
import com.peldezo.android.lib.common.utils.CommonUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.MacroCommand;
import com.peldezo.android.module.videoeditor.command.audio.AudioCutsUpdateCommand;
import com.peldezo.android.module.videoeditor.command.audio.AudioVolumeUpdateCommand;
import com.peldezo.android.module.videoeditor.command.color.ColorAddCommand;
import com.peldezo.android.module.videoeditor.command.color.ColorUpdateCommand;
import com.peldezo.android.module.videoeditor.command.effect.EffectAddCommand;
import com.peldezo.android.module.videoeditor.command.effect.EffectDeleteCommand;
import com.peldezo.android.module.videoeditor.command.effect.EffectUpdateCommand;
import com.peldezo.android.module.videoeditor.command.filter.FilterAddCommand;
import com.peldezo.android.module.videoeditor.command.filter.FilterUpdateCommand;
import com.peldezo.android.module.videoeditor.command.video.VideoAspectRatioUpdateCommand;
import com.peldezo.android.module.videoeditor.command.video.VideoScaleUpdateCommand;
import com.peldezo.android.module.videoeditor.command.video.VideoVolumeUpdateCommand;
import com.peldezo.android.module.videoeditor.command.video.animation.VideoAnimUpdateAllCommand;
import com.peldezo.android.module.videoeditor.command.video.animation.VideoAnimUpdateCommand;
import com.peldezo.android.module.videoeditor.command.video.color.VideoColorUpdateAllCommand;
import com.peldezo.android.module.videoeditor.command.video.color.VideoColorUpdateCommand;
import com.peldezo.android.module.videoeditor.command.video.filter.VideoFilterUpdateAllCommand;
import com.peldezo.android.module.videoeditor.command.video.filter.VideoFilterUpdateCommand;
import com.peldezo.android.module.videoeditor.command.video.transition.VideoTransUpdateCommand;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.ColorMixInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.FilterInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.MaskEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.PictureInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.ScreenEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.SpecialEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.TransitionEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.AnimNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.ColorMixNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.TransitionNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.VideoFilterBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.EditActivity;
import com.peldezo.android.ui.videoeditor.bean.AnimationItem;
import com.peldezo.android.ui.videoeditor.bean.EffectItem;
import com.peldezo.android.ui.videoeditor.bean.FilterItem;
import com.peldezo.android.ui.videoeditor.bean.TransitionDurationBean;
import com.peldezo.android.ui.videoeditor.bean.TransitionItem;
import com.peldezo.android.ui.videoeditor.dialog.edit.BaseViewEditDialog;
import com.peldezo.android.ui.videoeditor.helper.TransitionLogicHelper;
import com.peldezo.android.ui.videoeditor.model.VideoEditorSharedPreUtil;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditChildManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditUIManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller.OnEditAnimController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditDialogController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditMenuController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;
import com.peldezo.android.widget.tourguide.GuideViewHelper;
import com.peldezo.android.widget.tourguide.LightType;
import com.peldezo.android.widget.tourguide.style.TopRightAlignStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理 Dialog 的显示与隐藏等逻辑关系（编辑页面）
 */
public class EditDialogLogicManager extends EditChildManager<View> implements EditDialogUIManager.OnEditDialogListener, OnEditDialogController {
    public static final String TAG = EditDialogLogicManager.class.getSimpleName();
    /**
     * Aspect ratio captured on the first dialogAspectRatio call of a session and used as the old
     * value of every command in it; null means no session is open.
     */
    private AspectRatio oldRatio;
    /**
     * Scale from the start of a scale session; -1 marks that none is recorded yet, and it is set
     * back to -1 on confirm.
     */
    private float oldScale = -1;
    private final Context mContext;
    private final EditDialogUIManager editDialogUIManager;
    /**
     * Index of the video node whose transition is being edited; when a call arrives for a
     * different index, all cached transition data is cleared first.
     */
    private int oldIndex = -1;
    /**
     * Executed by the single-node branch of dialogUpdateTransition and reused as-is by the
     * apply-to-all branch for the node at oldIndex, so that node does not get a second command.
     */
    private VideoTransUpdateCommand curNodeTransUpdateCommand; //单独替换转场命令
    /**
     * Copies of the previous, current and next nodes taken on the first single-node transition
     * call of a session; later previews of the same index keep using them as the old state.
     */
    private VideoNode oldPreviousNode, oldCurNode, oldNextNode;
    /**
     * Effect, filter and color track lists captured once per transition session and handed to
     * every transition command as the auxiliary data from before the edit.
     */
    private List<EffectNodeBean> oldEffectNodeList;
    private List<FilterNodeBean> oldFilterNodeList;
    private List<ColorNodeBean> oldColorNodeList;
    /**
     * Delete command built on the first dialogDeleteTrackEffect call and kept across preview calls
     * until a confirm saves it and drops it.
     */
    private EffectDeleteCommand effectDeleteCommand;


    /**
     * Takes the context from the UI manager, creates the dialog UI manager with it and registers
     * this object as its listener, so every dialog event handled below comes back through these
     * callbacks.
     */
    public EditDialogLogicManager(View rootView, EditUIManager editUIManager) {
        super(rootView, editUIManager);
        mContext = editUIManager.getContext();
        editDialogUIManager = new EditDialogUIManager(mContext);
        editDialogUIManager.setDialogListener(this);
    }

    /**
     * Forwards to the dialog UI manager; mode, type and args are passed through unchanged.
     */
    @Override
    public void showDialog(int mode, int type, Object... args) {
        if (editDialogUIManager != null) {
            editDialogUIManager.showDialog(mode, type, args);
        }
    }

    /**
     * Gives -1 when there is no dialog UI manager, otherwise the type of the dialog it reports as
     * showing.
     */
    @Override
    public int getShowDialogType() {
        if (editDialogUIManager == null) {
            return -1;
        }
        return editDialogUIManager.getShowDialogType();
    }

    @Override
    public void updateDialogValue(Object... args) {
        if (editDialogUIManager == null) {
            return;
        }
        editDialogUIManager.updateDialogValue(args);
    }


    /**
     * Reads the node at nodeIndex and pushes the values the open dialog type needs through the
     * varargs overload; the number and order of arguments differ per type. Nothing happens for a
     * negative index, a missing node, or when a track item is selected while no video node is,
     * because the values would belong to the wrong item.
     */
    @Override
    public void updateDialogValue(int nodeIndex) {
        if (nodeIndex < 0) {
            return;
        }
        int trackPos = uiManager.getTrackController().getTrackSelectPos();
        int selectPos = uiManager.getVideoController().getSelectPosition();
        if (trackPos >= 0 && selectPos < 0) {
            Logger.LOGE(TAG, "  更新弹窗值 当前选中的是 trackSelectPos=" + trackPos + ",selectPos=" + selectPos);
            return;
        }

        int dialogType = editDialogUIManager.getShowDialogType();
        VideoNode curNode = dataController.getVideoNode(nodeIndex);
        if (curNode == null) {
            return;
        }

        switch (dialogType) {
            // Volume dialog: the volume comes from the audio node at track key 1 for this index,
            // reported as 0 when muted. Delete is offered only when that audio node exists and the
            // video node is not the ending one.
            case 0:
                boolean canDelete = false;
                float volume = 0;
                //原来的音频值
                AudioNode audioNode = dataController.getAudioNode(1, nodeIndex);
                if (audioNode == null) {
                    Logger.LOGE(TAG,"  音乐节点为null哟");
                } else {
                    volume = audioNode.getVolume();
                    if (audioNode.isMute()) {
                        volume = 0;
                    }
                    canDelete = true;
                }
                if (curNode.isEnding()) {
                    //最后一个背景图也没有音乐信息
                    canDelete = false;
                }
                updateDialogValue(volume, canDelete, nodeIndex);
                break;
            case 3:
                FilterInfo filterInfo = curNode.getFilter();
                int filterId = -1;
                if (filterInfo != null) {
                    // The filter id is stored as a string and must parse as an integer, or
                    // Integer.parseInt throws NumberFormatException; no filter gives -1.
                    filterId = Integer.parseInt(filterInfo.getId());
                }
                updateDialogValue(filterId, curNode.isEnding(), nodeIndex);
                break;
            case 4:
                ColorMixInfo colorMixInfo = curNode.getColorMixInfo();
                // Color values are stored as floats and shown as whole numbers times 100,
                // truncated toward zero: 0.5 becomes 50 and -0.333 becomes -33. A node with no
                // color info gives 0 for all five.
                int exposure = colorMixInfo == null ? 0 : (int) (colorMixInfo.getExposure() * 100);
                int contrast = colorMixInfo == null ? 0 : (int) (colorMixInfo.getContrast() * 100);
                int colorTemp = colorMixInfo == null ? 0 : (int) (colorMixInfo.getColorTemperature() * 100);
                int saturation = colorMixInfo == null ? 0 : (int) (colorMixInfo.getSaturation() * 100);
                int vignetting = colorMixInfo == null ? 0 : (int)(colorMixInfo.getVignetting() * 100);
                updateDialogValue(exposure, contrast, colorTemp, saturation,vignetting, curNode.isEnding(), nodeIndex);
                break;
            case 5:
                int effectId = -1;

                SpecialEffect specialEffect = curNode.getSpecialEffect();
                if (specialEffect != null) {
                    // As with filters, the effect type string must be numeric; no special effect
                    // gives -1.
                    effectId = Integer.parseInt(specialEffect.getType());
                }
                updateDialogValue(effectId, curNode.isEnding(), nodeIndex);
                break;
            case 7:
                // 蒙版或画框效果
                MaskEffect effect = curNode.getMaskEffect();
                ScreenEffect screen = curNode.getScreenEffect();
                // A mask effect takes precedence over a screen frame style; with neither the id
                // stays -1. This type is the only one here sent without the node index.
                int maskId = -1;
                if (effect != null) {
                    maskId = Integer.parseInt(effect.getMaskEffect());
                } else if (screen != null) {
                    maskId = Integer.parseInt(screen.getFrameStyle());
                }

                updateDialogValue(maskId, curNode.isEnding());
                break;
            case 8:
                PictureInfo pictureInfo = curNode.getPictureInfo();
                // A node without picture info is shown at the default scale 1.0.
                float scale = 1.0f;
                if (pictureInfo != null) {
                    scale = pictureInfo.getScale();
                }
                updateDialogValue(scale,curNode.isEnding(),false,nodeIndex,true);
                break;
            default:
        }
    }

    /**
     * Forwards the dismiss request for one dialog type.
     */
    @Override
    public void dismissDialog(int type) {
        editDialogUIManager.dismissDialog(type);
    }

    /**
     * Returns whatever the dialog UI manager reports after closing every dialog within the given
     * view.
     */
    @Override
    public boolean dismissAllDialog(ViewGroup view) {
        return editDialogUIManager.dismissAllDialog(view);
    }

    /**
     * Called when a dialog opens. Types 7 and 9 go into the H container, 0 and 1 into L, all
     * others into M; dialogDismiss uses the same mapping, so a dialog is always removed from the
     * container it was shown in. Each type then adjusts touch, title, node animation or preview
     * range.
     */
    @Override
    public void dialogShow(int type, BaseViewEditDialog dialog) {
        if (dialog == null) {
            return;
        }

        uiManager.hideAddBtn();
        uiManager.hideUndoRedoBtn();
        OnEditAnimController animController = uiManager.getAnimController();

        //以下操作主要是为 dialog 服务的
        if (type == 7 || type == 9) {
            dialog.show(stateController.getFLEditDialogH());
        } else {
            if (type == 0 || type == 1) {
                dialog.show(stateController.getFLEditDialogL());
            } else {
                dialog.show(stateController.getFLEditDialogM());
            }
        }

        // Canvas dialog: the play control is hidden, video touch is disabled and any transition
        // selection is cleared. canEdit holds isEnding(), so preview editing and the guide view
        // are enabled only when the current node is not the ending one.
        if (type == 2) {
            //画布比例
            stateController.setEditPlayVisibility(View.GONE);
            uiManager.getVideoController().updateTouchState(false);
            uiManager.getVideoController().selectItemTransition(-1, false);
            animController.moveToTop(NodeState.STATE_NORMAL, false);
            VideoNode curNode = dataController.getCurVideoNode();
            boolean canEdit = false;
            if (curNode != null) {
                canEdit = curNode.isEnding();
            }
            //是否可以操作看的是当前节点,最后一个节点无法操作预览页面的
            uiManager.getTouchViewController().setEditEnable(!canEdit);
            stateController.setGuideViewVisibility(canEdit ? View.INVISIBLE : View.VISIBLE);
        } else if (type == 0) {
            animController.moveToTop(NodeState.STATE_MARK, false);
        } else if (type == 1) {
            uiManager.getVideoController().updateTouchState(false);
            stateController.hideTitleView();
        } else if (type == 3) {
            animController.moveToTop(NodeState.STATE_MARK, false);
        } else if (type == 4) {
            animController.moveToTop(NodeState.STATE_MARK, false);
        } else if (type == 5) {
            animController.moveToTop(NodeState.STATE_MARK, false);
        } else if (type == 6) {
            uiManager.getVideoController().updateTouchState(false);
            animController.moveToTop(NodeState.STATE_NORMAL, false);
        } else if (type == 7) {
            uiManager.getVideoController().updateTouchState(false);
            //添加截取范围限制
            int selectPos = uiManager.getVideoController().getSelectPosition();
            if (selectPos < 0) {
                return;
            }
            VideoNode videoNode = dataController.getVideoNode(selectPos);
            if (videoNode != null) {
                onUserOperate.operatePreviewRange(videoNode.getStartTimeInFrame(),
                        videoNode.getEndTimeInFrame() - 1, false, true);
            }
            stateController.hideTitleView();

        } else if (type == 8) {
            uiManager.getVideoController().updateTouchState(false);
            uiManager.getAnimController().moveToTop(NodeState.STATE_MARK, false);
            VideoNode curNode = dataController.getCurVideoNode();
            boolean canEdit = false;
            if (curNode != null) {
                canEdit = curNode.isEnding();
            }
            //是否可以操作看的是当前节点,最后一个节点无法操作预览页面的
            uiManager.getTouchViewController().setEditEnable(!canEdit);

        } else if (type == 10) {
            stateController.hideTitleView();
            if (onUserOperate == null) {
                return;
            }
            onUserOperate.operateProjectState(true);
        } else if (type == 11) {
            stateController.hideTitleView();
            if (onUserOperate == null) {
                return;
            }
            onUserOperate.operateProjectState(true);
        } else if (type == 9) {
            //跟随音乐,停留在开头
            stateController.hideTitleView();

            // The beats dialog works on the node selected under track key 2; preview is limited to
            // its frames and, when the playhead lies outside them, it jumps to the node's start.
            // For a node on frames 30 to 90 with the playhead at 120, both player and time ruler
            // go to frame 30.
            TrackNodeBean selectNode = uiManager.getTrackController().getSelectNode(2);
            if (selectNode == null) {
                return;
            }
            if (onUserOperate != null) {
                onUserOperate.operatePreviewRange(selectNode.getStartTimeInFrame(), selectNode.getEndTimeInFrame(),false,false);

                //如果定位超过了节点的范围,需要seekTo 到 startTime

                if (dataController.getCurrentFrame() < selectNode.getStartTimeInFrame() || dataController.getCurrentFrame() > selectNode.getEndTimeInFrame()) {
                    onUserOperate.operateSeekTo(selectNode.getStartTimeInFrame(),"dialogShow TYPE_BEATS");
                    uiManager.getHsvController().updateCurrentTime(selectNode.getStartTime());
                }
            }
        }


    }

    /**
     * Mirror of dialogShow: restores the add and undo/redo buttons, removes the dialog from the
     * container it was shown in, then reverses the per-type screen changes.
     */
    @Override
    public void dialogDismiss(int type, BaseViewEditDialog dialog) {
        if (dialog == null) {
            return;
        }
        uiManager.showAddBtn();
        uiManager.showUndoRedoBtn();

        if (type == 7 || type == 9) {
            dialog.dismiss(stateController.getFLEditDialogH());
        } else {
            if (type == 0 || type == 1) {
                dialog.dismiss(stateController.getFLEditDialogL());
            } else {
                dialog.dismiss(stateController.getFLEditDialogM());
            }
        }

        // When the track controller reports its visible state, the node state is set directly
        // instead of animating the node strip back to center.
        boolean isBgmSelect = uiManager.getTrackController().getVisibleState();
        if (type == 2) {
            stateController.showTitleView();
            stateController.setEditPlayVisibility(View.VISIBLE);
            uiManager.getVideoController().updateTouchState(true);
            if (!isBgmSelect) {
                uiManager.getAnimController().moveToCenter(NodeState.STATE_SELECT);
            } else {
                stateController.updateNodeState(NodeState.STATE_SELECT);
            }
            uiManager.getTouchViewController().setEditEnable(false);
            //更新引导图的展示
            stateController.setGuideViewVisibility(View.INVISIBLE);
        } else if (type == 0) {
            stateController.pauseVideoAndFling();

            if (!isBgmSelect) {
                uiManager.getAnimController().moveToCenter(NodeState.STATE_SELECT);
            } else {
                stateController.updateNodeState(NodeState.STATE_SELECT);
            }
        } else if (type == 1) {
            stateController.pauseVideoAndFling();
            uiManager.getVideoController().updateTouchState(true);
            stateController.showTitleView();

        } else if (type == 3) {
            stateController.pauseVideoAndFling();

            // For filter and color dialogs the strip animates back only when the dialog was in
            // mode 1; every other case sets the node state directly.
            if (dialog.getDialogMode() == 1 && !isBgmSelect) {
                uiManager.getAnimController().moveToCenter(NodeState.STATE_SELECT);
            } else {
                stateController.updateNodeState(NodeState.STATE_SELECT);
            }
            // Passing -1 for both ends lifts the preview range that an earlier preview call set.
            onUserOperate.operatePreviewRange(-1, -1, true, true);

        } else if (type == 4) {
            stateController.pauseVideoAndFling();

            if (dialog.getDialogMode() == 1 && !isBgmSelect) {
                uiManager.getAnimController().moveToCenter(NodeState.STATE_SELECT);
            } else {
                stateController.updateNodeState(NodeState.STATE_SELECT);
            }


        } else if (type == 5) {
            stateController.pauseVideoAndFling();

            if (!isBgmSelect) {
                uiManager.getAnimController().moveToCenter(NodeState.STATE_SELECT);
            } else {
                stateController.updateNodeState(NodeState.STATE_SELECT);
            }


        } else if (type == 6) {
            uiManager.getVideoController().updateTouchState(true);
            stateController.pauseVideoAndFling();

            if (!isBgmSelect) {
                uiManager.getAnimController().moveToCenter(NodeState.STATE_NORMAL);
            } else {
                stateController.updateNodeState(NodeState.STATE_NORMAL);
            }
            uiManager.getVideoController().selectItemTransition(-1, false);
            onUserOperate.operatePreviewRange(-1, -1, true, true);
        } else if (type == 7) {
            uiManager.getVideoController().updateTouchState(true);
            onUserOperate.operatePreviewRange(-1, -1, true, true);
            stateController.pauseVideoAndFling();
            stateController.showTitleView();
        } else if (type == 8) {
            uiManager.getVideoController().updateTouchState(true);
            stateController.pauseVideoAndFling();
            if (!isBgmSelect) {
                uiManager.getAnimController().moveToCenter(NodeState.STATE_NORMAL);
            } else {
                stateController.updateNodeState(NodeState.STATE_NORMAL);
            }
            uiManager.getTouchViewController().setEditEnable(false);
            uiManager.getMenuController().popMenu();
        } else if (type == 10) {
            stateController.showTitleView();
            if (onUserOperate == null) {
                return;
            }
            onUserOperate.operateProjectState(false);
        } else if (type == 11) {
            stateController.showTitleView();
            if (onUserOperate == null) {
                return;
            }
            onUserOperate.operateProjectState(false);
        } else if (type == 9) {
            //跟随音乐,恢复预览范围
            stateController.showTitleView();
            // The beats dialog clears its preview range on close and then may show the one-time
            // beat-align guide.
            onUserOperate.operatePreviewRange(-1, -1, true, true);

            //设置新手指引
            showAlignTourGuideView();
        }
    }

    /**
     * A pause request only pauses playback and ignores every other argument. tabPos 1 edits the
     * clip's own volume and tabPos 0 the music volume; other values do nothing.
     */
    @Override
    public void dialogVolumeAdjust(boolean apply, int tabPos, int nodeIndex, float newVol, float lastVol, boolean isPause) {
        //以下两个操作主要是为 dialog 服务的
        if (isPause) {
            stateController.pauseVideoAndFling();
            return;
        }

        if (tabPos == 1) {
            funUpdateVideoVolume(apply, nodeIndex, newVol, lastVol);
        } else if (tabPos == 0) {
            //音乐设置音量
            if (CommonUtils.compareFloat(lastVol, newVol)) {
                return;
            }

            // The music command is executed on every call and additionally saved on confirm,
            // unlike the clip volume path, which does one or the other.
            AudioVolumeUpdateCommand command = new AudioVolumeUpdateCommand(dataController.getResources().getString(R.string.notice_volume));
            command.setOldVolume(lastVol);
            command.setNewVolume(newVol);
            command.execute();
            if (apply) {
                command.save();
            }
        }
    }

    /**
     * On confirm the command is only saved, not executed, so the new volume must already have been
     * applied by an earlier preview call; otherwise it is executed without being saved.
     */
    private void funUpdateVideoVolume(boolean apply, int nodeIndex, float newVal, float lastVal) {
        VideoVolumeUpdateCommand command = new VideoVolumeUpdateCommand("VideoVolumeUpdateCommand");
        command.setVolume(nodeIndex, newVal, lastVal);
        if (apply) {
            command.save();
        } else {
            command.execute();
        }
    }


    /**
     * Every call executes a command from the ratio captured at session start to the requested one.
     * On confirm the command is saved only if the ratio differs: starting at 16:9, previewing 1:1
     * and then confirming 4:3 saves one change from 16:9 to 4:3, while confirming 16:9 saves
     * nothing. In both cases the captured ratio is cleared.
     */
    @Override
    public void dialogAspectRatio(AspectRatio aspectRatio, boolean apply) {
        if (oldRatio == null) {
            oldRatio = dataController.getAspectRatio();
        }

        VideoAspectRatioUpdateCommand command = new VideoAspectRatioUpdateCommand(dataController.getResources().getString(R.string.notice_canvas_aspect_ratio));
        command.setOldAspectRatio(oldRatio);
        command.setNewAspectRatio(aspectRatio);
        command.execute();
        if (apply) {
            //完成
            if (!aspectRatio.equals(oldRatio)) {
                command.save();
            }
            oldRatio = null;
        }
    }

    @Override
    public void dialogUpdateScale(boolean isAll, boolean apply, float newScale, int index) {
        // A negative index returns before oldScale is touched, so it does not start a session.
        Logger.LOGE(TAG, "dialogUpdateScale,isAll=" + isAll + ",apply=" + apply + ",scale=" + newScale + ",oldScale=" + oldScale + ",index=" + index);
        if (index < 0) {
            return;
        }
        // The first call of a session records its own new scale as the starting value used for the
        // whole session.
        if (oldScale == -1) {
            oldScale = newScale;
        }
        // Apply-to-all builds one scale command per node inside a macro command that is executed
        // on every call and saved only on confirm. The node count comes from the video controller,
        // not the data controller.
        if (isAll) {
            int nodeCount = uiManager.getVideoController().getNodeCount();
            if (nodeCount <= 0) {
                return;
            }
            MacroCommand macroCommand = new MacroCommand(dataController.getResources().getString(R.string.notice_canvas_zoom));
            for (int curIndex = 0; curIndex < nodeCount; curIndex++) {
                VideoNode curNode = dataController.getVideoNode(curIndex);
                if (curNode == null) {
                    continue;
                }

                VideoScaleUpdateCommand command = new VideoScaleUpdateCommand(dataController.getResources().getString(R.string.notice_canvas_zoom));
                command.setNodeIndex(curIndex);
                // Only the edited node takes the recorded starting scale as its undo value. Every
                // other node uses its current picture scale, or the default 1 if it has no PictureInfo.
                if (curIndex==index){
                    command.setOldScale(oldScale);
                } else {
                    command.setOldScale(curNode.getPictureInfo() != null ? curNode.getPictureInfo().getScale() : 1);
                }

                // A negative requested scale means fill the preview: each node gets its own value
                // from calScaleValue.
                command.setNewScale(newScale < 0 ? calScaleValue(curNode) : newScale);
                macroCommand.addCommand(command);
            }
            macroCommand.execute();
            if (apply) {
                macroCommand.save();
                oldScale = -1;
            }
        } else {
            VideoScaleUpdateCommand command = new VideoScaleUpdateCommand(dataController.getResources().getString(R.string.notice_canvas_zoom));
            command.setNodeIndex(index);
            command.setOldScale(oldScale);
            command.setNewScale(newScale);
            command.execute();
            // Single-node confirm saves only if the scale moved by more than 0.001: 1.0 to 1.0005
            // is dropped and 1.0 to 1.2 is saved. The recorded scale is reset either way.
            if (apply) {
                float change = Math.abs(oldScale - newScale);
                if (change > 0.001f) {
                    //只有改变了才会存储命令
                    command.save();
                }
                oldScale = -1;
            }
        }
    }

    //滤镜更新
    @Override
    public void dialogUpdateFilter(boolean apply, boolean isAll, int index, FilterItem newItem, FilterItem oldItem, boolean pause) {
        // Converts both dialog items into filter beans; newItem must not be null, while a null
        // oldItem stands for no filter, id -1 with the localized none label.
        Logger.LOGE(TAG, "=======更新滤镜===dialogUpdateFilter" + "=index=" + index + ",updateFilter=" + newItem + ",oldFilter=" + oldItem);
        VideoFilterBean newBean = new VideoFilterBean("" + newItem.getFilterId(), newItem.getName());

        VideoFilterBean oldBean;
        if (oldItem == null) {
            String name = dataController.getResources().getString(R.string.notice_none);
            oldBean = new VideoFilterBean("-1", name);
        } else {
            oldBean = new VideoFilterBean("" + oldItem.getFilterId(), oldItem.getName());
        }

        funUpdateFilter(apply, isAll, index, newBean, oldBean, pause);
    }

    /**
     * Apply-to-all takes the current filter of every node, puts oldBean back at index because that
     * node already carries the previewed filter, executes the all-nodes command and saves it. A
     * single-node confirm only saves, relying on the earlier preview; a preview only executes.
     * index must lie within the list or remove throws.
     */
    private void funUpdateFilter(boolean apply, boolean isAll, int index, VideoFilterBean newBean, VideoFilterBean oldBean, boolean isPause) {
        if (isPause) {
            stateController.pauseVideoAndFling();
        }
        if (apply && isAll) {
            List<VideoFilterBean> oldList = getFilterList();
            if (oldList == null) {
                return;
            }
            //更新老数据
            oldList.remove(index);
            oldList.add(index, oldBean);

            String name = dataController.getResources().getString(R.string.notice_apply_to_all);
            VideoFilterUpdateAllCommand command = new VideoFilterUpdateAllCommand(name);
            command.setFilter(newBean, oldList);
            command.execute();
            command.save();

        } else if (apply) {
            VideoFilterUpdateCommand command = new VideoFilterUpdateCommand("VideoFilterUpdateCommand");
            command.setFilter(index, newBean, oldBean);
            command.save();
            Logger.LOGE(TAG, " 存储命令 index=" + index + ",newFilter=" + newBean.name);
        } else {
            VideoFilterUpdateCommand command = new VideoFilterUpdateCommand("VideoFilterUpdateCommand");
            command.setFilter(index, newBean, oldBean);
            command.execute();
            Logger.LOGE(TAG, " 执行命令 index=" + index + ",newFilter=" + newBean.name);
        }
    }

    /**
     * One bean per video index, so the list size matches the node count and positions line up with
     * node indexes; a missing node or missing filter gives the none bean. Returns null for zero
     * nodes, which stops the apply-to-all path.
     */
    private List<VideoFilterBean> getFilterList() {
        int filterCount = dataController.getVideoNodeCount();
        if (filterCount == 0) {
            return null;
        }
        List<VideoFilterBean> oldList = new ArrayList<>();
        String name = dataController.getResources().getString(R.string.notice_none);
        for (int i = 0; i < filterCount; i++) {
            VideoNode oldNode = dataController.getVideoNode(i);
            VideoFilterBean bean;
            if (oldNode != null) {
                FilterInfo filter = oldNode.getFilter();
                bean = filter != null ? new VideoFilterBean(filter.getId(), filter.getName()) : new VideoFilterBean("-1", name);
            } else {
                bean = new VideoFilterBean("-1", name);
            }
            oldList.add(bean);
        }
        return oldList;
    }

    /**
     * Both beans are cloned before use, and oldColor must not be null since clone is called on it.
     */
    @Override
    public void dialogUpdateColor(boolean apply, boolean isAll, int index, ColorMixNodeBean updateColor, ColorMixNodeBean oldColor, boolean pause) {
        ColorMixNodeBean newDataSave = (ColorMixNodeBean) updateColor.clone();
        ColorMixNodeBean oldDataSave = (ColorMixNodeBean) oldColor.clone();
        funUpdateColor(apply, isAll, index, newDataSave, oldDataSave, pause);
    }

    /**
     * Same three branches as funUpdateFilter: apply-to-all rebuilds every node's color with the
     * old value restored at index, executes and saves; a single confirm only saves; a preview only
     * executes.
     */
    private void funUpdateColor(boolean apply, boolean isAll, int index, ColorMixNodeBean newColorNode, ColorMixNodeBean oldColorNode, boolean isPause) {
        if (isPause) {
            stateController.pauseVideoAndFling();
        }
        Logger.LOGE(TAG, "  更新视频节点的调色数据 isApply=" + apply + ",isAll=" + isAll);

        if (apply && isAll) {
            List<ColorMixNodeBean> oldList = getColorList();
            if (oldList == null) {
                return;
            }
            //更新老数据
            oldList.remove(index);
            oldList.add(index, oldColorNode);

            String name = dataController.getResources().getString(R.string.notice_apply_to_all);
            VideoColorUpdateAllCommand command = new VideoColorUpdateAllCommand(name);
            command.setColor(newColorNode, oldList);
            command.execute();
            command.save();
        } else if (apply) {
            VideoColorUpdateCommand command = new VideoColorUpdateCommand("VideoColorUpdateCommand");
            command.setColor(index, newColorNode, oldColorNode);
            command.save();
        } else {
            VideoColorUpdateCommand command = new VideoColorUpdateCommand("VideoColorUpdateCommand");
            command.setColor(index, newColorNode, oldColorNode);
            command.execute();
        }
    }

    /**
     * Color values are scaled by 100 and truncated as in updateDialogValue; a node with no color
     * info adds a bean with its default fields. Unlike getFilterList, missing nodes are skipped
     * rather than filled, so the list can be shorter than the node count.
     */
    private List<ColorMixNodeBean> getColorList() {
        int colorCount = dataController.getVideoNodeCount();
        if (colorCount == 0) {
            return null;
        }
        List<ColorMixNodeBean> oldList = new ArrayList<>();
        for (int i = 0; i < colorCount; i++) {
            VideoNode oldNode = dataController.getVideoNode(i);
            if (oldNode != null) {
                ColorMixInfo info = oldNode.getColorMixInfo();
                ColorMixNodeBean bean = new ColorMixNodeBean();
                if (info != null) {
                    bean.colorTemp = (int) (info.getColorTemperature() * 100);
                    bean.saturation = (int) (info.getSaturation() * 100);
                    bean.vignetting = (int)(info.getVignetting() * 100);
                    bean.contrast = (int) (info.getContrast() * 100);
                    bean.exposure = (int) (info.getExposure() * 100);
                }
                oldList.add(bean);
            }
        }
        return oldList;
    }


    @Override
    public void dialogAddTrackFilter(boolean apply, String filterId, String filterName) {
        if (onUserOperate == null) {
            return;
        }
        stateController.pauseVideoAndFling();
        OnEditTrackController trackController = uiManager.getTrackController();
        int trackSelectPos = trackController.getTrackSelectPos();
        Logger.LOGE(TAG, " dialogUpdateTrackFilter 更新多轨道滤镜  trackSelectPos=" + trackSelectPos + ",isAddFilter=" + true);
        if (trackSelectPos < 0) {
            long startTimeInMill = getCurrentTime();
            long endTimeInMill = getNodeEndTime(startTimeInMill);
            // The new node spans from the playhead to at most two seconds later, cut at the
            // project end, and must last at least 100 ms: with a 10000 ms project and the playhead
            // at 9950 the span is 50 ms and nothing is added, at 3000 it runs to 5000.
            if (endTimeInMill - startTimeInMill < 100) {
                //当前位置无法添加节点
                Logger.LOGE(TAG, "  该位置不允许添加节点哟 ");
                return;
            }
            FilterNodeBean nodeBean = FilterNodeBean.createFilterNode(filterId, filterName, startTimeInMill, endTimeInMill, 0);
            FilterAddCommand command = new FilterAddCommand(dataController.getResources().getString(R.string.notice_add_filter));
            command.setFilterNode(-1, nodeBean);
            command.execute();
            Logger.LOGE("TrackFilterCheck", " add index=-1,save=false");

            // Preview, seek and resume stay one frame inside the node on each side, so a node on
            // frames 90 to 150 previews 91 to 149 from frame 91.
            onUserOperate.operatePreviewRange(nodeBean.getStartTimeInFrame() + 1, nodeBean.getEndTimeInFrame() - 1, false, true);
            onUserOperate.operateSeekTo(nodeBean.getStartTimeInFrame() + 1,"onItemAdd");
            onUserOperate.operateResumeVideo();

            // Selecting the inserted item uses the index the add command reports after execution,
            // so it must come after execute.
            trackController.clickTrackView(command.getInsertIndex());
        } else {
            //修改滤镜数据
            TrackNodeBean selectNode = trackController.getSelectNode(1);
            if (!(selectNode instanceof FilterNodeBean)) {
                return;
            }
            FilterNodeBean nodeBean = FilterNodeBean.createFilterNode(filterId, filterName, selectNode.getStartTime(), selectNode.getEndTime(), selectNode.getLevel());
            if (apply) {
                FilterAddCommand command = new FilterAddCommand(dataController.getResources().getString(R.string.notice_add_filter));
                command.setFilterNode(trackSelectPos, nodeBean);
                command.save();
                Logger.LOGE("TrackFilterCheck", " add index=-1,save=true no execute");

            } else {
                //设置滤镜
                FilterUpdateCommand command = new FilterUpdateCommand("FilterUpdateCommand");
                command.setFilterNode(trackSelectPos, nodeBean, (FilterNodeBean) selectNode);
                command.execute();
                Logger.LOGE("TrackFilterCheck", " update index=-1,save=true  and no execute");

                onUserOperate.operatePreviewRange(nodeBean.getStartTimeInFrame() + 1, nodeBean.getEndTimeInFrame() - 1, false, true);
                onUserOperate.operateSeekTo(nodeBean.getStartTimeInFrame() + 1,"onItemAdd");
                onUserOperate.operateResumeVideo();
            }
        }
    }

    @Override
    public void dialogUpdateTrackFilter(boolean apply, FilterItem oldItem, FilterItem newItem) {
        if (onUserOperate == null) {
            return;
        }
        stateController.pauseVideoAndFling();
        OnEditTrackController trackController = uiManager.getTrackController();
        int trackSelectPos = trackController.getTrackSelectPos();
        if (trackSelectPos < 0) {
            return;
        }
        //修改滤镜数据
        TrackNodeBean selectNode = trackController.getSelectNode(1);
        if (!(selectNode instanceof FilterNodeBean)) {
            return;
        }

        FilterNodeBean nodeBean = FilterNodeBean.createFilterNode("" + newItem.getFilterId(), newItem.getName(), selectNode.getStartTime(), selectNode.getEndTime(), selectNode.getLevel());
        if (apply) {
            if (oldItem == null) {
                //这里不可能为null
                Logger.LOGE(TAG, "  这里不可能为null");
                return;
            }
            FilterNodeBean oldNode = (FilterNodeBean) selectNode.copy();
            oldNode.setFilterId("" + oldItem.getFilterId());
            oldNode.setName(oldItem.getName());
            //设置滤镜
            FilterUpdateCommand command = new FilterUpdateCommand("FilterUpdateCommand");
            command.setFilterNode(trackSelectPos, nodeBean, oldNode);
            command.save();
        } else {
            //设置滤镜
            FilterUpdateCommand command = new FilterUpdateCommand("FilterUpdateCommand");
            command.setFilterNode(trackSelectPos, nodeBean, (FilterNodeBean) selectNode);
            command.execute();
            onUserOperate.operatePreviewRange(nodeBean.getStartTimeInFrame() + 1, nodeBean.getEndTimeInFrame() - 1, false, true);
            onUserOperate.operateSeekTo(nodeBean.getStartTimeInFrame() + 1,"onItemAdd");
            onUserOperate.operateResumeVideo();
        }
    }

    @Override
    public void dialogAddTrackColor(boolean apply, int exposure, int contrast, int colorTemp, int saturation, int vignetting) {
        if (onUserOperate == null) {
            return;
        }
        stateController.pauseVideoAndFling();
        OnEditTrackController trackController = uiManager.getTrackController();
        int trackSelectPos = trackController.getTrackSelectPos();

        Logger.LOGE(TAG, " dialogAddTrackColor 添加多轨道调色  trackSelectPos=" + trackSelectPos);
        if (trackSelectPos < 0) {
            ColorNodeBean nodeBean = createColorNode(exposure, contrast, colorTemp, saturation,vignetting);
            if (nodeBean == null) {
                return;
            }
            ColorAddCommand command = new ColorAddCommand("ColorAddCommand");
            command.setColorNode(-1, nodeBean);
            command.execute();

            trackController.clickTrackView(command.getInsertIndex());
        } else {
            //调色设置
            TrackNodeBean selectNode = trackController.getSelectNode(1);
            if (!(selectNode instanceof ColorNodeBean)) {
                return;
            }
            ColorNodeBean oldNode = (ColorNodeBean) selectNode;

            // Name, number, timing and level are kept from the selected node; only the five color
            // values come from the dialog.
            ColorNodeBean nodeBean = ColorNodeBean.createColorNode(oldNode.getName(), oldNode.getNum(), selectNode.getStartTime(), selectNode.getEndTime(), selectNode.getLevel(), exposure, contrast, colorTemp, saturation,vignetting);
            if (apply) {
                ColorAddCommand command = new ColorAddCommand("ColorAddCommand");
                command.setColorNode(trackSelectPos, nodeBean);
                command.save();
            } else {
                // The update needs both the track position and the data position that the track
                // controller maps it to under the same key 1.
                int dataPos = trackController.getDataPosition(1, trackSelectPos);
                //设置调色
                ColorUpdateCommand command = new ColorUpdateCommand("ColorUpdateCommand");
                command.setColorNode(trackSelectPos, dataPos, nodeBean, oldNode);
                command.execute();
            }
        }
    }


    @Override
    public void dialogUpdateTrackColor(boolean apply, ColorMixNodeBean newData, ColorMixNodeBean oldData) {
        if (onUserOperate == null) {
            return;
        }
        stateController.pauseVideoAndFling();
        OnEditTrackController trackController = uiManager.getTrackController();
        int trackSelectPos = trackController.getTrackSelectPos();
        int dataPos = trackController.getDataPosition(1, trackSelectPos);
        if (trackSelectPos < 0) {
            return;
        }
        //调色设置
        TrackNodeBean selectNode = trackController.getSelectNode(1);
        if (!(selectNode instanceof ColorNodeBean)) {
            return;
        }
        ColorNodeBean oldNode = (ColorNodeBean) selectNode;
        ColorNodeBean nodeBean = ColorNodeBean.createColorNode(oldNode.getName(), oldNode.getNum(), selectNode.getStartTime(), selectNode.getEndTime(), selectNode.getLevel(), newData.exposure, newData.contrast, newData.colorTemp, newData.saturation, newData.vignetting);
        if (apply) {
            if (oldData == null) {
                return;
            }
            ColorNodeBean colorNodeBean = (ColorNodeBean) selectNode.copy();
            colorNodeBean.setColorTemperature(oldData.colorTemp);
            colorNodeBean.setContrast(oldData.contrast);
            colorNodeBean.setExposure(oldData.exposure);
            colorNodeBean.setSaturation(oldData.saturation);
            colorNodeBean.setVignetting(oldData.vignetting);
            //设置调色
            ColorUpdateCommand command = new ColorUpdateCommand("ColorUpdateCommand");
            command.setColorNode(trackSelectPos, dataPos, nodeBean, colorNodeBean);
            command.save();
        } else {
            //设置调色
            ColorUpdateCommand command = new ColorUpdateCommand("ColorUpdateCommand");
            command.setColorNode(trackSelectPos, dataPos, nodeBean, oldNode);
            command.execute();
        }
    }

    //创建一个调色节点
    private ColorNodeBean createColorNode(int exposure, int contrast, int colorTemp, int saturation,int vignetting) {
        long currentTime = getCurrentTime();
        long endTime = getNodeEndTime(currentTime);
        if (endTime - currentTime < 100) {
            //数据不合法,无法添加
            return null;
        }
        int num = 0;
        List<ColorNodeBean> colorTrackData = dataController.getColorTrackData();
        if (colorTrackData != null && !colorTrackData.isEmpty()) {
            for (ColorNodeBean bean : colorTrackData) {
                num = Math.max(num, bean.getNum());
            }
        }
        num += 1;

        return ColorNodeBean.createColorNode("Adjust " + num, num, currentTime, endTime, 0, exposure, contrast, colorTemp, saturation,vignetting);
    }


    //动画效果
    @Override
    public void dialogUpdateAnimation(boolean apply, boolean isAll, int index, AnimationItem newItem, AnimationItem oldItem, boolean isPause) {
        // Both items are required; if either is null the call does nothing, with no pause and no
        // command.
        Logger.LOGE(TAG, "=======更新动画===dialogUpdateAnimation" + "=index=" + index + ",updateAnimation=" + newItem + ",oldAnimation=" + oldItem);

        if (newItem == null || oldItem == null) {
            return;
        }


        AnimNodeBean newBean = new AnimNodeBean("" + newItem.getAnimationId(), newItem.getName());
        AnimNodeBean oldBean = new AnimNodeBean("" + oldItem.getAnimationId(), oldItem.getName());

        funUpdateAnimation(apply, isAll, index, newBean, oldBean, isPause);
    }

    /**
     * Same three branches as filters and colors. The preview branch also limits preview to the
     * node's frames minus the last, seeks one frame past its start, moves the time ruler to the
     * node's start in milliseconds and resumes.
     */
    private void funUpdateAnimation(boolean apply, boolean isAll, int index, AnimNodeBean newBean, AnimNodeBean oldBean, boolean isPause) {
        if (isPause) {
            stateController.pauseVideoAndFling();
        }
        if (apply && isAll) {
            List<AnimNodeBean> oldList = getAnimList();
            if (oldList == null) {
                return;
            }
            //更新老数据
            oldList.remove(index);
            oldList.add(index, oldBean);

            String name = dataController.getResources().getString(R.string.notice_apply_to_all);
            VideoAnimUpdateAllCommand command = new VideoAnimUpdateAllCommand(name);
            command.setAnimation(newBean, oldList);
            command.execute();
            command.save();
        } else if (apply) {
            //更新命令
            VideoAnimUpdateCommand command = new VideoAnimUpdateCommand("VideoAnimUpdateCommand");
            command.setNode(index, newBean, oldBean);
            command.save();
        } else {
            VideoAnimUpdateCommand command = new VideoAnimUpdateCommand("VideoAnimUpdateCommand");
            command.setNode(index, newBean, oldBean);
            command.execute();
            VideoNode videoNode = dataController.getVideoNode(index);
            if (videoNode == null) {
                return;
            }
            onUserOperate.operatePreviewRange(videoNode.getStartTimeInFrame(), videoNode.getEndTimeInFrame() - 1, true, true);
            onUserOperate.operateSeekTo(videoNode.getStartTimeInFrame() + 1, "dialogUpdateAnimation ");
            uiManager.getHsvController().updateCurrentTime(videoNode.getStartTimeInMill());
            onUserOperate.operateResumeVideo();
        }
    }

    /**
     * Reads each node's special effect type and name as its animation; a node without one gets id
     * -1 with the none label and missing nodes are skipped. Returns null for zero nodes.
     */
    private List<AnimNodeBean> getAnimList() {
        int filterCount = dataController.getVideoNodeCount();
        if (filterCount == 0) {
            return null;
        }
        List<AnimNodeBean> oldList = new ArrayList<>();
        String name = dataController.getResources().getString(R.string.notice_none);
        for (int i = 0; i < filterCount; i++) {
            VideoNode oldNode = dataController.getVideoNode(i);
            if (oldNode != null) {
                SpecialEffect effect = oldNode.getSpecialEffect();
                oldList.add(effect != null ? new AnimNodeBean(effect.getType(), effect.getName()) : new AnimNodeBean("-1", name));
            }
        }
        return oldList;
    }

    //转场
    @Override
    public void dialogUpdateTransition(boolean apply, boolean isAll, int index, TransitionItem newItem, TransitionItem oldItem, long newDuration) {
        // Edits the transition after the node at index. Calls for one index form a session whose
        // snapshots and single-node command are kept in fields until confirm or a switch of index.
        // A single-node call executes one command and saves it on confirm; apply-to-all executes a
        // command for every possible pair and always saves them as one macro. When not confirming,
        // playback then previews around the transition.
        Logger.LOGE(TAG, "dialogUpdateTransition,apply=" + apply + ",isAll=" + isAll + ",index=" + index + ",newItem=" + newItem + ",oldItem=" + oldItem + ",duration=" + newDuration);
        if (oldIndex != index) {
            clearTransitionOldData();
            oldIndex = index;
        }

        TransitionNodeBean newTransition, oldTransition;
        // A null item on either side stands for no transition.
        if (newItem != null) {
            newTransition = new TransitionNodeBean("" + newItem.getTransitionId(), newDuration, newItem.getName());
        } else {
            newTransition = TransitionLogicHelper.createNoneTransition();
        }

        if (oldItem != null) {
            oldTransition = new TransitionNodeBean("" + oldItem.getTransitionId(), oldItem.getDuration(), oldItem.getName());
        } else {
            oldTransition = TransitionLogicHelper.createNoneTransition();
        }

        stateController.pauseVideoAndFling();
        // All three lists are null only at the start of a session, so this records the track data
        // before the first change and keeps it through later previews.
        if (oldEffectNodeList == null && oldFilterNodeList == null && oldColorNodeList == null) {
            //保存三类节点数据,防止发生更改
            oldEffectNodeList = dataController.getEffectTrackData();
            oldFilterNodeList = dataController.getFilterTrackData();
            oldColorNodeList = dataController.getColorTrackData();
        }

        if (isAll) {
            int nodeCount = dataController.getVideoNodeCount();
            if (nodeCount <= 0) {
                return;
            }
            MacroCommand command = new MacroCommand(dataController.getResources().getString(R.string.notice_apply_to_all));
            for (int curIndex = 0; curIndex < nodeCount; curIndex++) {
                // The edited node reuses its session command, which was already executed; if no
                // single-node call came first, that node is left out.
                if (curIndex == oldIndex) {
                    //当前节点沿用单独替换的转场命令
                    if (curNodeTransUpdateCommand != null) {
                        command.addCommand(curNodeTransUpdateCommand);
                    }
                    continue;
                }
                VideoNode preNode = dataController.getVideoNode(curIndex - 1);
                VideoNode curNode = dataController.getVideoNode(curIndex);
                // A pair is skipped unless both the node and the one after it exist and have
                // assets, so the last node never gets a command, and also when calcTransitionInfo
                // reports that the pair cannot take a transition.
                if (curNode == null || curNode.getAsset() == null) {
                    continue;
                }
                VideoNode oldCurNode = (VideoNode) curNode.copy();
                VideoNode nextNode = dataController.getVideoNode(curIndex + 1);
                if (nextNode == null || nextNode.getAsset() == null) {
                    continue;
                }
                VideoNode oldNextNode = (VideoNode) nextNode.copy();

                TransitionDurationBean mInfo = TransitionLogicHelper.calcTransitionInfo(preNode, curNode, nextNode);
                if (!mInfo.canTransition()) {
                    continue;
                }
                VideoNode needUpdateCurNode = (VideoNode) curNode.copy();
                VideoNode needUpdateNextNode = (VideoNode) nextNode.copy();

                // A transition eats into both clips. The current node's timeline end and clip end
                // move back by leftConsume; the next node starts leftConsume earlier, ends left
                // plus right earlier, and its clip starts rightConsume later. With nodes 0 to 5000
                // and 5000 to 9000 ms, left 300 and right 200: the first ends at 4700, the second
                // runs 4700 to 8500 from clip time 200.
                if (mInfo.getLeftConsume() > 0 || mInfo.getRightConsume() > 0) {
                    long endTimeInMill0 = curNode.getEndTimeInMill();
                    long clipEndTimeInMill0 = curNode.getAsset().getClipEndTimeInMill();
                    needUpdateCurNode.setEndTime(endTimeInMill0 - mInfo.getLeftConsume());
                    needUpdateCurNode.getAsset().setClipEndTime(clipEndTimeInMill0 - mInfo.getLeftConsume());

                    long startTimeInMill1 = nextNode.getStartTimeInMill();
                    long endTimeInMill1 = nextNode.getEndTimeInMill();
                    long clipStartTimeInMill1 = needUpdateNextNode.getAsset().getClipStartTimeInMill();
                    needUpdateNextNode.setStartTime(startTimeInMill1 - mInfo.getLeftConsume());
                    needUpdateNextNode.setEndTime(endTimeInMill1 - mInfo.getLeftConsume() - mInfo.getRightConsume());
                    needUpdateNextNode.getAsset().setClipStartTime(clipStartTimeInMill1 + mInfo.getRightConsume());
                }

                TransitionEffect transition = curNode.getTransition();
                TransitionNodeBean lastNodeBean;
                if (transition != null) {
                    // The old value is the node's current transition, or none.
                    lastNodeBean = new TransitionNodeBean(transition.getTransitionType(), transition.getDurationMillis(), transition.getName());
                } else {
                    lastNodeBean = TransitionLogicHelper.createNoneTransition();
                }
                // The requested duration is capped per node by what that pair of clips allows.
                // Each node gets its own bean, so earlier commands keep their own duration.
                TransitionNodeBean nodeTransition = new TransitionNodeBean(newTransition.transitionId, Math.min(mInfo.getCurDuration(), newDuration), newTransition.name);
                //执行
                boolean isDeleteTrans = "-1".equals(newTransition.transitionId);
                VideoTransUpdateCommand nodeCommand = new VideoTransUpdateCommand(dataController.getResources().getString(R.string.notice_transition));
                nodeCommand.setCurNode(oldCurNode, isDeleteTrans ? oldCurNode : needUpdateCurNode);
                nodeCommand.setNextNode(oldNextNode, isDeleteTrans ? oldNextNode : needUpdateNextNode);
                nodeCommand.setTransitionNode(curIndex, lastNodeBean, nodeTransition);
                nodeCommand.setOldAuxiliaryNodeList(oldEffectNodeList, oldFilterNodeList, oldColorNodeList);
                // Only the command for the last pair (the node before the last) asks for a
                // refresh, so the whole batch redraws once.
                nodeCommand.setToRefresh(curIndex == nodeCount - 2);
                nodeCommand.execute();

                command.addCommand(nodeCommand);
            }
            // The macro is only saved, since each command in it was already executed; the session
            // is cleared even when apply is false.
            command.save();
            clearTransitionOldData();

        } else {
            // The previous node may be missing, as for index 0. Snapshots and the consume
            // adjustment happen only on the first call of a session; later calls of the same index
            // copy the nodes as they stand and use them unchanged as the new state.
            VideoNode preNode = dataController.getVideoNode(oldIndex - 1);
            VideoNode curNode = dataController.getVideoNode(oldIndex);
            if (curNode == null || curNode.getAsset() == null) {
                return;
            }
            VideoNode nextNode = dataController.getVideoNode(oldIndex + 1);
            if (nextNode == null || nextNode.getAsset() == null) {
                return;
            }

            //执行节点替换
            VideoNode needUpdateCurNode = (VideoNode) curNode.copy();
            VideoNode needUpdateNextNode = (VideoNode) nextNode.copy();
            if (oldPreviousNode == null && oldCurNode == null && oldNextNode == null) {
                if (preNode != null) {
                    oldPreviousNode = (VideoNode) preNode.copy();
                }
                oldCurNode = (VideoNode) curNode.copy();
                oldNextNode = (VideoNode) nextNode.copy();
                // Transition room is calculated from the snapshots; if none fits, the call returns
                // with no command and no preview.
                TransitionDurationBean mInfo = TransitionLogicHelper.calcTransitionInfo(oldPreviousNode, oldCurNode, oldNextNode);
                if (!mInfo.canTransition()) {
                    return;
                }
                if (mInfo.getLeftConsume() > 0 || mInfo.getRightConsume() > 0) {
                    long endTimeInMill0 = curNode.getEndTimeInMill();
                    long clipEndTimeInMill0 = curNode.getAsset().getClipEndTimeInMill();
                    needUpdateCurNode.setEndTime(endTimeInMill0 - mInfo.getLeftConsume());
                    needUpdateCurNode.getAsset().setClipEndTime(clipEndTimeInMill0 - mInfo.getLeftConsume());

                    long startTimeInMill1 = nextNode.getStartTimeInMill();
                    long endTimeInMill1 = nextNode.getEndTimeInMill();
                    long clipStartTimeInMill1 = needUpdateNextNode.getAsset().getClipStartTimeInMill();
                    needUpdateNextNode.setStartTime(startTimeInMill1 - mInfo.getLeftConsume());
                    needUpdateNextNode.setEndTime(endTimeInMill1 - mInfo.getLeftConsume() - mInfo.getRightConsume());
                    needUpdateNextNode.getAsset().setClipStartTime(clipStartTimeInMill1 + mInfo.getRightConsume());
                }
            }

            boolean isDeleteTrans = "-1".equals(newTransition.transitionId);
            VideoTransUpdateCommand command = new VideoTransUpdateCommand(dataController.getResources().getString(R.string.notice_transition));
            command.setCurNode(oldCurNode, isDeleteTrans ? oldCurNode : needUpdateCurNode);
            command.setNextNode(oldNextNode, isDeleteTrans ? oldNextNode : needUpdateNextNode);
            command.setTransitionNode(oldIndex, oldTransition, newTransition);
            command.setOldAuxiliaryNodeList(oldEffectNodeList, oldFilterNodeList, oldColorNodeList);
            command.execute();

            // Kept so an apply-to-all call in the same session can fold this node's change into
            // its macro.
            curNodeTransUpdateCommand = command;

            if (apply) {
                command.save();
                clearTransitionOldData();
            }
        }

        // Preview centers on the end frame of the node at oldIndex. If the duration converts to 30
        // frames and the node ends at frame 300, the range is 285 to 315 and playback starts at
        // 285, but never earlier than one frame after the node's start.
        if (!apply) {
            //预览转场所在区间
            VideoNode nextNode = dataController.getVideoNode(oldIndex);
            if (nextNode == null) {
                return;
            }
            int i = TrackCalHelper.timeToFrame(newDuration);

            onUserOperate.operatePreviewRange(nextNode.getEndTimeInFrame() - i / 2, nextNode.getEndTimeInFrame() + i / 2, true, true);
            int curFrame = nextNode.getEndTimeInFrame() - i / 2;
            curFrame = Math.max(curFrame, nextNode.getStartTimeInFrame() + 1);
            onUserOperate.operateSeekTo(curFrame,"dialogUpdateTransition");
            uiManager.getHsvController().updateCurrentTime(TrackCalHelper.frameToTime(curFrame));
            onUserOperate.operateResumeVideo();
        }
    }

    /**
     * Ends a transition session; the next call captures fresh snapshots and track lists.
     */
    private void clearTransitionOldData() {
        oldPreviousNode = null;
        oldCurNode = null;
        oldNextNode = null;
        oldEffectNodeList = null;
        oldFilterNodeList = null;
        oldColorNodeList = null;
        curNodeTransUpdateCommand = null;
    }

    //多轨道特效
    @Override
    public void dialogAddTrackEffect(boolean apply, int type, String id, String name, long currentTime) {
        // The caller passes the start time. With no selection, a new effect node from that time to
        // at most two seconds later is added, executed, previewed and selected, or nothing happens
        // if less than 100 ms fit. With a selection, the node under track key 3 is cast to an
        // effect node and rebuilt with the new id, type and name.
        if (onUserOperate == null) {
            return;
        }

        stateController.pauseVideoAndFling();
        OnEditTrackController trackController = uiManager.getTrackController();
        int trackSelectPos = trackController.getTrackSelectPos();
        if (trackSelectPos < 0) {
            //添加当前节点 (这个逻辑只针对管理多轨道特效)
            long endTime = getNodeEndTime(currentTime);
            if (endTime - currentTime < 100) {
                //数据不合法,无法添加
                return;
            }

            EffectNodeBean bean = EffectNodeBean.createEffectNode(name, id, type, 0, currentTime, endTime);
            EffectAddCommand command;
            command = new EffectAddCommand("EffectAddCommand");
            command.setEffectNode(-1, bean);
            command.execute();

            onUserOperate.operatePreviewRange(bean.getStartTimeInFrame() + 1, bean.getEndTimeInFrame() - 1, false, true);
            onUserOperate.operateSeekTo(bean.getStartTimeInFrame() + 1,"onItemAdd");
            onUserOperate.operateResumeVideo();
            //选中当前节点
            trackController.clickTrackView(command.getInsertIndex());

        } else {
            //修改多轨道特效的数据
            EffectNodeBean selectNode = (EffectNodeBean) trackController.getSelectNode(3);
            if (selectNode == null) {
                return;
            }
            EffectNodeBean nodeBean = EffectNodeBean.createEffectNode(name, id, type, selectNode.getLevel(), selectNode.getStartTime(), selectNode.getEndTime());
            if (apply) {
                //添加多轨道  id != -1 表示确实添加了,否则一直存在的就是原先的数据，不需要存储命令
                if (!"-1".equals(id)) {
                    EffectAddCommand command = new EffectAddCommand("EffectUpdateCommand");
                    command.setEffectNode(trackSelectPos, nodeBean);
                    command.save();
                }
            } else {
                //设置特效
                String nameText = dataController.getResources().getString(R.string.notice_replace_effect);
                // Preview replaces the selected node in place, with the selected node as the old
                // state, then plays the node's frames one frame in from each end.
                EffectUpdateCommand command = new EffectUpdateCommand(nameText);
                command.setEffectNode(trackSelectPos, nodeBean, selectNode);
                command.execute();

                onUserOperate.operatePreviewRange(nodeBean.getStartTimeInFrame() + 1, nodeBean.getEndTimeInFrame() - 1, false, true);
                onUserOperate.operateSeekTo(nodeBean.getStartTimeInFrame() + 1,"onItemAdd");
                onUserOperate.operateResumeVideo();
            }
        }


    }


    @Override
    public void dialogUpdateTrackEffect(boolean apply, int effectType, EffectItem newItem, EffectItem oldItem, EffectNodeBean nextNode) {
        stateController.pauseVideoAndFling();

        OnEditTrackController trackController = uiManager.getTrackController();
        int trackSelectPos = trackController.getTrackSelectPos();
        EffectNodeBean effectNodeBean;
        if (trackSelectPos < 0) {
            effectNodeBean = (EffectNodeBean) nextNode.copy();
        } else {
            effectNodeBean = (EffectNodeBean) trackController.getSelectNode(3);
        }
        if (effectNodeBean == null) {
            return;
        }
        EffectNodeBean nodeBean = EffectNodeBean.createEffectNode(newItem.getName(), newItem.getEffectId() + "", newItem.getEffectType(), effectNodeBean.getLevel(),
                effectNodeBean.getStartTime(), effectNodeBean.getEndTime());

        if (apply) {
            if (oldItem == null) {
                return;
            }
            EffectNodeBean nodeBeanOld = (EffectNodeBean) effectNodeBean.copy();
            nodeBeanOld.setEffectId(oldItem.getEffectId() + "");
            nodeBeanOld.setEffectType(oldItem.getEffectType());
            nodeBeanOld.setName(oldItem.getName());

            String name = dataController.getResources().getString(R.string.notice_replace_effect);
            EffectUpdateCommand command = new EffectUpdateCommand(name);
            command.setEffectNode(effectType, nodeBean, nodeBeanOld);
            command.save();
        } else {
            // With nothing selected the preview adds a node; with a selection it replaces it. Both
            // then play the node's frames one frame in from each end.
            if (trackSelectPos < 0) {
                //没有节点,添加
                EffectAddCommand command = new EffectAddCommand("EffectUpdateCommand");
                command.setEffectNode(effectType, nodeBean);
                command.execute();
                onUserOperate.operatePreviewRange(nodeBean.getStartTimeInFrame() + 1, nodeBean.getEndTimeInFrame() - 1, false, true);
                onUserOperate.operateSeekTo(nodeBean.getStartTimeInFrame() + 1,"onItemAdd");
                onUserOperate.operateResumeVideo();
            } else {
                //更新多轨道特效
                String name = dataController.getResources().getString(R.string.notice_replace_effect);
                EffectUpdateCommand command = new EffectUpdateCommand(name);
                command.setEffectNode(trackSelectPos, nodeBean, effectNodeBean);
                command.execute();
                onUserOperate.operatePreviewRange(nodeBean.getStartTimeInFrame() + 1, nodeBean.getEndTimeInFrame() - 1, false, true);
                onUserOperate.operateSeekTo(nodeBean.getStartTimeInFrame() + 1,"onItemAdd");
                onUserOperate.operateResumeVideo();
            }
        }

        Logger.LOGE(TAG, "  dialogUpdateTrackEffect  " + newItem + "," + trackSelectPos);
    }

    @Override
    public void dialogDeleteTrackEffect(boolean apply, EffectItem newItem, EffectItem oldItem, EffectNodeBean nextBean) {
        // The delete command is fixed on the first call: later preview calls execute the same
        // command again, even if the selection or nextBean have changed. A confirm saves it and
        // discards it, so the next call builds a new one.
        stateController.pauseVideoAndFling();

        int trackSelectPos = uiManager.getTrackController().getTrackSelectPos();
        if (effectDeleteCommand == null) {
            //首次调用时创建删除命令
            effectDeleteCommand = new EffectDeleteCommand("EffectDeleteCommand");
            effectDeleteCommand.setDeleteIndex(trackSelectPos);
            effectDeleteCommand.setDeleteNode(nextBean);
        }
        if (apply) {
            effectDeleteCommand.save();
            effectDeleteCommand = null;
        } else {
            effectDeleteCommand.execute();
        }
    }


    /**
     * Pauses and hands the request to the user-operation handler; when type 0 is confirmed the
     * time ruler returns to 0.
     */
    @Override
    public void dialogAiMontage(int type, boolean apply, boolean toEdit) {

        if (onUserOperate == null) {
            return;
        }
        stateController.pauseVideoAndFling();
        onUserOperate.operateAiMontage(type, apply, toEdit);

        if (type == 0 && apply) {
            //进度回到开头
            uiManager.getHsvController().updateCurrentTime(0);
        }
    }

    /**
     * A refresh only restarts playback from frame 0 and does not forward the template; otherwise
     * the template request is forwarded, and a confirmed type 0 also moves the time ruler to 0.
     */
    @Override
    public void dialogAiTemplate(int type, boolean apply, boolean refresh, VideoTemplate template) {

        if (onUserOperate == null) {
            return;
        }
        stateController.pauseVideoAndFling();

        if (refresh) {
            //更新预览刻度到 0
            onUserOperate.operateSeekTo(0, "dialogAiTemplate");
            uiManager.getHsvController().updateCurrentTime(0);
            onUserOperate.operateResumeVideo();

        } else {
            onUserOperate.operateAiTemplate(type, apply, template);
            if (type == 0 && apply) {
                uiManager.getHsvController().updateCurrentTime(0);
            }
        }
    }


    @Override
    public void dialogAudioRhythmCuts(AudioNodeBean bean) {
        // The position the track controller gives for the bean indexes the audio track data, so
        // both lists must share the same order.
        int position = uiManager.getTrackController().getItemPosition(bean);
        if (position < 0) {
            return;
        }

        List<AudioNodeBean> bgmData = dataController.getAudioTrackData();
        if (bgmData == null) {
            return;
        }

        String newRhythm = bean.usedRhythm;
        final String newCuts = bean.rhythmCuts;
        AudioNodeBean oldNode = bgmData.get(position);
        String oldRhythm = oldNode.usedRhythm;
        String oldCuts = oldNode.rhythmCuts;
        // A change is skipped only when both old values are non-null and equal to the new ones; if
        // either old value is null, a command is always created, executed and saved at once.
        if (oldRhythm != null && oldRhythm.equals(newRhythm) && oldCuts != null && oldCuts.equals(newCuts)) {
            Logger.LOGE("the old music rhythm and new music rhythm is same");
            return;
        }

        AudioCutsUpdateCommand command = new AudioCutsUpdateCommand(dataController.getResources().getString(R.string.notice_match_cut));
        command.setOldUsedRhythm(oldNode.usedRhythm, oldNode.rhythmCuts);
        command.setNewUsedRhythm(bean.usedRhythm, bean.rhythmCuts);
        command.execute();
        command.save();
    }

    @Override
    public void dialogUpdateCurTime(long adjustCurTime) {
        if (onUserOperate == null) {
            return;
        }
        int frame = TrackCalHelper.timeToFrame(adjustCurTime);
        stateController.pauseVideoAndFling();
        onUserOperate.operateSeekTo(frame,"dialogUpdateCurTime TYPE_BEATS");
        //top 进度条也需要同步
        uiManager.getHsvController().updateCurrentTime(adjustCurTime);
    }

    /**
     * Shows the message as an error toast when a notify controller is set.
     */
    @Override
    public void dialogToastShowError(String info) {
        if (notifyController != null) {
            notifyController.onShowErrorToast(info);
        }
    }


    /**
     * Returns 0 when there is no data controller; otherwise the fill scale of the node at
     * nodeIndex, or 1.0 if that node or its asset is missing.
     */
    @Override
    public float calScaleValue(int nodeIndex) {
        if (dataController != null) {
            return calScaleValue(dataController.getVideoNode(nodeIndex));
        }
        return 0f;
    }

    //获取节点结束时间
    private long getNodeEndTime(long start) {
        final long total = getTotalTime();
        final long end = Math.min(start + 2000L, total);
        Logger.LOGE(TAG, " 获取添加节点的结束时间 endTime=" + end + ",totalTime=" + total);
        return end;
    }

    //获取当前进度指示器时间
    private long getCurrentTime() {
        return TrackCalHelper.frameToTime(dataController.getCurrentFrame());
    }

    //获取总时间
    private long getTotalTime() {
        return dataController.getTotalDuration();
    }

    /**
     * Computes the scale that makes the clip fill the preview surface, starting from the size at
     * which it fits inside it at scale 1. A node without an asset gets 1.0.
     */
    private float calScaleValue(VideoNode videoNode) {
        //计算铺满预览区域所需的缩放值
        float newScale;
        if (videoNode != null && videoNode.getAsset() != null) {
            BaseAsset asset = videoNode.getAsset();
            int dWidth = asset.getOriginalWidth();
            int dHeight = asset.getOriginalHeight();
            // A stored size of zero makes it read the real size from the media source.
            if (dWidth == 0 || dHeight == 0) {
                //通过资源路径计算真实的 width,height
                int[] sizeArray = MediaMetadataUtils.extractMediaSize(mContext, Uri.parse(asset.getSourcePath()), asset.isVideo());
                dWidth = sizeArray[0];
                dHeight = sizeArray[1];
                Logger.LOGE(TAG, "===updateSliceScale==资源真实尺寸=dWidth=" + dWidth + ",dHeight=" + dHeight);
            } else {
                Logger.LOGE(TAG, "===updateSliceScale==查询数据库尺寸=dWidth=" + dWidth + ",dHeight=" + dHeight);
            }
            int[] surfaceWh = new int[2];
            dataController.getSurfaceWH(surfaceWh);
            int vWidth = surfaceWh[0];
            int vHeight = surfaceWh[1];

            // Fit-inside size first: a 1920x1080 clip on a 1080x1920 surface gets min(0.5625,
            // 1.78) and becomes 1080x607, truncated to int by the compound assignment.
            float wScale = vWidth * 1.0f / dWidth;
            float hScale = vHeight * 1.0f / dHeight;
            float scale = Math.min(wScale, hScale);
            dWidth *= scale;
            dHeight *= scale;
            Logger.LOGE(TAG, "===updateSliceScale==计算SDK当前预览(Scale==1)时的尺寸=dWidth=" + dWidth + ",dHeight=" + dHeight);

            //比较视频与预览的宽高比
            boolean alignHeight = dWidth * vHeight > dHeight * vWidth;
            if (alignHeight) {
                //按照高度缩放
                newScale = vHeight * 1.0f / dHeight;
                Logger.LOGE(TAG, "===updateSliceScale==按预览高度缩放=ratio=" + newScale);
            } else {
                //按照宽度缩放
                newScale = vWidth * 1.0f / dWidth;
                Logger.LOGE(TAG, "===updateSliceScale==按预览宽度缩放=ratio=" + newScale);
            }

            //限制缩放范围在 1.0 ~ 4.0
            if (newScale > 4.0f) {
                newScale = 4.0f;
            }
            if (newScale < 1.0f) {
                newScale = 1.0f;
            }

            Logger.LOGE(TAG, "===updateSliceScale=," +
                    "视频dWidth=" + dWidth + ",dHeight=" + dHeight + ",预览vWidth=" + vWidth + ",vHeight=" + vHeight + ",newScale=" + newScale);
        } else {
            newScale = 1.0f;
        }

        return newScale;

    }

    //显示识别音频节拍引导
    private void showAlignTourGuideView() {
        // Shown at most once: the shared preference flag is checked first and only set when the
        // guide is dismissed. It needs the context to be the edit activity and shifts its top by
        // the status bar height on adjusted notch screens.
        VideoEditorSharedPreUtil preUtil = VideoEditorSharedPreUtil.getInstance();
        if (preUtil.getTourGuideAudioAlignShown()) {
            return;
        }

        EditActivity activity = null;
        if (mContext instanceof EditActivity) {
            activity = (EditActivity) mContext;
        }
        if (activity == null) {
            return;
        }

        int top = 0;
        if (activity.isAdjustedNotchScreen()) {
            top = DensityUtil.getStatusBarHeight(activity);
        }

        View tipsView = LayoutInflater.from(mContext).inflate(R.layout.view_tour_guide_audio_align, (ViewGroup) activity.getWindow().getDecorView(), false);

        OnEditMenuController menuController = uiManager.getMenuController();
        // Highlights a menu item with a rounded rectangle and the tips view aligned to its top
        // right; posting delays display until after the current layout pass.
        new GuideViewHelper(activity).addView(menuController.getMenuItemView(12368), new TopRightAlignStyle(tipsView))
                .offsetScreenTop(top)
                .type(LightType.RoundRectangle)
                .rectRadius(DensityUtil.dip2Px(activity, 8))
                .autoNext()
                .onDismiss(() -> preUtil.saveTourGuideAudioAlignShown(true))
                .postShow();
    }


    /**
     * Releases the dialog UI manager's resources.
     */
    public void destroy() {
        if (editDialogUIManager != null) {
            editDialogUIManager.destroy();
        }
    }
}
