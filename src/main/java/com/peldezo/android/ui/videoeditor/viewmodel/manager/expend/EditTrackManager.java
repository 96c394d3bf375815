/*
 * Drives the multi-track timeline view for one track kind at a time (filter and color together,
 * audio, or effects) by attaching the matching adapter, loading its rows from the data controller
 * and passing edits, selection and layout requests to whatever adapter is attached. A single
 * OnItemOperated instance is shared by all three adapters. Its type code decides what getTrackType
 * reports and which branch handles item callbacks, so an init method must run before callbacks
 * reach the right track. Drags and moves become update or move commands that are executed and then
 * saved. A shrinking project length trims or drops effect, filter and color nodes that run past
 * the new end.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager.expend;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.command.audio.AudioNodeMoveCommand;
import com.peldezo.android.module.videoeditor.command.audio.AudioNodeUpdateCommand;
import com.peldezo.android.module.videoeditor.command.color.ColorMoveCommand;
import com.peldezo.android.module.videoeditor.command.color.ColorUpdateCommand;
import com.peldezo.android.module.videoeditor.command.effect.EffectMoveCommand;
import com.peldezo.android.module.videoeditor.command.effect.EffectUpdateCommand;
import com.peldezo.android.module.videoeditor.command.filter.FilterMoveCommand;
import com.peldezo.android.module.videoeditor.command.filter.FilterUpdateCommand;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.multitrack.MultiTrackGroup;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.AudioTrackAdapter;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.BaseAdapter;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.EffectTrackAdapter;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.FilterAndColorTrackAdapter;
import com.peldezo.android.module.videoeditor.multitrack.track_group.adapter.MultiTrackAdapter;
import com.peldezo.android.module.videoeditor.multitrack.track_group.holder.BaseHolder;
import com.peldezo.android.ui.videoeditor.covert.EditDataConvert;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditChildManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.EditUIManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditHsvController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditMenuController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditVideoController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAdsorptionLogicHelper;

import java.util.List;

/**
 * Acts as the controller for the track view, supplies adapter data through OnDataProvider, and
 * receives container events such as auto-scroll requests from MultiTrackGroup.
 */
public class EditTrackManager extends EditChildManager<MultiTrackGroup> implements OnEditTrackController, MultiTrackAdapter.OnDataProvider, MultiTrackGroup.OnMultiTrackListener {

    public static final String TAG = EditTrackManager.class.getSimpleName();


    /**
     * Each adapter is created lazily by its init method and then reused; it stays null until its
     * track kind is first shown, which is why several methods check for null before use.
     */
    private FilterAndColorTrackAdapter filterColorAdapter;

    private EffectTrackAdapter effectTrackAdapter;

    private AudioTrackAdapter audioTrackAdapter;

    // track types: 0 none, 1 filter/color, 2 audio, 3 effect
    private final OnItemOperated onItemOperated = new OnItemOperated(0);

    public EditTrackManager(MultiTrackGroup view, EditUIManager uiManager) {
        super(view, uiManager);
    }

    @Override
    public void updateTrackData() {
        // Re-runs the init method of the track kind currently shown, which reloads that adapter's
        // rows from the data controller; type 0 means no init method has run yet, so there is
        // nothing attached to reload.
        int type = getTrackType();
        Logger.LOGE(TAG, " updateTrackData，更新轨道数据");
        if (type == 0) {
            Logger.LOGE(TAG, " 当前还未初始化多轨道，不需要更新哟");
            return;
        }
        if (type == 2) {
            initAudioTrack();

        } else if (type == 3) {
            initEffectTrack();

        } else if (type == 1) {
            initFilterColorTrack();
        }


    }


    @Override
    public void initFilterColorTrack() {
        // With no view, nothing is created or attached and the shared type code keeps its previous
        // value.
        if (view == null) {
            return;
        }
        Logger.LOGE(TAG, "  初始化调色滤镜轨道 initFilterColorTrack=" + filterColorAdapter);
        if (filterColorAdapter == null) {
            filterColorAdapter = new FilterAndColorTrackAdapter();
            filterColorAdapter.setDataProvider(this);
        }
        // The type is switched before the listener is attached so callbacks from this adapter
        // reach the filter/color branches of the shared handler.
        onItemOperated.updateType(1);
        filterColorAdapter.setOnItemOperatedListener(onItemOperated);
        view.setAdapter(filterColorAdapter);

        List<FilterNodeBean> filterNodes = dataController.getFilterTrackData();
        List<ColorNodeBean> colorNodes = dataController.getColorTrackData();
        // Filters and colors share one adapter, so a position on this track may not match an index
        // within either list; other methods convert it with getRealPosition.
        filterColorAdapter.setFilterAndColor(filterNodes, colorNodes, dataController.getTotalDuration());
    }

