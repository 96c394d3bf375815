/*
 * Routes clicks on the editor's second-level menu dock. Each menu id maps to a handler that reads
 * the current selection from the track, video or data controllers. The handler then opens a dialog
 * through the dialog controller, switches the multitrack area, or builds an edit command that is
 * configured, executed and saved. initEditMenuListener installs the listeners and does nothing
 * when the view is null. A click is dropped while the video strip reports a move or drag, or while
 * onUserOperate or stateController is null. Every click that passes those guards goes to
 * trackerItemClick, and back and item-show events are also reported through the Tracker singleton.
 * The remaining public methods forward show, pop, update and back requests to the MenuDockerView
 * and do nothing when it is null.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.expend;

import android.view.View;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.module.videoeditor.command.audio.AudioCutsAlignCommand;
import com.peldezo.android.module.videoeditor.command.audio.AudioFadeInAddCommand;
import com.peldezo.android.module.videoeditor.command.audio.AudioFadeInDeleteCommand;
import com.peldezo.android.module.videoeditor.command.audio.AudioFadeOutAddCommand;
import com.peldezo.android.module.videoeditor.command.audio.AudioFadeOutDeleteCommand;
import com.peldezo.android.module.videoeditor.command.audio.AudioNodeDeleteCommand;
import com.peldezo.android.module.videoeditor.command.audio.AudioNodeSplitCommand;
import com.peldezo.android.module.videoeditor.command.color.ColorDeleteCommand;
import com.peldezo.android.module.videoeditor.command.effect.EffectCopyCommand;
import com.peldezo.android.module.videoeditor.command.effect.EffectDeleteCommand;
import com.peldezo.android.module.videoeditor.command.filter.FilterDeleteCommand;
import com.peldezo.android.module.videoeditor.command.video.VideoNodeCopyCommand;
import com.peldezo.android.module.videoeditor.command.video.VideoNodeDeleteCommand;
import com.peldezo.android.module.videoeditor.command.video.VideoNodeSplitCommand;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.video.ColorMixInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.FilterInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.PictureInfo;
import com.peldezo.android.module.videoeditor.meta_data.video.SpecialEffect;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditChildManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditUIManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditHsvController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditMenuController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditVideoController;
import com.peldezo.android.widget.docker.MenuDockerView;
import com.peldezo.android.widget.docker.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 二级菜单管理类
 */

public class EditMenuManager extends EditChildManager<MenuDockerView> implements OnEditMenuController {
    /**
     * Log tag built from the simple class name.
     */
    public static final String TAG = EditMenuManager.class.getSimpleName();

    /**
     * Hands the dock view and the UI manager to EditChildManager. The view, uiManager and the
     * controllers used below (stateController, dataController, notifyController, onUserOperate)
     * are not declared here, so they come from that superclass.
     */
    public EditMenuManager(MenuDockerView view, EditUIManager editUIManager) {
        super(view, editUIManager);
    }

    /**
     * Installs the click, level-back and item-show listeners on the dock. With a null view nothing
     * is installed, so the dock never reaches any handler in this class.
     */
    public void initEditMenuListener() {
        if (null == view) {
            return;
        }
        view.setOnItemClickListener(new MenuDockerView.OnItemClickListener() {

            @Override
            public void onLevelBack(View v, final MenuItem backMenu, final MenuItem menu) {
                // Selection and track state are restored first, then the back event is reported
                // through trackerBackClick.
                funClickLevelBack(backMenu, menu);
                trackerBackClick(backMenu, menu);
            }

            @Override
            public void onItemClick(View v, final MenuItem menuItem) {
                // Each guard below silently drops the click. The handlers dereference view,
                // onUserOperate and stateController without checking them again: onUserOperate in
                // the music handlers, stateController in almost all of them.
                if (view == null) {
                    return;
                }
                if (null == onUserOperate) {
                    return;
                }
                if (null == stateController) {
                    return;
                }
                // Clicks that arrive while the video controller reports a move or drag are
                // ignored, so no dialog or command starts in the middle of that gesture.
                if (uiManager.getVideoController().isMoveOrDrag()) {
                    return;
                }
                OnEditTrackController trackController = uiManager.getTrackController();
                // selectIndex is the selected track position. Only the 12384 delete case uses it.
                int selectIndex = trackController.getTrackSelectPos();
                // The node selected under track type 2 is fetched once here. It is cast to
                // AudioNodeBean for the 12352, 12368 and 12304 handlers. A null result passes
                // through the cast, and each of those handlers tests for null itself.
                TrackNodeBean selectNode = trackController.getSelectNode(2);

                int menuId = menuItem.id;
                Logger.LOGE(TAG, " 菜单栏 点击item哟 " + menuId + "," + menuItem);
                // Routing is by raw menu id. The filter and adjust ids come in pairs (768/1024,
                // 784/1040, 785/1041, 786/1042, 800/1056, 801/1057, 802/1058), so two ids reach
                // each of those handlers. Ids without a case fall to default and only reach the
                // tracking call.
                switch (menuId) {
                    case 4096:
                        funAiClick();
                        break;
                    case 4112:
                        // The extra argument comes from casting the view's Context to
                        // OnDataProvider, so this case requires the hosting context to implement
                        // that interface.
                        uiManager.getDialogController().showDialog(11, 1, ((com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataProvider) view.getContext()).getTemplateType());
                        break;
                    case 2560:
                        funTransformClick();
                        break;
                    case 2304:
                        funRatioClick();
                        break;
                    case 256:
                        funClipsClick();
                        break;
                    case 272:
                        funAdjustVideoAnimation();
                        break;
                    case 320:
                        funAdjustVideoFilter();
                        break;
                    case 336:
                        funAdjustVideoColorMix();
                        break;
                    case 352:
                        funAdjustVideoVolume();
                        break;
                    case 384:
                        funAdjustVideoReplace();
                        break;
                    case 416:
                        funAdjustVideoSplit();
                        break;
                    case 400:
                        funAdjustVideoCopy();
                        break;
                    case 368:
                        funAdjustVideoDelete();
                        break;
                    // 滤镜、调色
                    case 768:
                    case 1024:
                        funFilterClick();
                        break;
                    case 784:
                    case 1040:
                        funFilterAddFilter();
                        break;
                    case 785:
                    case 1041:
                        funFilterReplaceFilter();
                        break;
                    case 786:
                    case 1042:
                        funFilterDeleteFilter();
                        break;
                    case 800:
                    case 1056:
                        funFilterAddAdjust();
                        break;
                    case 801:
                    case 1057:
                        funAdjustReplaceAdjust();
                        break;
                    case 802:
                    case 1058:
                        funAdjustDeleteAdjust();
                        break;
                    //特效
                    case 512:
                        funEffectClick();
                        break;
                    case 528:
                        funEffectAddEffect();
                        break;
                    // 音乐
                    case 1280:
                        funMusicClick();
                        break;
                    case 1296:
                        funMusicAdd();
                        break;
                    case 1312:
                        funMusicExport();
                        break;
                    // 公共
                    case 8208:
                        funCommonReplaceClick();
                        break;
                    case 8224:
                        funCommonCopyClick();
                        break;
                    case 8240:
                        funCommonDeleteClick();
                        break;
                    // 音频
                    case 12336:
                        funAudioSplit();
                        break;
                    case 12352:
                        funAudioBeats((AudioNodeBean) selectNode);
                        break;
                    case 12368:
                        funAudioAlign((AudioNodeBean) selectNode);
                        break;
                    case 12304:
                        funAudioVolume((AudioNodeBean) selectNode);
                        break;
                    case 12320:
                        funAudioFade();
                        break;
                    case 12321:
                        funAudioFadeIn();
                        break;
                    case 12322:
                        funAudioFadeOut();
                        break;
                    case 12384:
                        funAudioDelete(selectIndex);
                        break;

                    default:
                        break;
                }
                // Tracking runs after the handler for every click that passed the guards,
                // including ids that hit default. trackerItemClick decides which ids actually
                // produce a report.
                trackerItemClick(menuItem);

            }
        });

        // Each time the dock shows a menu item it asks trackerMenuExposure to report it. Only a
        // handful of ids produce an exposure event.
        view.setOnItemShowListener(new MenuDockerView.OnItemShowListener() {
            @Override
            public void onItemShow(MenuItem menuItem) {
                trackerMenuExposure(menuItem);
            }
        });
    }

    /**
     * Deletes the selected adjust node. The track position is translated into a data position with
     * getDataPosition(1, …), and both values go to a ColorDeleteCommand whose notice text comes
     * from a string resource. The command is executed and then saved, the same order every command
     * in this class follows.
     */
    private void funAdjustDeleteAdjust() {
        OnEditTrackController trackController = uiManager.getTrackController();
        int selectIndex = trackController.getTrackSelectPos();
        int dataIndex = trackController.getDataPosition(1, selectIndex);
        // A negative track position means nothing is selected, so no command is built.
        if (selectIndex < 0) {
            return;
        }
        String message = dataController.getResources().getString(R.string.notice_delete_adjust);
        ColorDeleteCommand command = new ColorDeleteCommand(message);
        command.setDeleteIndex(selectIndex, dataIndex);
        command.execute();
        command.save();
    }

    /**
     * Reopens adjust dialog 4 for the selected color node, prefilled with its exposure, contrast,
     * temperature, saturation and vignetting as integers. pauseVideoAndFling is called before the
     * selection is read.
     */
    private void funAdjustReplaceAdjust() {
        OnEditTrackController trackController = uiManager.getTrackController();
        int trackType = trackController.getTrackType();
        stateController.pauseVideoAndFling();
        TrackNodeBean selectNode = trackController.getSelectNode(trackType);
        if (null == selectNode) {
            Logger.LOGE(TAG, " funCommonReplaceClick error  selectNode==null");
            return;
        }
        // Only a ColorNodeBean opens the dialog; any other node type leaves the method with no
        // effect. The dialog gets false where funFilterAddAdjust passes true, and -1 as the last
        // argument.
        if(selectNode instanceof ColorNodeBean){
            ColorNodeBean colorNodeBean = (ColorNodeBean) selectNode;
            int exposure = colorNodeBean.getExposure();
            int contrast = colorNodeBean.getContrast();
            int temperature = colorNodeBean.getColorTemperature();
            int saturation = colorNodeBean.getSaturation();
            int vignetting = colorNodeBean.getVignetting();
            uiManager.getDialogController().showDialog(4,0, exposure, contrast, temperature,saturation,vignetting,false,false,-1);
        }
    }

    /**
     * Deletes the filter at the selected track position with a FilterDeleteCommand carrying a
     * resource notice. Unlike funAdjustDeleteAdjust, only the track position is passed, with no
     * data-position lookup.
     */
    private void funFilterDeleteFilter() {
        OnEditTrackController trackController = uiManager.getTrackController();
        int selectIndex = trackController.getTrackSelectPos();
        if (selectIndex < 0) {
            return;
        }
        String message = dataController.getResources().getString(R.string.notice_delete_filter);
        FilterDeleteCommand command = new FilterDeleteCommand(message);
        command.setDeleteIndex(selectIndex);
        command.execute();
        command.save();
        Logger.LOGE("TrackFilterCheck", " delete index=" + selectIndex);
    }


    /**
     * Reopens filter dialog 3 for the selected node, passing its filter id as an int with false,
     * false and -1. funFilterAddFilter opens the same dialog with 0, false, true and -1.
     */
    private void funFilterReplaceFilter() {
        OnEditTrackController trackController = uiManager.getTrackController();
        int trackType = trackController.getTrackType();
        stateController.pauseVideoAndFling();

        TrackNodeBean selectNode = trackController.getSelectNode(trackType);
        if (null == selectNode) {
            Logger.LOGE(TAG, " funCommonReplaceClick error  selectNode==null");
            return;
        }
        // The node is cast straight to FilterNodeBean, and its id goes through Integer.parseInt,
        // so the id string is expected to hold a decimal integer.
        FilterNodeBean filterNodeBean = (FilterNodeBean) selectNode;
        String filterId = filterNodeBean.getFilterId();
        int id = Integer.parseInt(filterId);
        uiManager.getDialogController().showDialog(3,0, id, false, false, -1);
    }

    /**
     * Opens effect dialog 7 in replace form with the selected track position, the effect id parsed
     * to int, false, a zero time and the node itself. funEffectAddEffect opens the same dialog
     * with the effect count, -1, true, the playhead time and null.
     */
    private void funCommonReplaceClick() {
        OnEditTrackController trackController = uiManager.getTrackController();
        int trackType = trackController.getTrackType();
        stateController.pauseVideoAndFling();
        EffectNodeBean effectNodeBean = (EffectNodeBean) trackController.getSelectNode(trackType);
        if (null == effectNodeBean) {
            Logger.LOGE(TAG, " funCommonReplaceClick error  selectNode==null");
            return;
        }
        String effectId = effectNodeBean.getEffectId();
        int id = Integer.parseInt(effectId);
        uiManager.getDialogController().showDialog(7,0, trackController.getTrackSelectPos(), id, false, 0L, effectNodeBean);
    }