    @Override
    public void initAudioTrack() {
        if (view == null) {
            return;
        }
        Logger.LOGE(TAG, "  初始化音频轨道 initAudioTrack=" + audioTrackAdapter);
        if (audioTrackAdapter == null) {
            audioTrackAdapter = new AudioTrackAdapter();
            audioTrackAdapter.setDataProvider(this);
        }
        // Switching the shared type here makes later callbacks and getTrackType treat the shown
        // track as audio.
        onItemOperated.updateType(2);
        audioTrackAdapter.setOnItemOperatedListener(onItemOperated);
        view.setAdapter(audioTrackAdapter);

        List<AudioNodeBean> audioNodeBeans = dataController.getAudioTrackData();

        audioTrackAdapter.setData(audioNodeBeans, dataController.getTotalDuration());
        // Only the audio init registers this manager as the container listener; the other init
        // methods leave the listener as it was.
        view.setMultiTrackListener(this);

    }


    @Override
    public void initEffectTrack() {
        if (view == null) {
            return;
        }
        Logger.LOGE(TAG, "  初始化特效轨道 initEffectTrack=" + effectTrackAdapter);
        if (effectTrackAdapter == null) {
            effectTrackAdapter = new EffectTrackAdapter();
            effectTrackAdapter.setDataProvider(this);
        }
        // Switching the shared type here routes later callbacks to the effect branches.
        onItemOperated.updateType(3);
        effectTrackAdapter.setOnItemOperatedListener(onItemOperated);
        view.setAdapter(effectTrackAdapter);

        List<EffectNodeBean> nodes = dataController.getEffectTrackData();

        effectTrackAdapter.setData(nodes, dataController.getTotalDuration());

    }

    @Override
    public int getTrackType() {
        // The track type lives in the shared handler rather than in a field here, so it changes
        // whenever any init method runs.
        Logger.LOGE(TAG, "  getTrackType=" + onItemOperated.getMultiType());
        return onItemOperated.getMultiType();
    }

    @Override
    public void resetTrackSelect() {
        if (view == null) {
            return;
        }
        // View-facing methods like this one act on whatever adapter is currently attached, so the
        // result depends on the last init call; an adapter that is not a MultiTrackAdapter is
        // ignored.
        BaseAdapter<BaseHolder> adapter = view.getAdapter();
        if (adapter instanceof MultiTrackAdapter) {

            ((MultiTrackAdapter) adapter).resetSelectState();
        }
    }


    @Override
    public void clickTrackView(int itemPos) {
        if (view == null) {
            return;
        }
        BaseAdapter<BaseHolder> adapter = view.getAdapter();
        if (adapter instanceof MultiTrackAdapter) {
            ((MultiTrackAdapter) adapter).clickTrackView(itemPos);
        }
    }

    @Override
    public boolean getVisibleState() {
        if (view == null) {
            return false;
        }
        return view.getVisibleState();
    }