    /**
     * Duplicates the selected effect. A command is built only when the track position is
     * non-negative and getSelectNode(3) returns a node.
     */
    private void funCommonCopyClick() {
        OnEditTrackController trackController = uiManager.getTrackController();
        int selectIndex = trackController.getTrackSelectPos();
        if (selectIndex < 0) {
            return;
        }
        EffectNodeBean selectNode = (EffectNodeBean) trackController.getSelectNode(3);
        if (null == selectNode) {
            return;
        }
        EffectCopyCommand command = new EffectCopyCommand("EffectCopyCommand");
        command.setCopyNode(selectNode);
        command.execute();
        command.save();

        // After the copy is saved, the track view is clicked at the index the command reports for
        // the inserted node, so the new copy becomes the clicked node.
        trackController.clickTrackView(command.getInsertIndex());
    }

    /**
     * Deletes the effect at the selected track position. Only the position is checked; the node
     * itself is never looked up.
     */
    private void funCommonDeleteClick() {
        OnEditTrackController trackController = uiManager.getTrackController();
        int selectIndex = trackController.getTrackSelectPos();
        if (selectIndex < 0) {
            return;
        }

        EffectDeleteCommand command = new EffectDeleteCommand("EffectDeleteCommand");
        command.setDeleteIndex(selectIndex);
        command.execute();
        command.save();
    }

    /**
     * Opens adjust dialog 4 in add form with all five values at 0 and -1 as the last argument. If
     * the playhead is too close to the end, a failure toast is shown instead.
     */
    private void funFilterAddAdjust() {
        // checkPositionAvailable returns true when fewer than 3 frames remain, and here that means
        // the add is refused.
        if (checkPositionAvailable()) {
            stateController.showToast(VidaApplication.getContext().getString(R.string.edit_track_add_node_fail));
            return;
        }

        stateController.pauseVideoAndFling();
        uiManager.getDialogController().showDialog(4,0, 0, 0, 0, 0, 0, false, true,-1);
    }

    /**
     * Switches the multitrack area to the effect track. The track is initialised only when the
     * current track type is not 3, so clicking again while on it does not re-initialise it. The
     * EFFECT auxiliary line is then hidden.
     */
    private void funEffectClick() {
        OnEditTrackController trackController = uiManager.getTrackController();
        int trackType = trackController.getTrackType();
        if (trackType != 3) {
            trackController.initEffectTrack();
        }
        stateController.pauseVideoAndFling();
        stateController.showMultiTrack(true);
        OnEditLineController lineController = uiManager.getLineController();
        lineController.visibleAuxiliaryLine(TrackType.EFFECT, false);
    }

    /**
     * Starts adding an effect at the playhead, after the same end-of-timeline check as the filter
     * and adjust add actions.
     */
    private void funEffectAddEffect() {
        if (checkPositionAvailable()) {
            stateController.showToast(VidaApplication.getContext().getString(R.string.edit_track_add_node_fail));
            return;
        }
        stateController.pauseVideoAndFling();
        long currentTime = getCurrentTime();
        List<EffectNodeBean> effectTrackData = dataController.getEffectTrackData();
        // A null effect list counts as 0 effects; with 4 effects present the dialog receives 4.
        int effectSize = effectTrackData == null ? 0 : effectTrackData.size();
        uiManager.getDialogController().showDialog(7,0, effectSize, -1, true, currentTime, null);
    }

    /**
     * Converts the data controller's current frame into a time with TrackCalHelper.frameToTime.
     * Only funEffectAddEffect uses it.
     */
    private long getCurrentTime() {
        int curFrame = dataController.getCurrentFrame();
        return TrackCalHelper.frameToTime(curFrame);
    }

    /**
     * Restores state when the user leaves a menu level. Selection is reset unless the menu being
     * left is 12320, the id that funAudioFade and showFadeMenu open. Backing out of that menu
     * keeps the current selection.
     */
    private void funClickLevelBack(MenuItem backMenu, MenuItem menu) {
        if (backMenu.id != 12320) {
            stateController.resetSelectState(false);
        }
        // Track state is reset against the second menu argument. Auxiliary lines are then shown
        // again, but only when the track area reports itself hidden.
        stateController.resetTrackState(menu);

        OnEditTrackController trackController = uiManager.getTrackController();
        boolean isTrackVisible = trackController.getVisibleState();
        if (!isTrackVisible) {
            uiManager.getLineController().visibleAllAuxiliaryLines(true);
        }
    }


    /**
     * Opens filter dialog 3 in add form (0, false, true, -1), unless fewer than 3 frames remain
     * before the end.
     */
    private void funFilterAddFilter() {
        if (checkPositionAvailable()) {
            stateController.showToast(VidaApplication.getContext().getString(R.string.edit_track_add_node_fail));
            return;
        }
        stateController.pauseVideoAndFling();
        uiManager.getDialogController().showDialog(3,0, 0, false, true, -1);
    }

    /**
     * Switches to the filter/color track, initialising it only when the current track type is not
     * 1. Both the FILTER and COLOR auxiliary lines are then hidden.
     */
    private void funFilterClick() {
        OnEditTrackController trackController = uiManager.getTrackController();
        int trackType = trackController.getTrackType();
        if (trackType != 1) {
            trackController.initFilterColorTrack();
        }
        Logger.LOGE("funFilterClick", " 点击了滤镜-调色哟 trackType="+trackType);
        stateController.pauseVideoAndFling();
        stateController.showMultiTrack(true);
        OnEditLineController lineController = uiManager.getLineController();
        lineController.visibleAuxiliaryLine(TrackType.FILTER, false);
        lineController.visibleAuxiliaryLine(TrackType.COLOR, false);
    }

    /**
     * Selects a video node with the edit view flag set, through funSelectVideoNode with
     * STATE_SELECT.
     */
    private void funClipsClick() {
        stateController.pauseVideoAndFling();
        funSelectVideoNode(true, NodeState.STATE_SELECT);
    }

    /**
     * Marks the current video node with STATE_MARK and the edit flag off. It then opens dialog 8
     * for the node at the video controller's selected position.
     */
    private void funTransformClick() {
        stateController.pauseVideoAndFling();
        funSelectVideoNode(false, NodeState.STATE_MARK);
        if (null == view) return;
        int curVideoIndex = uiManager.getVideoController().getSelectPosition();
        if (curVideoIndex < 0) {
            return;
        }
        VideoNode videoNode = dataController.getVideoNode(curVideoIndex);
        if (videoNode == null) {
            return;
        }
        Logger.LOGE(TAG, "  转换展示视频Node " + videoNode);
        PictureInfo pictureInfo = videoNode.getPictureInfo();
        // Scale defaults to 1 when the node has no PictureInfo.
        float scale = 1;
        if (pictureInfo != null) {
            scale = pictureInfo.getScale();
        }
        // videoNodeCount is filled from getCurVideoNodeIndex(), the same value funSelectVideoNode
        // starts from.
        int videoNodeCount = dataController.getCurVideoNodeIndex();
        uiManager.getDialogController().showDialog(8, 1,scale, videoNode.isEnding(), videoNodeCount);

    }

    /**
     * Opens dialog 2 with the current aspect ratio from the data controller.
     */
    private void funRatioClick() {
        stateController.pauseVideoAndFling();
        uiManager.getDialogController().showDialog(2,1, dataController.getAspectRatio());
    }

    /**
     * Export is handed to onUserOperate, which onItemClick has already checked for null.
     */
    private void funMusicExport() {
        stateController.pauseVideoAndFling();
        onUserOperate.operateExportMusic();
    }

    /**
     * Adding music is handed to onUserOperate after pausing; onItemClick has already checked it
     * for null.
     */
    private void funMusicAdd() {
        stateController.pauseVideoAndFling();
        onUserOperate.operateAddMusic();
    }

    /**
     * Initialises the audio track on every click and calls showMultiTrack(false). Unlike the
     * filter and effect entries, it does not pause first.
     */
    private void funMusicClick() {
        OnEditTrackController trackController = uiManager.getTrackController();
        trackController.initAudioTrack();
        stateController.showMultiTrack(false);
    }

    /**
     * Deletes the audio node at selectIndex, the track position onItemClick read before its
     * switch. The node is fetched again with getSelectNode(2) so the command can carry it; a null
     * node aborts the delete.
     */
    private void funAudioDelete(int selectIndex) {
        if (selectIndex < 0) {
            Logger.LOGE(TAG, "没有选中的音频节点");
            return;
        }
        stateController.pauseVideoAndFling();
        OnEditTrackController trackController = uiManager.getTrackController();
        TrackNodeBean selectNode = trackController.getSelectNode(2);
        if (null == selectNode) {
            return;
        }
        AudioNodeDeleteCommand command =
                new AudioNodeDeleteCommand(dataController.getResources().getString(R.string.notice_delete));

        command.setNodeIndex(selectIndex);
        // If the selected node is some other TrackNodeBean, the command still runs with only the
        // index set.
        if (selectNode instanceof AudioNodeBean) {
            command.setAudioNode((AudioNodeBean) selectNode);
        }
        command.execute();
        command.save();
    }

    /**
     * Splits the selected audio node at the time reported by the hsv controller, then brings the
     * selected track item to the front.
     */
    private void funAudioSplit() {
        stateController.pauseVideoAndFling();
        OnEditTrackController trackController = uiManager.getTrackController();
        TrackNodeBean selectNode = trackController.getSelectNode(2);
        if (!(selectNode instanceof AudioNodeBean)) {
            return;
        }
        AudioNodeBean audioNodeBean = (AudioNodeBean) selectNode;
        long duration = audioNodeBean.getNodeDuration();
        // The node must last at least 400 ms (200 * 2). A 350 ms node is refused with the
        // can-not-clip toast.
        if (duration < 200 * 2) {
            Logger.LOGE("the node duration must more than 0.2s");
            notifyController.onShowToast(R.string.edit_can_not_clip);
            return;
        }
        long startTime = audioNodeBean.getStartTime();
        long endTime = audioNodeBean.getEndTime();
        long currentTime = uiManager.getHsvController().getCurrentTime();

        // The split time must lie strictly inside the node. With start 1000 and end 5000, both
        // 1000 and 5000 are refused, while 3000 is accepted.
        if (currentTime <= startTime || currentTime >= endTime) {
            Logger.LOGE("the split time must be between start time to end time of node");
            notifyController.onShowToast(R.string.edit_can_not_clip);
            return;
        }
        AudioNodeSplitCommand command =
                new AudioNodeSplitCommand(dataController.getResources().getString(R.string.notice_split));
        command.setSplitTime(currentTime);
        command.execute();
        command.save();
        // The selected track position is read again after the command is saved, and that item is
        // brought to the front.
        int trackSelectPos = uiManager.getTrackController().getTrackSelectPos();
        uiManager.getTrackController().bringToFront(trackSelectPos);

    }

    /**
     * Aligns cuts to the music rhythm. When a node is given, its used rhythm is looked up by name
     * among its rhythm cuts. A missing rhythm or an empty cut list shows an error toast and stops.
     * With a null node the lookup is skipped and the command runs.
     */
    private void funAudioAlign(AudioNodeBean audioNodeBean) {
        if (audioNodeBean != null) {
            RhythmCutsItem selectRhythm = MusicRhythmHelper.getRhythmByName(audioNodeBean.usedRhythm, audioNodeBean.rhythmCuts);
            if (selectRhythm == null || selectRhythm.getCuts() == null || selectRhythm.getCuts().isEmpty() ) {
                uiManager.onShowErrorToast(dataController.getResources().getString(R.string.edit_music_align_action_failed));
                return;
            }
        }
        // Pausing happens only after the rhythm check passes, so a refused align does not pause
        // playback.
        stateController.pauseVideoAndFling();
        AudioCutsAlignCommand command =
                new AudioCutsAlignCommand(dataController.getResources().getString(R.string.notice_align_cut));
        command.execute();
        command.save();
    }