    @Override
    public void setTrackVisible(int visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible);
    }

    @Override
    public TrackNodeBean getSelectNode(int multiType) {
        // Reads the selection from the adapter of the given kind even when another track is shown;
        // an unknown type returns null.
        if (multiType == BaseAdapter.TRACK_AUDIO) {
            return audioTrackAdapter.getSelectNode();
        } else if (multiType == BaseAdapter.TRACK_EFFECT) {
            return effectTrackAdapter.getSelectNode();
        } else if (multiType == BaseAdapter.TRACK_FILTER_AND_COLOR) {
            return filterColorAdapter.getSelectNode();
        }
        return null;
    }

    @Override
    public List<TrackNodeBean> getTrackNodes() {
        if (view == null) {
            return null;
        }
        BaseAdapter<BaseHolder> adapter = view.getAdapter();
        if (adapter instanceof MultiTrackAdapter) {

            return ((MultiTrackAdapter) adapter).getData();
        }
        return null;
    }

    @Override
    public int getTrackSelectPos() {
        if (view == null) {
            return -1;
        }
        BaseAdapter<BaseHolder> adapter = view.getAdapter();
        if (adapter instanceof MultiTrackAdapter) {

            return ((MultiTrackAdapter) adapter).getSelectPosition();
        }
        return -1;
    }

    @Override
    public int getDataPosition(int multiType, int tPos) {
        // Converts a track position to a data index. Only the combined filter/color track needs
        // mapping because its rows come from two node lists; audio and effect positions are used
        // unchanged.
        if (multiType == BaseAdapter.TRACK_FILTER_AND_COLOR) {
            return filterColorAdapter.getRealPosition(tPos);
        }
        return tPos;
    }

    @Override
    public int getItemPosition(TrackNodeBean node) {
        if (view == null) {
            return -1;
        }
        BaseAdapter<BaseHolder> adapter = view.getAdapter();
        if (adapter instanceof MultiTrackAdapter) {

            return ((MultiTrackAdapter) adapter).getItemPosition(node);
        }
        return -1;
    }


    @Override
    public int addTrackItem(int multiType, TrackNodeBean node) {
        // Appends the node and returns the position the adapter reports, or -1 when the adapter
        // for that kind has not been created yet or the type is unknown.
        if (multiType == BaseAdapter.TRACK_AUDIO) {
            if (audioTrackAdapter == null) {
                return -1;
            }

            return audioTrackAdapter.addItem((AudioNodeBean) node, "add");

        } else if (multiType == BaseAdapter.TRACK_EFFECT) {

            if (effectTrackAdapter == null) {
                return -1;
            }
            return effectTrackAdapter.addItem((EffectNodeBean) node, "add");

        } else if (multiType == BaseAdapter.TRACK_FILTER_AND_COLOR) {
            if (filterColorAdapter == null) {
                return -1;
            }
            // Any node that is not a FilterNodeBean is handled as a color node, so a node of
            // another class fails the ColorNodeBean cast.
            if (node instanceof FilterNodeBean) {
                return filterColorAdapter.addFilterItem((FilterNodeBean) node);
            } else {
                return filterColorAdapter.addColorMixItem((ColorNodeBean) node);
            }
        }
        return -1;
    }

    @Override
    public void addTrackItem(int multiType, int tPos, TrackNodeBean node) {
        if (multiType == BaseAdapter.TRACK_AUDIO) {
            audioTrackAdapter.addItem(tPos, (AudioNodeBean) node, "add");

        } else if (multiType == BaseAdapter.TRACK_EFFECT) {
            effectTrackAdapter.addItem(tPos, (EffectNodeBean) node, "add");

        } else if (multiType == BaseAdapter.TRACK_FILTER_AND_COLOR) {

            if (node instanceof FilterNodeBean) {
                filterColorAdapter.addFilterItem(tPos, (FilterNodeBean) node);
            } else {
                filterColorAdapter.addColorMixItem(tPos, (ColorNodeBean) node);
            }
        }
    }

    @Override
    public void removeTrackItem(int multiType, int tPos, TrackNodeBean node) {
        // A negative position, such as the -1 that getItemPosition returns when nothing matches,
        // is logged and ignored.
        if (tPos < 0) {
            Logger.LOGE(TAG, " removeTrackItem fail");
            return;
        }
        if (multiType == BaseAdapter.TRACK_AUDIO) {
            audioTrackAdapter.removeItem(tPos);

        } else if (multiType == BaseAdapter.TRACK_EFFECT) {
            effectTrackAdapter.removeItem(tPos);
        } else if (multiType == BaseAdapter.TRACK_FILTER_AND_COLOR) {
            // The filter/color adapter removes by data index, so the track position is mapped
            // first; audio and effect rows are removed by track position directly.
            int dPos = filterColorAdapter.getRealPosition(tPos);
            if (node instanceof FilterNodeBean) {
                filterColorAdapter.removeFilterItem(dPos);
            } else {
                filterColorAdapter.removeColorMixItem(dPos);
            }
        }
    }

    @Override
    public void updateTrackItem(int multiType, int tPos, TrackNodeBean node) {
        if (multiType == BaseAdapter.TRACK_AUDIO) {
            if (audioTrackAdapter != null) {

                audioTrackAdapter.updateItem(tPos, (AudioNodeBean) node);
            }

        } else if (multiType == BaseAdapter.TRACK_EFFECT) {

            if (effectTrackAdapter != null) {

                effectTrackAdapter.updateItem(tPos, (EffectNodeBean) node);
            }
        } else if (multiType == BaseAdapter.TRACK_FILTER_AND_COLOR) {

            if (filterColorAdapter != null) {

                // Updates use the same mapping as removal: data index for filter and color, track
                // position for the other kinds.
                int dPos = filterColorAdapter.getRealPosition(tPos);
                if (node instanceof FilterNodeBean) {
                    filterColorAdapter.updateFilterItem(dPos, (FilterNodeBean) node);
                } else {
                    filterColorAdapter.updateColorMixItem(dPos, (ColorNodeBean) node);
                }
            }
        }
    }


    @Override
    public void updateTrackItemMoved(int tPos) {
        if (view == null) {
            return;
        }
        // Tells the attached adapter that a move ended at tPos; there is no type check, so
        // whichever adapter is attached is notified.
        view.getAdapter().notifyItemMoveEnd(tPos);
    }

    @Override
    public List<EditAdsorptionLogicHelper.ReferencePoint> getAdsorptionPoints(int multiType) {
        // Snap reference points come from the data controller per track kind.
        return dataController.getMultiAdsorptionPoint(multiType);
    }

    @Override
    public void mtgAutoScroll(boolean isLeft, boolean isStart, boolean isNode, int tPos, int rawX, boolean isDrag, boolean isRemove) {
        Logger.LOGE("callbackItemAutoScroll", " 触发了多轨道容器的自动滚动哟 ");
        int multiType = getTrackType();
        // Maps the current track kind to the scroll controller's own scroll code; 3 is kept when
        // the type matches none of the three kinds, including type 0.
        int scrollType = 3;
        if (multiType == BaseAdapter.TRACK_AUDIO) {
            scrollType = 1;
        } else if (multiType == BaseAdapter.TRACK_EFFECT) {
            scrollType = 5;
        } else if (multiType == BaseAdapter.TRACK_FILTER_AND_COLOR) {
            scrollType = 4;
        }

        uiManager.getScrollController().autoScroll(isLeft, isStart, isNode, scrollType, tPos, rawX, isDrag, isRemove, true);
    }

    @Override
    public void checkAllTrackNode(long preTime, long tempTime) {

        // Only a shrinking total, where preTime is greater than tempTime, needs trimming; an equal
        // or longer total returns at once.
        if (preTime <= tempTime) {
            return;
        }
        Logger.LOGE(TAG, "  音乐元素的修改 导致项目的总时长发生了改变");
        List<EffectNodeBean> effects = dataController.getEffectTrackData();
        OnEditLineController lineController = uiManager.getLineController();
        if (effects != null && !effects.isEmpty()) {

            // Walking from the end keeps indexes below i valid if a removal shifts the list, so
            // each operate call still points at the node just read.
            for (int i = effects.size() - 1; i >= 0; i--) {
                EffectNodeBean node = effects.get(i);
                long sTime = node.getStartTime();

                long eTime = node.getEndTime();
                // Example with tempTime 5000: a node from 4950 to 6000 would keep only 50, which
                // is below 100, so it is removed; a node from 3000 to 6000 keeps 2000, so its end
                // is set to 5000 and it is updated. Nodes ending at or before 5000 are untouched.
                if (eTime > tempTime) {
                    long time = tempTime - sTime;
                    if (time < 100) {
                        onUserOperate.operateRemoveEffectNode(i);
                    } else {
                        node.setEndTime(tempTime);
                        onUserOperate.operateUpdateEffectNode(i, node);
                    }
                    // The auxiliary line for that node type is refreshed after each trim or
                    // removal.
                    lineController.updateAuxiliaryLine(node.getNodeType());
                }
            }
        }

        List<FilterNodeBean> filters = dataController.getFilterTrackData();
        if (filters != null && !filters.isEmpty()) {

            // Filter nodes follow the same trimming rule and reverse walk as effect nodes.
            for (int i = filters.size() - 1; i >= 0; i--) {
                FilterNodeBean node = filters.get(i);
                long sTime = node.getStartTime();

                long eTime = node.getEndTime();
                if (eTime > tempTime) {
                    long time = tempTime - sTime;
                    if (time < 100) {
                        onUserOperate.operateRemoveFilterNode(i);
                    } else {
                        node.setEndTime(tempTime);
                        onUserOperate.operateUpdateFilterNode(i, node);
                    }
                    lineController.updateAuxiliaryLine(node.getNodeType());
                }
            }
        }

        List<ColorNodeBean> colors = dataController.getColorTrackData();
        if (colors != null && !colors.isEmpty()) {
            // Color nodes follow the same trimming rule and reverse walk as effect nodes.
            for (int i = colors.size() - 1; i >= 0; i--) {
                ColorNodeBean node = colors.get(i);
                long sTime = node.getStartTime();

                long eTime = node.getEndTime();
                if (eTime > tempTime) {
                    long time = tempTime - sTime;
                    if (time < 100) {
                        onUserOperate.operateRemoveColorMixNode(i);
                    } else {
                        node.setEndTime(tempTime);
                        onUserOperate.operateUpdateColorMixNode(i, node);
                    }
                    lineController.updateAuxiliaryLine(node.getNodeType());
                }
            }
        }
    }

    @Override
    public MultiTrackAdapter.DragAndMoveResult dealItemDragOrMove(int childPos, int dt, boolean isInit, boolean isDrag) {
        if (view == null) {
            return null;
        }

        return view.dealItemDragOrMove(childPos, dt, isInit, isDrag);
    }

    @Override
    public void updateTempTotalTime(long time) {
        if (view == null) {
            return;
        }
        view.updateTempTotalTime(time);
    }

    @Override
    public void updateTotalTime(long time) {
        if (view == null) {
            return;
        }
        view.updateTotalTime(time);
    }

    @Override
    public void destroy() {

        // Each adapter that was created is unregistered; adapters whose track was never shown are
        // still null and are skipped.
        if (filterColorAdapter != null) {
            filterColorAdapter.unregisterViewController();
        }
        if (effectTrackAdapter != null) {
            effectTrackAdapter.unregisterViewController();
        }
        if (audioTrackAdapter != null) {
            audioTrackAdapter.unregisterViewController();
        }
    }

    @Override
    public View getControllerView() {
        return view;
    }

    @Override
    public void updateTopMargin(int topMargin) {
        if (view == null) {
            return;
        }
        // The cast assumes the view sits inside a ConstraintLayout; setLayoutParams is called
        // again so the new margin takes effect in layout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        view.setLayoutParams(params);

    }

    @Override
    public void bringToFront(int tPos) {
        if (view == null) {
            return;
        }
        // A negative position is ignored, so nothing is brought to the front.
        if (tPos < 0) {
            return;
        }
        BaseAdapter<BaseHolder> adapter = view.getAdapter();
        if (adapter instanceof MultiTrackAdapter) {

            ((MultiTrackAdapter) adapter).bringChildToFront(tPos);
        }
    }

    /**
     * One instance serves all three adapters. multiType is overwritten by each init method, so
     * events are handled as belonging to whichever track kind was initialized last.
     */
    public class OnItemOperated implements MultiTrackAdapter.OnItemOperatedListener {
        private int multiType;// 用于判断是处理哪一个轨道类型数据

        public OnItemOperated(int multiType) {
            this.multiType = multiType;
        }

        public void updateType(int multiType) {
            this.multiType = multiType;
        }

        public int getMultiType() {
            return multiType;
        }

        @Override
        public void onItemStateChanged(int position, NodeState state) {
            // On select the matching menu is shown; on any other state the same menu is popped.
            // The menu codes are passed through unchanged.
            OnEditMenuController menuController = uiManager.getMenuController();
            OnEditVideoController videoController = uiManager.getVideoController();
            if (multiType == BaseAdapter.TRACK_AUDIO) {
                if (state == NodeState.STATE_SELECT) {
                    menuController.showMenu(12288);
                    videoController.updateNodeState(NodeState.STATE_NORMAL, -1);//先取消轨道的选中状态，并更新
                } else {
                    menuController.popMenu(12288);
                }
            } else if (multiType == BaseAdapter.TRACK_FILTER_AND_COLOR) {
                // Item type 0 marks a filter row; any other type is handled as a color row.
                boolean isFilter = filterColorAdapter.getItemType(position) == 0;
                Logger.LOGE(TAG, "  更新当前的节点状态 " + state + ",position=" + position);

                if (state == NodeState.STATE_SELECT) {

                    if (isFilter) {

                        menuController.showMenu(784);
                    } else {
                        menuController.showMenu(1056);
                    }

                    videoController.updateNodeState(NodeState.STATE_NORMAL, -1);//先取消轨道的选中状态，并更新
                } else {

                    if (isFilter) {
                        menuController.popMenu(784);
                    } else {
                        menuController.popMenu(1056);
                    }
                }
            } else if (multiType == BaseAdapter.TRACK_EFFECT) {
                if (state == NodeState.STATE_SELECT) {
                    menuController.showMenu(8192);
                    videoController.updateNodeState(NodeState.STATE_NORMAL, -1);//先取消轨道的选中状态，并更新
                } else {
                    menuController.popMenu(8192);
                }
            }

        }

        @Override
        public void onItemDragging(int position, boolean left, BaseNodeBean nodeBean) {

        }

        @Override
        public void onItemDragged(int position, boolean left, BaseNodeBean nodeBean) {

            Logger.LOGE("OnItemOperated", "onItemDragged  position=" + position + ",multiType=" + multiType);
            OnEditHsvController hsvController = uiManager.getHsvController();
            if (view == null) {
                return;
            }
            // The same notice string labels the update command for each track kind.
            String nodeMsg = dataController.getResources().getString(R.string.notice_cut);
            // startPos and endPos stay -1 when the type matches no branch, and that skips the seek
            // below.
            int startPos = -1;
            int endPos = -1;
            long startTime = 0;
            long endTime = 0;
            if (multiType == BaseAdapter.TRACK_AUDIO) {
                startPos = nodeBean.getStartTimeInFrame();
                endPos = nodeBean.getEndTimeInFrame();
                startTime = nodeBean.getStartTime();
                endTime = nodeBean.getEndTime();
                AudioNodeBean node = (AudioNodeBean) nodeBean;
                // The stored node is read and converted before the command runs, so the command
                // gets the stored state as old and the dragged bean as new; execute and save are
                // then called in that order.
                AudioNode oldNode = dataController.getAudioNode(0, position);
                AudioNodeUpdateCommand command = new AudioNodeUpdateCommand(nodeMsg);

                command.setNodeIndex(position);

                command.setOldNode(EditDataConvert.convertAudioNodeData(oldNode));
                command.setNewNode(node);
                command.execute();
                command.save();

            } else if (multiType == BaseAdapter.TRACK_FILTER_AND_COLOR) {
                // Stored filter and color nodes are looked up by data index, not by track
                // position.
                int actualNodePos = filterColorAdapter.getRealPosition(position);
                Logger.LOGE(TAG, " onItemChanged " + actualNodePos + "，nodeBean=" + nodeBean);
                startPos = nodeBean.getStartTimeInFrame();
                endPos = nodeBean.getEndTimeInFrame();
                startTime = nodeBean.getStartTime();
                endTime = nodeBean.getEndTime();
                if (nodeBean instanceof FilterNodeBean) {
                    FilterNode filterNode = dataController.getFilterNode(actualNodePos);
                    // If no stored node exists at that index, the drag ends with no command and no
                    // seek.
                    if (filterNode == null) {
                        return;
                    }
                    FilterNodeBean oldNode = EditDataConvert.createFilterNodeBean(filterNode);
                    FilterUpdateCommand command = new FilterUpdateCommand(nodeMsg);
                    command.setFilterNode(actualNodePos, (FilterNodeBean) nodeBean, oldNode);
                    command.setIsDrag(true);
                    command.execute();
                    command.save();
                } else {

                    ColorMixNode colorNode = dataController.getColorNode(actualNodePos);
                    if (colorNode == null) {
                        return;
                    }
                    ColorNodeBean oldNode = EditDataConvert.createColorMixNodeBean(colorNode);
                    ColorUpdateCommand command = new ColorUpdateCommand(nodeMsg);
                    // The color command takes both the track position and the data index.
                    command.setColorNode(position, actualNodePos, (ColorNodeBean) nodeBean, oldNode);
                    command.setIsDrag(true);
                    command.execute();
                    command.save();
                }
            } else if (multiType == BaseAdapter.TRACK_EFFECT) {
                startPos = nodeBean.getStartTimeInFrame();
                endPos = nodeBean.getEndTimeInFrame();
                startTime = nodeBean.getStartTime();
                endTime = nodeBean.getEndTime();
                EffectNode oldNode = dataController.getEffectNode(position);
                Logger.LOGE("EffectUpdateCommand", " onItemDragged cur=" + oldNode + ",pos=" + position);
                // A missing stored effect node ends the drag with no command and no seek.
                if (oldNode == null) {
                    return;
                }
                // oldBean holds the stored pre-drag state. It is passed as the old node, and the
                // dragged bean is passed as the new one.
                EffectNodeBean oldBean = EditDataConvert.createEffectNodeBean(oldNode);
                EffectUpdateCommand command = new EffectUpdateCommand(nodeMsg);
                command.setEffectNode(position, (EffectNodeBean) nodeBean, oldBean);
                command.execute();
                command.save();
            }
            if (startPos == -1 || endPos == -1) {
                return;
            }


            // Dragging the left edge seeks to the new start frame. Dragging the right edge seeks
            // one frame before the end frame: an end frame of 120 seeks to 119. Posting to the
            // view defers the time update and seek until the current UI callback has finished.
            if (left) {
                // startTime and the other locals are reassigned above, so the lambda needs these
                // final copies.
                long finalStartTime = startTime;
                int finalStartPos = startPos;
                view.post(() -> {
                    hsvController.updateCurrentTime(finalStartTime);
                    onUserOperate.operateSeekTo(finalStartPos, "onItemDragged");
                });
            } else {
                long finalEndTime = endTime;
                int finalEndPos = endPos;
                view.post(() -> {
                    hsvController.updateCurrentTime(finalEndTime);
                    onUserOperate.operateSeekTo(finalEndPos - 1, "onItemDragged");
                });
            }


        }

        @Override
        public void onItemMoved(int position, BaseNodeBean bean) {
            Logger.LOGE("OnItemOperated", "onItemMoved  position=" + position + ",nodeBean" + bean);
            uiManager.getHsvController();
            // Move commands carry only the position and the new node; unlike drag updates, they
            // read no stored old node here.
            String nodeDesc = uiManager.getResources().getString(R.string.notice_drag);
            if (multiType == BaseAdapter.TRACK_AUDIO) {

                AudioNodeBean node = (AudioNodeBean) bean;
                AudioNodeMoveCommand command = new AudioNodeMoveCommand(dataController.getResources().getString(R.string.notice_drag));
                command.setNodeIndex(position);
                command.setNewNode(node);
                command.execute();
                command.save();

            } else if (multiType == BaseAdapter.TRACK_FILTER_AND_COLOR) {
                // actualNodePos is used only by the color branch; the filter move command gets the
                // track position.
                int actualNodePos = filterColorAdapter.getRealPosition(position);
                if (bean instanceof FilterNodeBean) {

                    FilterMoveCommand command = new FilterMoveCommand(nodeDesc);
                    command.setFilterNode(position, (FilterNodeBean) bean);
                    command.execute();
                    command.save();

                } else {
                    ColorMoveCommand command = new ColorMoveCommand(nodeDesc);
                    command.setColorNode(position, actualNodePos, (ColorNodeBean) bean);
                    command.execute();
                    command.save();
                }
            } else if (multiType == BaseAdapter.TRACK_EFFECT) {
                EffectMoveCommand command = new EffectMoveCommand(nodeDesc);
                command.setEffectNode(position, (EffectNodeBean) bean);
                command.execute();
                command.save();
            }
        }

        @Override
        public void onItemLevelChanged(int position, BaseNodeBean bean) {
            Logger.LOGE(TAG, "  onItemLevelChanged  position=" + bean);
            // Level changes go through onUserOperate and are skipped when it is unset or when the
            // bean is not a TrackNodeBean.
            if (onUserOperate == null) {
                return;
            }
            if (bean instanceof TrackNodeBean) {
                TrackNodeBean node = (TrackNodeBean) bean;
                onUserOperate.operateUpdateNodeLevel(bean.getNodeType(), position, node.getLevel());
            }
        }


    }
}