    /**
     * Opens dialog 9 for the audio node at a time that lies on the node. That is the playhead when
     * it falls within the node's frames, otherwise the node's start time.
     */
    private void funAudioBeats(AudioNodeBean audioNodeBean) {
        stateController.pauseVideoAndFling();
        if (audioNodeBean != null) {
            long currentTime = TrackCalHelper.frameToTime(dataController.getCurrentFrame());
            long axisTime = 0;
            // Both bounds are inclusive. With node frames 30 to 90, frame 90 uses the playhead
            // time, while frames 29 and 91 fall back to getStartTime().
            if (dataController.getCurrentFrame() < audioNodeBean.getStartTimeInFrame() || dataController.getCurrentFrame() > audioNodeBean.getEndTimeInFrame()) {
                axisTime = audioNodeBean.getStartTime();
            } else {
                axisTime = currentTime;
            }
            // The chosen time is passed through TrackCalHelper.axisToNodeTime together with the
            // node before it reaches the dialog.
            uiManager.getDialogController().showDialog(9,0, audioNodeBean, TrackCalHelper.axisToNodeTime(axisTime, audioNodeBean));
        }
    }

    /**
     * Opens dialog 1 with the node's volume field. Playback is paused even when the node is null
     * and no dialog appears.
     */
    private void funAudioVolume(AudioNodeBean audioNodeBean) {
        stateController.pauseVideoAndFling();
        if (audioNodeBean != null) {
            uiManager.getDialogController().showDialog(1,1, 0, audioNodeBean.volume, -1);
        }
    }

    /**
     * Only rebuilds the fade sub-menu. Its 12321 and 12322 items then lead to funAudioFadeIn and
     * funAudioFadeOut.
     */
    private void funAudioFade() {
        showFadeMenu();
    }

    /**
     * Toggles fade-in on the selected audio node. An existing fade-in (fadeInMill > 0) is removed,
     * otherwise one is added. The fade menu is then rebuilt so its items follow the new values.
     */
    private void funAudioFadeIn() {
        stateController.pauseVideoAndFling();
        OnEditTrackController trackController = uiManager.getTrackController();
        TrackNodeBean selectNodeBean = trackController.getSelectNode(2);
        long fadeTime = 0;
        if (selectNodeBean instanceof AudioNodeBean) {
            AudioNodeBean audioNodeBean = (AudioNodeBean) selectNodeBean;
            // Fade length is 1000 ms, replaced by half the clip for clips under 2000 ms. A 1500 ms
            // clip gets 750 ms and a 3000 ms clip gets 1000 ms.
            fadeTime = 1000L;
            if (audioNodeBean.getClipDuration() < 2000L) {
                fadeTime = audioNodeBean.getClipDuration() / 2;
            }
            // The same fadeTime is handed to the delete command as well as to the add command.
            if (audioNodeBean.fadeInMill > 0) {
                AudioFadeInDeleteCommand command =
                        new AudioFadeInDeleteCommand(dataController.getResources().getString(R.string.notice_delete_fade_music_in));
                command.setFadeInMs(fadeTime);
                command.execute();
                command.save();
            } else {
                AudioFadeInAddCommand command =
                        new AudioFadeInAddCommand(dataController.getResources().getString(R.string.notice_add_fade_music_in));
                command.setFadeInMs(fadeTime);
                command.execute();
                command.save();
            }
        }
        // The menu is rebuilt even when no audio node was selected; showFadeMenu then returns
        // without showing anything.
        showFadeMenu();
    }

    /**
     * Mirrors funAudioFadeIn for fade-out. It is keyed on fadeOutMill and uses the fade-out add
     * and delete commands with the same 1000 ms or half-clip length.
     */
    private void funAudioFadeOut() {
        stateController.pauseVideoAndFling();
        OnEditTrackController trackController = uiManager.getTrackController();
        TrackNodeBean selectNodeBean = trackController.getSelectNode(2);
        long fadeTime = 0;
        if (selectNodeBean instanceof AudioNodeBean) {
            AudioNodeBean audioNodeBean = (AudioNodeBean) selectNodeBean;
            fadeTime = 1000L;
            if (audioNodeBean.getClipDuration() < 2000L) {
                fadeTime = audioNodeBean.getClipDuration() / 2;
            }
            if (audioNodeBean.fadeOutMill > 0) {
                AudioFadeOutDeleteCommand command =
                        new AudioFadeOutDeleteCommand(dataController.getResources().getString(R.string.notice_delete_fade_music_out));
                command.setFadeOutMs(fadeTime);
                command.execute();
                command.save();
            } else {
                AudioFadeOutAddCommand command =
                        new AudioFadeOutAddCommand(dataController.getResources().getString(R.string.notice_add_fade_music_out));
                command.setFadeOutMs(fadeTime);
                command.execute();
                command.save();
            }
        }

        showFadeMenu();
    }

    /**
     * Opens menu 12320, marking as OPTIONAL each fade item whose value is currently above zero:
     * 12321 when fadeInMill > 0 and 12322 when fadeOutMill > 0. With fade-in 500 and fade-out 0,
     * the call becomes showMenu(12320, OPTIONAL, 12321).
     */
    private void showFadeMenu() {
        OnEditTrackController trackController = uiManager.getTrackController();
        TrackNodeBean selectNodeBean = trackController.getSelectNode(2);
        if (!(selectNodeBean instanceof AudioNodeBean)) {
            return;
        }
        AudioNodeBean audioNodeBean = (AudioNodeBean) selectNodeBean;
        long fadeInTime = audioNodeBean.fadeInMill;
        long fadeOutTime = audioNodeBean.fadeOutMill;
        Logger.LOGE(TAG, "当前fade菜单item=fadeInTime=" + fadeInTime + ",fadeOutTime=" + fadeOutTime);
        List<Integer> menuList = new ArrayList<>();
        if (fadeInTime > 0) {
            menuList.add(12321);
        }
        if (fadeOutTime > 0) {
            menuList.add(12322);
        }
        // The boxed list is copied into an int array because showMenu takes int varargs.
        int[] item = new int[menuList.size()];
        for (int i = 0; i < menuList.size(); i++) {
            item[i] = menuList.get(i);
        }
        Logger.LOGE(TAG, "当前fade菜单item=" + Arrays.toString(item));
        // With neither fade set, the plain showMenu(12320) is used instead of passing an empty
        // array.
        if (item.length <= 0) {
            showMenu(12320);
        } else {
            showMenu(12320, MenuItem.MenuState.OPTIONAL, item);
        }
    }

    /**
     * Splits the selected video node at the current frame once checkEnableSplit accepts the
     * position.
     */
    private void funAdjustVideoSplit() {
        stateController.pauseVideoAndFling();
        int curVideoIndex = uiManager.getVideoController().getSelectPosition();
        if (curVideoIndex < 0) {
            return;
        }
        // A refused split shows the can-not-clip toast; the specific reason is only logged inside
        // checkEnableSplit.
        if (!checkEnableSplit(curVideoIndex)) {
            notifyController.onShowToast(R.string.edit_can_not_clip);
            return;
        } else {
            String message = uiManager.getResources().getString(R.string.notice_split);
            int currentFrame = dataController.getCurrentFrame();
            VideoNodeSplitCommand command = new VideoNodeSplitCommand(message);
            command.setSplitTime(curVideoIndex, currentFrame);
            command.execute();
            command.save();
            // The state update and the click both target curVideoIndex + 1. When the node at index
            // 2 is split, index 3 is set to STATE_SELECT and clicked with the edit flag on.
            uiManager.getVideoController().updateNodeState(NodeState.STATE_SELECT, curVideoIndex + 1);
            uiManager.getVideoController().videoItemClick(true, curVideoIndex + 1);
        }
    }

    /**
     * Decides whether the video node at the index can be split at the current frame. The node must
     * exist and last at least 400 ms, and the current frame must lie strictly inside it with at
     * least CUT_LIMIT (6) frames on each side.
     */
    private boolean checkEnableSplit(int curVideoIndex) {
        VideoNode videoNode = dataController.getVideoNode(curVideoIndex);
        if (videoNode == null) {
            return false;
        }
        int CUT_LIMIT = 6;
        if (videoNode.getDurationInMill() < 400L) {
            Logger.LOGE(TAG, " 当前节点时长短于0.2s，无法再进行拆分");
            return false;
        }
        int startTimeInFrame = videoNode.getStartTimeInFrame();
        int endTimeInFrame = videoNode.getEndTimeInFrame();
        int currentFrame = dataController.getCurrentFrame();
        // A frame equal to the node's start or end frame is refused before the side lengths are
        // measured.
        if (currentFrame <= startTimeInFrame || currentFrame >= endTimeInFrame) {
            Logger.LOGE(TAG, " 当前的拆分点不符合要求哟 curFrame=" + currentFrame + "，startFrame=" + startTimeInFrame + ",endFrame=" + endTimeInFrame);
            return false;
        }

        // With start 100 and end 160, frame 104 leaves 4 frames on the left and is refused. Frame
        // 157 leaves 3 on the right and is refused. Frame 130 leaves 30 and 30 and is accepted.
        int leftPart = currentFrame - startTimeInFrame;
        int rightPart = endTimeInFrame - currentFrame;

        if (leftPart < CUT_LIMIT) {
            Logger.LOGE(TAG, " 无法拆分，太靠左了 " + leftPart);
            return false;
        }

        if (rightPart < CUT_LIMIT) {
            Logger.LOGE(TAG, " 无法拆分，太靠右了 " + rightPart);
            return false;
        }

        return true;
    }

    /**
     * Copies the video node at the selected position with VideoNodeCopyCommand. Unlike the effect
     * copy, no item is clicked afterwards.
     */
    private void funAdjustVideoCopy() {
        stateController.pauseVideoAndFling();
        int curVideoIndex = uiManager.getVideoController().getSelectPosition();
        if (curVideoIndex < 0) {
            return;
        }
        VideoNodeCopyCommand command = new VideoNodeCopyCommand("VideoNodeCopyCommand");
        command.setCopyIndex(curVideoIndex);
        command.execute();
        command.save();
    }

    /**
     * Deletes the selected video node. A missing node and a refused deletion both show the
     * edit_at_last_movie toast.
     */
    private void funAdjustVideoDelete() {
        stateController.pauseVideoAndFling();
        OnEditVideoController videoController = uiManager.getVideoController();
        int curVideoIndex = videoController.getSelectPosition();
        
        if (curVideoIndex < 0) {
            return;
        }
        
        VideoNode videoNode = dataController.getVideoNode(curVideoIndex);

        if (videoNode == null) {
            notifyController.onShowToast(R.string.edit_at_last_movie);
            return;
        }
        
        // The ending node bypasses canDeleteNode. Deletion is refused only when the controller
        // disallows it and the node is not the ending one.
        if (!videoController.canDeleteNode() && !videoNode.isEnding()) {
            notifyController.onShowToast(R.string.edit_at_last_movie);
            return;
        }
        
        String message = dataController.getResources().getString(R.string.notice_delete);
        VideoNodeDeleteCommand command = new VideoNodeDeleteCommand(message);
        command.setIndex(curVideoIndex);
        command.execute();
        command.save();
    }

    /**
     * Replacement is handed to onUserOperate with the selected VideoNode, after pausing and
     * checking that both the position and the node exist.
     */
    private void funAdjustVideoReplace() {
        stateController.pauseVideoAndFling();
        int curVideoIndex = uiManager.getVideoController().getSelectPosition();
        if (curVideoIndex < 0) {
            return;
        }
        VideoNode videoNode = dataController.getVideoNode(curVideoIndex);
        if (videoNode == null) {
            return;
        }
        if (null != onUserOperate) {
            onUserOperate.operateClickReplace(videoNode);
        }
    }


    /**
     * Opens dialog 10 after pausing.
     */
    private void funAiClick() {
        stateController.pauseVideoAndFling();
        uiManager.getDialogController().showDialog(10,1);
    }

    /**
     * Applies the given state to a video node and clicks it. The index starts from
     * getCurVideoNodeIndex(); a negative value falls back to the last node, and any value is
     * capped at the last one. With 5 nodes, -1 and 7 both become 4, while 2 stays 2.
     */
    private void funSelectVideoNode(boolean isShowEdit, NodeState state) {
        int selectIndex = dataController.getCurVideoNodeIndex();
        if (selectIndex < 0) {
            selectIndex = dataController.getVideoNodeCount() - 1;
        }
        selectIndex = Math.min(dataController.getVideoNodeCount() - 1, selectIndex);
        uiManager.getVideoController().updateNodeState(state, selectIndex);
        uiManager.getVideoController().videoItemClick(isShowEdit, selectIndex);
        VideoNode lastNodeBean = dataController.getVideoNode(dataController.getVideoNodeCount() - 1);
        OnEditHsvController hsvController = uiManager.getHsvController();
        // With no last node the method ends after the selection update and skips the seek.
        if (null == lastNodeBean) return;
        long currentTime = hsvController.getCurrentTime();
        // The seek happens only when the hsv time lies past the end of the last node; otherwise
        // the playhead is left alone.
        if (currentTime > lastNodeBean.getEndTimeInMill()) {

            VideoNode videoNode = dataController.getVideoNode(selectIndex);
            if (videoNode == null) {
                return;
            }
            int targetFrame;
            int startFrame = videoNode.getStartTimeInFrame();
            int endFrame = videoNode.getEndTimeInFrame();
            long startTime = videoNode.getStartTimeInMill();
            long endTime = videoNode.getEndTimeInMill();

            // Both midpoints use integer division: frames 100 to 201 give 150, and times 4000 to
            // 8000 ms give 6000. The time is given to the hsv controller first, then the frame
            // goes to operateSeekTo.
            targetFrame = (endFrame + startFrame) / 2;
            long seekToTime = (startTime + endTime) / 2;

            hsvController.updateCurrentTime(seekToTime);
            if (null != onUserOperate) {
                onUserOperate.operateSeekTo(targetFrame, "funSelectVideoNode");
            }
        }
    }

    /**
     * Opens adjust dialog 4 for the selected video node, with its color-mix values converted to
     * integers and the node index as the last argument.
     */
    private void funAdjustVideoColorMix() {
        stateController.pauseVideoAndFling();
        int curVideoIndex = uiManager.getVideoController().getSelectPosition();
        if (curVideoIndex < 0) {
            return;
        }
        VideoNode videoNode = dataController.getVideoNode(curVideoIndex);
        if (videoNode == null) {
            return;
        }
        Logger.LOGE(TAG, "  调色展示视频Node " + videoNode);
        ColorMixInfo colorMixInfo = videoNode.getColorMixInfo();
        // Each float is multiplied by 100 and truncated by the int cast, so 0.456 becomes 45 and
        // -0.456 becomes -45. A missing ColorMixInfo gives 0 for all five and passes true as the
        // flag after isEnding().
        int exposure = colorMixInfo == null ? 0 : (int) (colorMixInfo.getExposure() * 100);
        int contrast = colorMixInfo == null ? 0 : (int) (colorMixInfo.getContrast() * 100);
        int temperature = colorMixInfo == null ? 0 : (int) (colorMixInfo.getColorTemperature() * 100);
        int saturation = colorMixInfo == null ? 0 : (int) (colorMixInfo.getSaturation() * 100);
        int vignetting = colorMixInfo == null ? 0 : (int) (colorMixInfo.getVignetting() * 100);
        uiManager.getDialogController().showDialog(4,1, exposure, contrast, temperature,saturation,vignetting, videoNode.isEnding(), colorMixInfo == null,curVideoIndex);
    }


    /**
     * Opens filter dialog 3 for the selected video node with its filter id, or -1 when it has
     * none. The flag after isEnding() is true exactly when no filter is set.
     */
    private void funAdjustVideoFilter() {
        stateController.pauseVideoAndFling();
        int curVideoIndex = uiManager.getVideoController().getSelectPosition();
        if (curVideoIndex < 0) {
            return;
        }
        VideoNode videoNode = dataController.getVideoNode(curVideoIndex);
        if (videoNode == null) {
            return;
        }
        Logger.LOGE(TAG, "  滤镜展示视频Node " + videoNode);
        FilterInfo videoFilter = videoNode.getFilter();
        // The filter id string goes through Integer.parseInt, so it must hold a decimal integer.
        int filterSelectedId = videoFilter == null ? -1 : Integer.parseInt(videoFilter.getId());
        uiManager.getDialogController().showDialog(3, 1,filterSelectedId, videoNode.isEnding(), videoFilter == null,curVideoIndex);
    }

    /**
     * Opens dialog 0 for the audio node that getAudioNode(1, index) returns for the selected video
     * position.
     */
    private void funAdjustVideoVolume() {
        stateController.pauseVideoAndFling();
        int curVideoIndex = uiManager.getVideoController().getSelectPosition();
        if (curVideoIndex < 0) {
            return;
        }
        AudioNode audioNode = dataController.getAudioNode(1, curVideoIndex);
        if (audioNode == null) {
            return;
        }
        Logger.LOGE(TAG, "  展示视频原声 " + audioNode);
        float volume = audioNode.getVolume();
        // A muted node reports 0 whatever its stored volume; an unmuted node at 0.8 reports 0.8.
        float rawSound = audioNode.isMute() ? 0 : volume;
        uiManager.getDialogController().showDialog(0,1, 1, rawSound, curVideoIndex);
    }

    /**
     * Opens dialog 5 with the node's special effect type parsed to int, or -1 when the node has
     * none.
     */
    private void funAdjustVideoAnimation() {
        stateController.pauseVideoAndFling();
        int curVideoIndex = uiManager.getVideoController().getSelectPosition();
        if (curVideoIndex < 0) {
            return;
        }
        VideoNode videoNode = dataController.getVideoNode(curVideoIndex);
        if (videoNode == null) {
            return;
        }
        Logger.LOGE(TAG, "  动画展示视频Node " + videoNode);
        SpecialEffect specialEffect = videoNode.getSpecialEffect();
        int type = specialEffect == null ? -1 : Integer.parseInt(specialEffect.getType());
        uiManager.getDialogController().showDialog(5,1, type, videoNode.isEnding(), curVideoIndex);
    }

    /**
     * Returns true when fewer than 3 frames remain between the current frame and the total frame
     * count, and callers treat true as a reason to refuse the add. With 300 total frames, frame
     * 298 leaves 2 and returns true, while frame 297 leaves 3 and returns false.
     */
    private boolean checkPositionAvailable() {
        int currentFrame = dataController.getCurrentFrame();
        int endFrame = dataController.getTotalFrame();
        Logger.LOGE(TAG, " checkPositionAvailable  currentFrame=" + currentFrame + ",endFrame=" + endFrame + "，3");
        if (endFrame - currentFrame < 3) {
            return true;
        }
        return false;
    }

    /**
     * These menu methods forward to the dock view and do nothing when it is null; in that case
     * onLevelBackPressed returns false and getMenuItemView returns null.
     */
    @Override
    public void popMenu(int menuId) {
        if (view == null) return;
        view.popMenu(menuId);
    }

    @Override
    public void popMenu() {
        if (view == null) return;
        view.popMenu();
    }

    @Override
    public void showMenu(int menuId) {
        if (view == null) return;
        view.showMenu(menuId);
    }

    @Override
    public void showMenu(int menuId, MenuItem.MenuState state, int... item) {
        if (view == null) return;
        view.showMenu(menuId, state, item);
    }

    @Override
    public void updateMenu(MenuItem.MenuState state, int... item) {
        if (view == null) return;
        view.updateMenu(state, item);
    }

    @Override
    public boolean onLevelBackPressed() {
        if (view == null) return false;
        return view.onLevelBackPressed();
    }

    @Override
    public View getMenuItemView(int menuId) {
        if (view == null) return null;
        return view.getMenuItemView(menuId);
    }

    /**
     * 埋点
     */
    private void trackerBackClick(final MenuItem backMenu, final MenuItem menu) {
        Logger.LOGE(TAG, "trackerBackClick backMenu.id = " + backMenu.id + ", menu.id" + menu.id);
        // type is 9 when menu.level is 0 and 10 when it is 1; any other level leaves it at 0.
        int type = 0;
        switch (menu.level) {
            case 0:
                type = 9;
                break;
            case 1:
                type = 10;
                break;
        }
        // Only backing out of 256 or 1024 is reported. For 256 a from parameter holding the level
        // is added below level 3, so level 1 sends type 10 with from 1. For 1024 a bare click is
        // sent.
        switch (backMenu.id) {
            case 256:
                HashMap<String, String> params = new HashMap<>();
                params.put("type", String.valueOf(type));
                if (menu.level < 3) {
                    params.put("from", String.valueOf(menu.level));
                }
                Tracker.getInstance().trackReportClick("peldezo.video-edit.cut.option.click", params);
                break;
            case 1024:
                Tracker.getInstance().trackReportClick("peldezo.video-edit.adjust.back.click");
                break;
        }
    }

    private void trackerMenuExposure(final MenuItem menuItem) {
        if (menuItem == null) return;
        Logger.LOGD(TAG, "trackerMenuExposure menuItem id = " + menuItem.id);
        // Any exception from the tracker is printed and swallowed, so it never escapes the dock's
        // show listener.
        try {
            // Ids 768 and 1024 share the filter toolbar exposure, just as they share
            // funFilterClick in onItemClick.
            switch (menuItem.id) {
                case 256:
                    Tracker.getInstance().trackReportExposure("peldezo.video-edit.cut.toolbar.show");
                    break;
                case 512:
                    Tracker.getInstance().trackReportExposure("peldezo.video-edit.effect.toolbar.show");
                    break;
                case 768:
                case 1024:
                    Tracker.getInstance().trackReportExposure("peldezo.video-edit.filter.toolbar.show");
                    break;
                case 1280:
                    Tracker.getInstance().trackReportExposure("peldezo.video-edit.music.toolbar.show");
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports clicks by id range. The ranges do not overlap and each branch sends at most one
     * event, so any id produces at most one report.
     */
    private void trackerItemClick(final MenuItem menuItem) {
        if (menuItem == null) return;
        Logger.LOGD(TAG, "trackerItemClick menuItem id" + menuItem.id);
        try {
            // In 512 to 528, 512 sends the effect click and every other id sends the effect-add
            // click.
            if (menuItem.id >= 512 && menuItem.id <= 528) {
                if (menuItem.id == 512) {
                    Tracker.getInstance().trackReportClick("peldezo.video-edit.option.effect.click");
                } else {
                    Tracker.getInstance().trackReportClick("peldezo.video-edit.option.effect-add.click");
                }
            }

            // In 256 to 416, 256 sends its own click. The others send the cut option event with
            // type 1 to 7 for 320, 336, 352, 368, 384, 400 and 416, and type 0 for unmapped ids
            // such as 272. Clicking 352 at level 1 sends type 3 with from 1.
            if (menuItem.id >= 256 && menuItem.id <= 416) {
                if (menuItem.id == 256) {
                    Tracker.getInstance().trackReportClick("peldezo.video-edit.option.cut.click");
                } else {
                    int type = 0;
                    switch (menuItem.id) {
                        case 320:
                            type = 1;
                            break;
                        case 336:
                            type = 2;
                            break;
                        case 352:
                            type = 3;
                            break;
                        case 368:
                            type = 4;
                            break;
                        case 384:
                            type = 5;
                            break;
                        case 400:
                            type = 6;
                            break;
                        case 416:
                            type = 7;
                            break;
                    }

                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", String.valueOf(type));
                    if (menuItem.level < 3) {
                        params.put("from", String.valueOf(menuItem.level));
                    }
                    Tracker.getInstance().trackReportClick("peldezo.video-edit.cut.option.click", params);
                }
            }

            // Of 768 to 802, only 768, 784 and 800 send an event; the replace and delete ids in
            // the range send nothing.
            if (menuItem.id >= 768 && menuItem.id <= 802) {
                if (menuItem.id == 768) {
                    Tracker.getInstance().trackReportClick("peldezo.video-edit.option.filter.click");
                }

                switch (menuItem.id) {
                    case 784:
                        Tracker.getInstance().trackReportClick("peldezo.video-edit.option.filter-add.click");
                        break;
                    case 800:
                        Tracker.getInstance().trackReportClick("peldezo.video-edit.option.filter-adjust.click");
                        break;
                }
            }

            // Of 1024 to 1058, only 1024, 1040, 1056, 1057 and 1058 report; 1041 and 1042 send
            // nothing.
            if (menuItem.id >= 1024 && menuItem.id <= 1058) {
                if (menuItem.id == 1024) {
                    Tracker.getInstance().trackReportClick("peldezo.video-edit.option.adjust.click");
                }

                switch (menuItem.id) {
                    case 1040:
                        Tracker.getInstance().trackReportClick("peldezo.video-edit.adjust.filters.click");
                        break;
                    case 1056:
                        Tracker.getInstance().trackReportClick("peldezo.video-edit.adjust.adjust.click");
                        break;
                    case 1057:
                        Tracker.getInstance().trackReportClick("peldezo.video-edit.adjust.edit-adjust.click");
                        break;
                    case 1058:
                        Tracker.getInstance().trackReportClick("peldezo.video-edit.adjust.delete-adjust.click");
                        break;

                }
            }

            // Only 1280 reports in this range; 1296 and 1312 send nothing.
            if (menuItem.id >= 1280 && menuItem.id <= 1312) {
                if (menuItem.id == 1280) {
                    Tracker.getInstance().trackReportClick("peldezo.video-edit.option.music.click");
                }

            }

            // 2304, the id routed to funRatioClick, is the last reported; ids such as 4096 and
            // 2560 send no click event.
            if (menuItem.id == 2304) {
                Tracker.getInstance().trackReportClick("peldezo.video-edit.option.ratio.click");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
