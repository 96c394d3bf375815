/*
 * Acts as the hub of the video editor screen's view layer. initUI builds one helper manager per
 * screen region over the bound views, wires the click, touch and surface listeners, and registers
 * with the shared CommandManager; initData then fills the video, time-axis, audio and
 * auxiliary-line tracks. Playback code pushes frames, totals, mute and error states in through the
 * update methods, which fan them out to the track views, progress bar and dialogs. Helper managers
 * call back through the controller interfaces implemented here to read editing data forwarded from
 * the OnDataProvider and to reach each other. User actions leave through OnUserOperate, toasts
 * leave through OnDataChangedListener, and destroy releases managers and the command-stack
 * observer.
 */
package com.peldezo.android.ui.videoeditor.viewmodel.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.databinding.ActivityEditBinding;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.BitmapUtils;
import com.peldezo.android.lib.common.q.MediaMetadataUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Md5Utils;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.videoeditor.command.CommandManager;
import com.peldezo.android.module.videoeditor.command.ICommand;
import com.peldezo.android.module.videoeditor.command.OnStackObserver;
import com.peldezo.android.module.videoeditor.command.video.VideoMuteCommand;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.color.ColorMixNode;
import com.peldezo.android.module.videoeditor.meta_data.effect.EffectNode;
import com.peldezo.android.module.videoeditor.meta_data.filter.FilterNode;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.AudioTrackGroup2;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.ColorNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.EffectNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.FilterNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.TrackNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.helper.EditAnimManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.EditUIController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.OnEditDataController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller.OnEditAnimController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller.OnEditNotifyController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller.OnEditScrollController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.logic_controller.OnEditStateController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditAudioController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditDialogController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditHsvController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditLineController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditMenuController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTouchViewController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditTrackController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.controller.ui_controll.OnEditVideoController;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.expend.EditAudioManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.expend.EditDialogLogicManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.expend.EditHsvManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.expend.EditLineManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.expend.EditMenuManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.expend.EditScrollManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.expend.EditTouchViewManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.expend.EditTrackManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.expend.EditVideoTrackManager;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataChangedListener;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataProvider;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnSurfaceListener;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnUserOperate;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.EditAdsorptionLogicHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.logic.auxiliaries.AddStrategy;
import com.peldezo.android.util.ViewAnimatorUtil;
import com.peldezo.android.util.ViewShotUtil;
import com.peldezo.android.widget.docker.MenuItem;
import com.peldezo.android.widget.docker.TreeNode;

import java.io.File;
import java.util.List;
import java.util.Locale;

import static com.peldezo.android.lib.common.utils.Logger.LOGD;
import static com.peldezo.android.lib.common.utils.Logger.LOGE;

/**
 * 编辑界面UI管理者
 * 1.初始化view
 * 2.操作view
 */
public class EditUIManager extends BaseUIManager<ActivityEditBinding>
        implements OnEditDataController, OnEditNotifyController,
        OnEditStateController, EditUIController {

    public static final String TAG = EditUIManager.class.getSimpleName();

    /**
     * Taken from the data provider in initUI and set to null in destroy. Methods that inflate
     * views or read strings through it need initUI to have run and destroy not to have run.
     */
    private Context mContext;
    private OnDataChangedListener mDataChangedListener;//数据变化监听
    private OnDataProvider mDataProvider;//数据提供者
    private OnSurfaceListener onSurfaceListener;//视频播放listener
    private OnUserOperate onUserOperate;//用户的操作

    private EditAnimManager editAnimManager;//主要控制view的动画执行
    private EditScrollManager editScrollManager;//用于处理各种滚动，包括播放滚动和touch滚动
    private EditLineManager editLineManager;//专门用于处理各种对齐，包括吸附效果
    private EditDialogLogicManager editDialogManager;//用于处理视频剪辑/静音/背景音乐/音量/音速/滤镜/特效/色彩调节/转场的dialog

    private EditTrackManager editTrackManager;//用于处理轨道视图的内容
    private EditVideoTrackManager editVideoManager;//用于处理轨道的视频节点
    private EditAudioManager editAudioManager;//用于处理音频轨道
    private EditMenuManager editMenuManager;//用于处理编辑视图底部的menu，包括初始化，回退，切换不同的顶部menu
    private EditHsvManager editHscManager;//用于处理 HorizontalScrollView时间轴滚动控件
    private EditTouchViewManager editTouchViewManager;//用于处理视频预览控件的touch事件

    /**
     * CommandManager is obtained through getInstance, so it is shared; this manager registers
     * itself, the provider, the user-operate listener and onStackObserver on it in initUI.
     */
    private CommandManager commandManager;//撤销重做的栈

    public EditUIManager() {
    }

    @Override
    public void initUI() {
        // Preconditions for initUI: the binding must already be attached, or this throws. The data
        // provider must also be set, because it is dereferenced on the next line. The surface
        // listener and user-operate listener should also be set before this call, because both are
        // read here and are not read again later.
        if (binding == null) throw new IllegalStateException("you must attachDataBinding first");
        mContext = mDataProvider.getContext();

        // The helper managers each receive the view they own, or null, plus this manager as their
        // callback. initListener runs last because it relies on editHscManager and
        // editTouchViewManager already existing.
        editAnimManager = new EditAnimManager(null, this);           //--控制view的动画效果
        editLineManager = new EditLineManager(binding.allAuxiliaryLines, this);
        editTrackManager = new EditTrackManager(binding.mtgTrackGroup, this);
        editDialogManager = new EditDialogLogicManager(null, this);
        editMenuManager = new EditMenuManager(binding.mdvEditMenu, this);
        editMenuManager.initEditMenuListener();
        editScrollManager = new EditScrollManager(null, this);//滚动控制
        editVideoManager = new EditVideoTrackManager(binding.vtgTrack, this);
        editAudioManager = new EditAudioManager(binding.atgAudioTrack, this);
        editHscManager = new EditHsvManager(binding.hscContainer, this);
        editTouchViewManager = new EditTouchViewManager(binding.flEditPreview, this);

        commandManager = CommandManager.getInstance();
        commandManager.setEditUIController(this);
        commandManager.setDataProvider(mDataProvider);
        commandManager.setUserOperate(onUserOperate);
        commandManager.addOnStackObserver(onStackObserver);
        initListener();
    }

    /**
     * Depends on the managers built in initUI, so it must be called after initUI.
     */
    public void initData() {
        initVideoTrack();//初始化视频轨道
        initTimeAxisTrack();//初始化时间轴轨道
        initAudioCollectionTrack();//初始化音频合集轨道
        initAuxiliaryLine();//初始化辅助线
    }

    private void initAudioCollectionTrack() {
        editAudioManager.initAudioCollectionTrack();
        // The audio track is initialised only when the multi-track manager's track type is not 2.
        if (editTrackManager.getTrackType() != 2) {
            //2.2初始化音频轨道
            editTrackManager.initAudioTrack();
        }
    }

    private void initAuxiliaryLine() {
        //1.初始化辅助线
        editLineManager.initAuxiliaryLine();
    }

    private void initTimeAxisTrack() {
        //3.初始化时间轴控件
        binding.tavTimeTrack.updateTotalTime(mDataProvider.getVideoDuration());

    }

    private void initVideoTrack() {
        //1.1初始化视频轨道
        editVideoManager.initVideoTrack();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // The surface listener goes first. It returns early, with only a log, when no
        // OnSurfaceListener was set, and the remaining listeners are installed either way.
        initSurfaceListener();//预览区监听
        initClickListener();//初始化点击事件
        editHscManager.initHscListener();//scrollView的各种滑动监听
        editTouchViewManager.initTouchViewListener();//预览区的touch事件
    }

    private void initClickListener() {
        //返回键
        RxViewClick.click(binding.ivEditBack, v -> {
            VdsAgent.lambdaOnClick(v);
            if (onUserOperate != null) {
                onUserOperate.operateBackPressed();
            }
        });

        //保存按钮
        RxViewClick.click(binding.tvEditSave, v -> {
            VdsAgent.lambdaOnClick(v);
            genVideoScreenShot();
        });

        //撤销按钮
        RxViewClick.click(binding.btnEditUndo, 100, v -> {
            // Undo pauses playback and stops any fling before popping a command. A null result
            // means there was nothing to undo, so no toast is shown; otherwise the toast shows the
            // undone command's description.
            VdsAgent.lambdaOnClick(v);
            pauseVideoAndFling();
            ICommand iCommand = commandManager.undo();
            if (iCommand != null) {
                showNewToast(iCommand.getUndoDescription());
            }
        });

        //重做--按钮
        RxViewClick.click(binding.btnEditRedo, 100, v -> {
            VdsAgent.lambdaOnClick(v);
            // Redo follows the same order as undo, pausing and stopping the scroll first and
            // toasting only when a command was actually redone.
            pauseVideoAndFling();
            ICommand iCommand = commandManager.redo();
            if (iCommand != null) {
                showNewToast(iCommand.getRedoDescription());
            }
        });

        //播放/暂停控制按钮
        RxViewClick.click(binding.btnEditPlay, 100, v -> {
            VdsAgent.lambdaOnClick(v);
            if (onUserOperate != null) {
                // Scrolling is stopped before the play/pause toggle is forwarded, so the timeline
                // does not keep flinging while playback state changes.
                binding.hscContainer.stopScroll();//暂停的时候停止滚动
                onUserOperate.operateClickPlay();
            }
        });

        //添加视频按钮
        RxViewClick.click(binding.ivVideoAdd, v -> {
            VdsAgent.lambdaOnClick(v);
            if (onUserOperate == null) {
                return;
            }
            onUserOperate.operateClickAddVideo();
        });

        binding.mcvMute.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (onUserOperate == null) {
                return;
            }
            // Builds a fresh mute command on every click and seeds it with the provider's current
            // mute state. execute then save runs it and records it through the command's own save
            // step.
            VideoMuteCommand videoMuteCommand = new VideoMuteCommand("");
            videoMuteCommand.setIsMute(mDataProvider.getMuteState());
            videoMuteCommand.execute();
            videoMuteCommand.save();
        });

        RxViewClick.click(binding.flEditPreview, 300, v -> {
            VdsAgent.lambdaOnClick(v);
            // A tap on the preview frame clears selection only when the video track allows it;
            // otherwise the tap is just logged.
            if (binding.vtgTrack.canResetSelect()) {
                resetSelectState(true);
            } else {
                LOGE(TAG, " 不可以重置选中态哟  flEditPreview");
            }
        });
    }

    /**
     * Returns whatever list the multi-track manager holds; nothing is copied here.
     */
    public List<TrackNodeBean> getMultiTrackNodes() {
        return editTrackManager.getTrackNodes();
    }


    @Override
    public void showMultiTrack(boolean needAnim) {

        // The audio-track change is posted 10 ms later on the main looper, while the move-up and
        // multi-track show run right away. binding is checked again inside because the manager may
        // be detached before the post runs. With animation the audio group switches to line style;
        // without it the audio track is hidden instead.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (binding == null) return;
            if (needAnim) {
                editAudioManager.setContentStyle(AudioTrackGroup2.ContentStyle.STYLE_LINE);
            } else {
                ViewAnimatorUtil.hideView(binding.atgAudioTrack, 100);
            }
        }, 10);

        //1.动画上移
        editAnimManager.moveToTop(NodeState.STATE_NORMAL, needAnim);
        //2.显示轨道
        editAnimManager.showMultiTrack();
    }

    /**
     * Reverses showMultiTrack: restores the audio group to track style, shows it again, moves the
     * content back to centre and dismisses the side tracks.
     */
    @Override
    public void hideMultiTrack() {
        //1.动画回到默认状态
        //1.1轨道消失
        editAudioManager.setContentStyle(AudioTrackGroup2.ContentStyle.STYLE_TRACK);
        //1.2.上移恢复中间
        ViewAnimatorUtil.showView(binding.atgAudioTrack, 100);
        //1.3.上移恢复中间
        editAnimManager.moveToCenter(NodeState.STATE_NORMAL);
        //2.左右轨道全部消失
        editAnimManager.dismissMultiTrack();
    }

    @Override
    public void showToast(String txt) {
        // Toasts are dropped silently when no data-changed listener is attached.
        if (mDataChangedListener == null) {
            return;
        }
        mDataChangedListener.onShowToast(txt);
    }

    public void showNewToast(String txt) {
        if (mDataChangedListener == null) {
            return;
        }
        mDataChangedListener.onShowNewToast(txt);
    }

    @Override
    public void setOtherViewAlpha(float alpha) {
        // Fades the time axis, auxiliary lines, audio track, multi-track group, mute control and
        // add button together. The preview and menu are not touched.
        binding.tavTimeTrack.setAlpha(alpha);
        binding.allAuxiliaryLines.setAlpha(alpha);
        binding.atgAudioTrack.setAlpha(alpha);
        binding.mtgTrackGroup.setAlpha(alpha);
        binding.mcvMute.setAlpha(alpha);
        binding.ivVideoAdd.setAlpha(alpha);
    }

    @Override
    public void showHorizontalLine(boolean needShow) {
        if (binding == null) return;
        // INVISIBLE rather than GONE keeps the guide lines' layout space, so hiding them never
        // shifts neighbouring views.
        binding.viewHorizontalLeft.setVisibility(needShow ? View.VISIBLE : View.INVISIBLE);
        VdsAgent.onSetViewVisibility(binding.viewHorizontalLeft, needShow ? View.VISIBLE : View.INVISIBLE);
        binding.viewHorizontalRight.setVisibility(needShow ? View.VISIBLE : View.INVISIBLE);
        VdsAgent.onSetViewVisibility(binding.viewHorizontalRight, needShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showVerticalLine(boolean needShow) {

        if (binding == null) return;
        binding.viewVerticalTop.setVisibility(needShow ? View.VISIBLE : View.INVISIBLE);
        VdsAgent.onSetViewVisibility(binding.viewVerticalTop, needShow ? View.VISIBLE : View.INVISIBLE);
        binding.viewVerticalBottom.setVisibility(needShow ? View.VISIBLE : View.INVISIBLE);
        VdsAgent.onSetViewVisibility(binding.viewVerticalBottom, needShow ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void setMuteVisibility(int visibility) {
        if (binding == null) return;
        binding.mcvMute.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(binding.mcvMute, visibility);
    }

    @Override
    public void setGuideViewVisibility(int visibility) {
        if (binding == null) return;
        binding.tvEditGuide.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(binding.tvEditGuide, visibility);
    }

    @Override
    public void setEditPlayVisibility(int visibility) {
        if (binding == null) return;
        binding.btnEditPlay.setVisibility(visibility);
    }

    private void initSurfaceListener() {

        // Without a surface listener the preview gets no renderer, no touch handler and no texture
        // callback.
        if (onSurfaceListener == null) {
            LOGE(TAG, " initSurfaceListener failed ,the onSurfaceListener == null");
            return;
        }
        binding.ctvEditPreview.setRender(onSurfaceListener);

        // Only ACTION_DOWN is examined. Returning true consumes the touch for the ending button;
        // returning false lets the event continue to other handling. curNode may be null, which
        // leaves isEnding false and endFrame 0, so the ending check cannot pass.
        binding.ctvEditPreview.setOnTouchListener((v, event) -> {
            VideoNode curNode = mDataProvider.getCurVideoNode();
            int currentFrame = mDataProvider.getCurrentFrame();
            boolean isEnding;
            int endFrame = 0;
            if (curNode != null) {
                isEnding = curNode.isEnding();
                endFrame = curNode.getEndTimeInFrame();
            } else {
                isEnding = false;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //判断触点的位置在片尾按钮的中间区域
                int[] previewSize = new int[2];
                binding.ctvEditPreview.getSurfaceWH(previewSize);
                // The hit box is centred on half of the width and height written by getSurfaceWH.
                // It is 4a wide and 2a tall, where a is 40 dp in pixels. At density 3 with
                // 1080x1920, a = 120 and the box is (300, 840, 780, 1080).
                int w = previewSize[0] / 2;
                int h = previewSize[1] / 2;
                int a = DensityUtil.dip2Px(mContext, 40);
                Rect endingTouchRect = new Rect(w - a * 2, h - a, w + a * 2, h + a);
                // The tap counts only when the current node is an ending node, playback is still
                // before its end frame, and the touch lies inside the box.
                if (currentFrame < endFrame && isEnding && endingTouchRect.contains((int) event.getX(), (int) event.getY())) {
                    onUserOperate.operateClickEnding();
                    return true;
                }
            }
            return false;
        });


        // The surface listener hears that drawing has started when the preview's texture callback
        // fires.
        binding.ctvEditPreview.setOnTextureListener(() -> {
            onSurfaceListener.onDrawStart();
        });
    }

    public void setDataChangedListener(OnDataChangedListener listener) {
        mDataChangedListener = listener;
    }

    public void setDataProvider(OnDataProvider provider) {
        mDataProvider = provider;
    }

    public void setSurfaceListener(OnSurfaceListener listener) {
        onSurfaceListener = listener;
    }

    public void setUserOperate(OnUserOperate listener) {
        onUserOperate = listener;
    }

    public OnUserOperate getOnUserOperate() {
        return onUserOperate;
    }


    public void setCurrentTime(String currentTime, String totalTime) {
        // Joins the two strings as "current/total", for example "00:05/00:30".
        String timeText = String.format(Locale.getDefault(), "%s/%s", currentTime, totalTime);
        if (TextUtils.isEmpty(timeText)) return;

        binding.tvEditCurrentTime.setText(timeText);
    }

    public void updateCurrentProgress(int currentFrame, int totalFrames) {

        if (binding == null) return;
        // Max and progress are written only when they change, which avoids needless progress-bar
        // updates on every frame.
        if (binding.pbEditProgress.getMax() != totalFrames) {
            binding.pbEditProgress.setMax(totalFrames);//设置最大的进度
        }

        if (currentFrame != binding.pbEditProgress.getProgress()) {
            binding.pbEditProgress.setProgress(currentFrame);
        }

        // While dialog type 9 is showing, the dialog follows playback. The frame is converted to
        // axis time and then to time relative to the node selected on multi-track type 2. Nothing
        // happens when no such node is selected.
        if (editDialogManager.getShowDialogType() == 9) {
            long currentTime = TrackCalHelper.frameToTime(currentFrame);
            TrackNodeBean selectTimeNode = editTrackManager.getSelectNode(2);
            if (selectTimeNode != null)
                editDialogManager.updateDialogValue(TrackCalHelper.axisToNodeTime(currentTime, selectTimeNode));

        }
    }


    /**
     * Last node index for which the menu and dialog were refreshed. -1 means none yet, so the
     * first refresh for any index passes the first clause of checkNodeIndexAndRefresh.
     */
    private int currentNodeIndex = -1;

    /**
     * Called as playback crosses nodes. The video track highlight moves only in mark or select
     * state, and not while a node is being moved or dragged. Dialog values, currentNodeIndex and,
     * in mark state, the bottom menu update only when checkNodeIndexAndRefresh allows it.
     */
    public void updateCurrentNodeIndex(int nodeIndex) {

        long start = System.currentTimeMillis();

        int currentFrame = mDataProvider.getCurrentFrame();
        int selectPosition = binding.vtgTrack.getSelectPosition();
        // selectPosition may be -1 when nothing is selected, in which case the provider is asked
        // for node -1.
        VideoNode currentNode = mDataProvider.getVideoNode(selectPosition);

        //标记是否需要进行刷新ui
        boolean needRefreshUI = true;

        //如果节点不一致，但是当前选中的节点的是包含在当前的时间内的，就不需要更新
        if (currentNode != null
                && nodeIndex != selectPosition
                && currentFrame >= currentNode.getStartTimeInFrame()
                && currentFrame <= currentNode.getEndTimeInFrame()) {
            //说明这个时候是选中态，播放的时候就不要再更新ui了
            needRefreshUI = false;
            LOGE(TAG, "  节点不一致，但是不需要更新 currentNodeIndex=" + currentNodeIndex + ",nodeIndex=" + nodeIndex);
        }


        //1.更新视频轨道的ui
        NodeState viewState = editVideoManager.getViewState();
        // The track's node index follows playback only in mark or select state, and only while no
        // node is being dragged.
        if ((viewState == NodeState.STATE_MARK || viewState == NodeState.STATE_SELECT)//选中态
                && !getVideoController().isMoveOrDrag()) {//拖拽操作的时候 不允许更新ui,会很卡顿
            binding.vtgTrack.updateNodeIndex(nodeIndex, needRefreshUI);
        }

        //判断是否需要刷新ui
        if (checkNodeIndexAndRefresh(nodeIndex, needRefreshUI, selectPosition)) {
            //1.1更新dialog的值
            updateDialogValue(nodeIndex);

            currentNodeIndex = nodeIndex;
            LOGE(TAG, " 更新当前的节点哟 nodeIndex=" + nodeIndex + ",viewState=" + viewState);
            // Dialog values and currentNodeIndex have already been updated at this point; only the
            // menu update is limited to mark state.
            if (viewState != NodeState.STATE_MARK) {
                //1.2如果当前视图不是mark态，就不更新menu
                return;
            }

            VideoNode node = mDataProvider.getVideoNode(nodeIndex);
            if (node == null) {
                LOGE(TAG, " 更新当前的节点哟 currentNode=null");
                return;
            }

            //1.3更新menu
            if (node.isEnding()) {
                //1.3.1如果是片尾，禁用其余的menu
                binding.mdvEditMenu.showMenu(256
                        , MenuItem.MenuState.DISABLED
                        , 272, 288, 320, 336, 352, 384, 400, 416);
            } else if (needRefreshMenu()) {//其他情况下，如果需要刷新ui
                //1.3.2 如果当前menu已经存在了被禁用的menuItem,才显示一个正常状态的
                binding.mdvEditMenu.showMenu(256);
            }
        }

        LOGD("updateCurrentNodeIndex", "更新当前节点 耗时 time=" + (System.currentTimeMillis() - start) + "     ,position=" + selectPosition + ",nodeIndex=" + nodeIndex);

    }

    /**
     * True when the menu has no current node or when any child of the current node is DISABLED.
     * False means every item is already in another state, so re-showing would change nothing.
     */
    private boolean needRefreshMenu() {
        TreeNode<MenuItem> curMenuNode = binding.mdvEditMenu.getCurMenuNode();
        if (curMenuNode == null) {
            return true;
        }
        for (TreeNode<MenuItem> viewTreeNode : curMenuNode) {
            if (viewTreeNode.data.state == MenuItem.MenuState.DISABLED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 校验节点和刷新ui
     */
    private boolean checkNodeIndexAndRefresh(int nodeIndex, boolean needRefreshUI, int selectPosition) {
        // Example: with no selection (-1), currentNodeIndex 2 and nodeIndex 2, the result is false
        // and nothing refreshes; nodeIndex 3 would refresh. With selection 3 and nodeIndex 4, the
        // second clause is true even when needRefreshUI is false.
        return (currentNodeIndex != nodeIndex && needRefreshUI)//非选中态的情况下，删除节点，或者播放时候的情况
                || (selectPosition >= 0 && selectPosition != nodeIndex);//选中态时，更换节点之后的情况
    }

    public void updateDialogValue(int nodeIndex) {
        if (binding == null) return;
        // Negative indexes, such as the -1 "no selection" value, are ignored.
        if (nodeIndex < 0) return;
        editDialogManager.updateDialogValue(nodeIndex);
    }


    public void updateScrollFrame(int currentFrame) {
        // One frame is added before conversion, so this sets the scroll view one frame later than
        // updateControlFrame would for the same input.
        currentFrame = currentFrame + 1;
        long currentTime = TrackCalHelper.frameToTime(currentFrame);
        binding.hscContainer.updateCurrentTime(currentTime);
    }

    public void updateControlFrame(int currentFrame) {
        if (binding == null) return;

        long currentTime = TrackCalHelper.frameToTime(currentFrame);
        binding.hscContainer.updateCurrentTime(currentTime);
    }


    /**
     * Pushes the provider's current duration to the scroll length, time scale, audio axis and
     * multi-track. The audio axis takes totalFrames instead. The video track update is posted 50
     * ms later and reads the duration again when it runs.
     */
    public void updateTotalFrame(int totalFrames) {
        LOGD("funAutoScrollAudio", " EditUIManager 更新总帧数 ");
        if (binding == null) return;
        long totalTime = mDataProvider.getVideoDuration();
        //滚动长度
        editHscManager.updateTotalTime(totalTime);
        //时间刻度
        binding.tavTimeTrack.updateTotalTime(totalTime);
        //音频轨道
        editAudioManager.updateTrackTimeAxis(totalFrames);
        //多轨道
        editTrackManager.updateTotalTime(totalTime);
        binding.vtgTrack.postDelayed(() -> {
            editVideoManager.updateTotalDuration(mDataProvider.getVideoDuration());
        }, 50);

    }

    /**
     * The icon and caption always follow isMute. When noNeedUpdateVideoTrack is false, the video
     * track's mute state and the dialog for the selected node are refreshed as well.
     */
    public void updateVideoMute(boolean isMute, boolean noNeedUpdateVideoTrack) {
        if (isMute) {
            binding.ivMute.setImageResource(R.mipmap.ic_edit_mute);
            binding.vtvMuteDesc.setText(R.string.edit_time_line_voice_mute_false);
        } else {
            binding.ivMute.setImageResource(R.mipmap.ic_edit_sound);
            binding.vtvMuteDesc.setText(R.string.edit_time_line_voice_mute_true);
        }

        if (!noNeedUpdateVideoTrack) {
            binding.vtgTrack.updateVideoMute(isMute);
            updateDialogValue(binding.vtgTrack.getSelectPosition());
        }
    }

    /**
     * getVideoNode and the getters after it forward to mDataProvider. The exceptions are
     * getUICurrentTime, which reads the time-axis scroll view, and getSurfaceWH, which reads the
     * preview view.
     */
    @Override
    public VideoNode getVideoNode(int nodeIndex) {
        return mDataProvider.getVideoNode(nodeIndex);
    }

    @Override
    public AudioNode getAudioNode(int trackIndex, int nodeIndex) {
        return mDataProvider.getAudioNode(trackIndex, nodeIndex);
    }

    @Override
    public FilterNode getFilterNode(int nodeIndex) {
        return mDataProvider.getFilterNode(nodeIndex);
    }

    @Override
    public ColorMixNode getColorNode(int nodeIndex) {
        return mDataProvider.getColorNode(nodeIndex);
    }

    @Override
    public EffectNode getEffectNode(int nodeIndex) {
        return mDataProvider.getEffectNode(nodeIndex);
    }

    @Override
    public int getVideoNodeCount() {
        List<VideoNodeBean> videoTrackData = mDataProvider.getVideoTrackData();
        // A null track list counts as zero nodes, so callers can compute count - 1 without a null
        // check. That gives -1 for an empty list.
        if (videoTrackData == null) {
            return 0;
        }
        return videoTrackData.size();
    }

    @Override
    public int getCurrentFrame() {
        return mDataProvider.getCurrentFrame();
    }

    @Override
    public long getUICurrentTime() {
        return editHscManager.getCurrentTime();
    }

    @Override
    public int getCurVideoNodeIndex() {
        return mDataProvider.getCurVideoNodeIndex();
    }

    @Override
    public int getTotalFrame() {
        return mDataProvider.getTotalFrame();
    }

    @Override
    public long getTotalDuration() {
        return mDataProvider.getVideoDuration();
    }

    @Override
    public VideoNode getCurVideoNode() {
        return mDataProvider.getCurVideoNode();
    }

    @Override
    public AspectRatio getAspectRatio() {
        return mDataProvider.getAspectRatio();
    }

    @Override
    public VideoNode getLastVideoNode() {
        return mDataProvider.getLastVideoNode();
    }

    @Override
    public List<VideoNodeBean> getVideoTrackData() {
        return mDataProvider.getVideoTrackData();
    }

    @Override
    public List<AudioNodeBean> getAudioTrackData() {
        return mDataProvider.getAudioTrackData();
    }


    @Override
    public List<EffectNodeBean> getEffectTrackData() {
        return mDataProvider.getEffectTrackData();
    }

    @Override
    public List<FilterNodeBean> getFilterTrackData() {
        return mDataProvider.getFilterTrackData();
    }

    @Override
    public List<ColorNodeBean> getColorTrackData() {
        return mDataProvider.getColorTrackData();
    }

    @Override
    public List<EditAdsorptionLogicHelper.ReferencePoint> getMultiAdsorptionPoint(int trackType) {
        return mDataProvider.getTrackAdsorptionPoints(trackType);
    }

    @Override
    public List<EditAdsorptionLogicHelper.ReferencePoint> getVideoAdsorptionPoints() {
        return mDataProvider.getVideoAdsorptionPoints();
    }

    @Override
    public void getSurfaceWH(int[] halfWH) {
        binding.ctvEditPreview.getSurfaceWH(halfWH);
    }

    @Override
    public void resetTrackState(MenuItem menuItem) {
        LOGE(TAG, " 点击返回菜单栏=" + menuItem);
        // Only the menu item with id 0 acts. It pauses, hides the multi-track group and animates
        // the layout back.
        if (menuItem.id == 0) {
            pauseVideoAndFling();

            //如果当前的轨道展示出来了，那么点击之后就消失
            binding.mtgTrackGroup.setVisibility(View.GONE);
            hideMultiTrack();

        }
    }


    /**
     * Marks each listed node's error state. Indexes the provider cannot resolve are skipped. The
     * nearest node start to the playhead is tracked twice, once in frames and once in
     * milliseconds, for the seek below.
     */
    public void updateVideoErrorState(List<Integer> nodeIndexes, boolean isInvalid) {

        //寻找当前帧位置
        int currentFrame = mDataProvider.getCurrentFrame();
        long currentTime = TrackCalHelper.frameToTime(currentFrame);

        int closeFrame = -1;
        long closeTime = -1;

        for (Integer nodeIndex : nodeIndexes) {
            VideoNode invalidNode = mDataProvider.getVideoNode(nodeIndex);
            if (invalidNode == null) {
                continue;
            }
            int startFrame = invalidNode.getStartTimeInFrame();
            long startTime = invalidNode.getStartTimeInMill();

            //更新为错误状态
            binding.vtgTrack.updateVideoErrorState(nodeIndex, isInvalid);

            // Example: playhead at frame 100 with nodes starting at 30, 90 and 200. 30 is taken
            // first, 90 replaces it (10 < 70), and 200 does not (100 > 10). On a tie the earlier
            // node stays.
            if (closeFrame == -1) {//第一个节点
                LOGE(TAG, " 第一个节点 设置为当前帧 closeFrame=" + startFrame);
                closeFrame = startFrame;
            } else if (Math.abs(startFrame - currentFrame) < Math.abs(closeFrame - currentFrame)) {//找到一个更加接近的节点
                LOGE(TAG, " 找到了更近的节点 设置为当前帧 closeFrame=" + startFrame);
                closeFrame = startFrame;
            }

            if (closeTime == -1) {//第一个节点
                closeTime = startTime;
            } else if (Math.abs(startTime - currentTime) < Math.abs(closeTime - currentTime)) {//找到一个更加接近的节点
                LOGE(TAG, " 找到了更近的节点 设置为当前帧 closeFrame=" + startTime);
                closeTime = startTime;
            }
        }

        // Only marking nodes invalid moves the playhead; clearing the error leaves playback where
        // it is.
        if (!isInvalid) {
            //变无效的才去 设置时间
            return;
        }

        int finalCloseFrame = closeFrame;
        long finalCloseTime = closeTime;
        // The seek and scroll update are posted 30 ms later. Both callbacks are checked again
        // because the manager may be detached or the listener cleared by then.
        binding.vtgTrack.postDelayed(() -> {
            if (onUserOperate == null) return;
            if (binding == null) return;
            onUserOperate.operateSeekTo(finalCloseFrame, "updateVideoErrorState");
            binding.hscContainer.updateCurrentTime(finalCloseTime);
        }, 30);
    }

    public void updateVideoState(boolean isPlay) {
        if (binding == null) return;
    }

    public void updateVideoStateFinish() {
        if (binding == null) return;
        // When playback finishes, the timeline is scrolled right by whatever offset
        // computeRightOffset reports, and only when that offset is positive.
        int dx = binding.hscContainer.computeRightOffset();
        if (dx > 0) {
            binding.hscContainer.scrollBy(dx, 0);
        }
        LOGE(TAG, "  updateVideoStateFinish 播放完毕，当前控件的偏移量 =" + dx);
    }

    public void updateVideoNode() {
        binding.vtgTrack.updateVideoTrack(mDataProvider.getVideoTrackData(), mDataProvider.getVideoDuration());
    }

    public void updateAudioNode() {
    }

    /**
     * A delete resets the scroll view to time 0 before the video track, auxiliary lines and
     * multi-track data are rebuilt from the provider.
     */
    public void updateTrackView(boolean isDelete) {
        if (binding == null) return;
        if (isDelete) {
            binding.hscContainer.updateCurrentTime(0);
        }
        updateVideoNode();
        updateAudioNode();
        editLineManager.updateAllAuxiliaryLines();
        editTrackManager.updateTrackData();
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise.
     */
    public void setPlayBtnImage(boolean playing) {
        if (playing) {
            binding.btnEditPlay.setImageResource(R.mipmap.ic_common_pause);
        } else {
            binding.btnEditPlay.setImageResource(R.mipmap.ic_common_play);
        }
    }

    public void showUndoRedoBtn() {
        binding.btnEditUndo.setVisibility(View.VISIBLE);
        binding.btnEditRedo.setVisibility(View.VISIBLE);
    }

    public void hideUndoRedoBtn() {
        binding.btnEditUndo.setVisibility(View.INVISIBLE);
        binding.btnEditRedo.setVisibility(View.INVISIBLE);
    }

    public void showAddBtn() {
        binding.ivVideoAdd.setVisibility(View.VISIBLE);
    }

    public void hideAddBtn() {
        binding.ivVideoAdd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideTitleView() {
        if (binding == null) return;
        // GONE lets the title area collapse; showTitleView restores both views.
        binding.ivEditBack.setVisibility(View.GONE);
        binding.tvEditSave.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(binding.tvEditSave, View.GONE);
    }

    @Override
    public void showTitleView() {
        if (binding == null) return;
        binding.ivEditBack.setVisibility(View.VISIBLE);
        binding.tvEditSave.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(binding.tvEditSave, View.VISIBLE);
    }

    @Override
    public void updateNodeState(NodeState nodeState) {
        if (binding == null) return;
        int selectPosition = binding.vtgTrack.getSelectPosition();
        // With no selection, the video track is forced to STATE_NORMAL whatever state was
        // requested.
        if (selectPosition < 0) {
            binding.vtgTrack.updateViewState(NodeState.STATE_NORMAL, selectPosition, "updateNodeState 1 ");
        } else {
            binding.vtgTrack.updateViewState(nodeState, selectPosition, "updateNodeState 2");
        }
    }

    public void getPreviewSize(int[] halfWH) {
        if (binding == null) return;

        binding.ctvEditPreview.getSurfaceWH(halfWH);
    }


    public View getPreviewView() {
        if (binding == null) return null;
        return binding.ctvEditPreview;
    }

    /**
     * Takes the preview's current bitmap and writes it as "<current millis>.jpg" into the internal
     * temp thumbnail dir, creating parent directories when absent. A createNewFile failure is only
     * logged; the bitmap is still saved and the path handed to operateClickSave.
     */
    private void genVideoScreenShot() {

        if (binding == null) return;
        if (onUserOperate == null) return;


        Bitmap bitmap = binding.ctvEditPreview.getBitmap();
        String screenShotDir = new VidaFileConfigs()
                .withInternal(mContext)
                .createDir(true)
                .getTempVideoThumbnailDir();
        File file = new File(screenShotDir, System.currentTimeMillis() + ".jpg");

        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        if (!file.exists()) {
            try {
                boolean newFile = file.createNewFile();
                LOGE(TAG, " genVideoScreenShot result= " + newFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        BitmapUtils.saveBitmap(bitmap, file);
        onUserOperate.operateClickSave(file.getAbsolutePath());

    }

    public void updateAspectRatio(AspectRatio aspectRatio) {
        if (binding == null) return;
        // Posted so the preview frame has gone through layout. If it still reports width 0, it is
        // measured with zero specs, which View.MeasureSpec treats as UNSPECIFIED, before its size
        // is read.
        binding.flEditPreview.post(() -> {
            if (binding == null) return;

            if (binding.flEditPreview.getWidth() == 0) {
                binding.flEditPreview.measure(0, 0);
            }

            int areaWidth = binding.flEditPreview.getWidth();
            int areaHeight = binding.flEditPreview.getHeight();

            LOGE(TAG, "updateAspectRatio  " + aspectRatio + ",width=" + areaWidth + ",height=" + areaHeight + "," + DensityUtil.getScreenWidth(VidaApplication.getContext()));

            int[] wh = countVideoRealWH(aspectRatio, areaWidth, areaHeight);
            ViewGroup.LayoutParams layoutParams = binding.ctvEditPreview.getLayoutParams();
            // When the computed size equals the current layout params, it returns without calling
            // setLayoutParams, so no extra layout pass is requested.
            if (layoutParams.width == wh[0] && layoutParams.height == wh[1]) {
                return;
            }

            layoutParams.width = wh[0];
            layoutParams.height = wh[1];
            binding.ctvEditPreview.setLayoutParams(layoutParams);
            LOGE(TAG, "updateAspectRatio  w=" + wh[0] + ",h=" + wh[1]);

        });

    }

    /**
     * videoNode itself is not inserted here; only its duration is used. The method computes a
     * start point for the addition, passes it and the allowed maximum to AddStrategy, and
     * refreshes the auxiliary lines and multi-track from that strategy.
     */
    public void addVideoItem(VideoNode videoNode, long totalTime) {
        //需要根据算法考虑最佳的插入位置
        long nodeCenterTimeMill;
        VideoNode curVideoNode = getCurVideoNode();
        if (curVideoNode != null) {//如果当前的位置存在有效的节点，就根据中值的位置确定位置
            // With no node under the playhead, the last node's midpoint is used instead, or 0 when
            // there are no nodes.
            nodeCenterTimeMill = (curVideoNode.getEndTimeInMill() + curVideoNode.getStartTimeInMill()) / 2;
        } else {//如果不存在有效的节点，就选择最后一个节点的中点位置
            VideoNode lastVideoNode = getVideoNode(getVideoNodeCount() - 1);
            nodeCenterTimeMill = lastVideoNode != null ? (lastVideoNode.getEndTimeInMill() + lastVideoNode.getStartTimeInMill()) / 2 : 0;
        }

        //当前帧
        long currentTimeMill = TrackCalHelper.frameToTime(getCurrentFrame());
        //计算出可以插入的具体位置
        AddStrategy addStrategy = new AddStrategy(
                getEffectTrackData(),
                getFilterTrackData(),
                getColorTrackData());
        //设置添加的起始位置的依据
        long start;
        if (curVideoNode != null) {//根据当前节点的中心进行区分，决定插在节点之前还是之后
            // Example: current node spans 2000 to 6000 ms with midpoint 4000. A playhead at 3000
            // gives start 2000, before the node; a playhead at 5000 gives start 6000, after it.
            start = currentTimeMill < nodeCenterTimeMill ?
                    curVideoNode.getStartTimeInMill() :
                    curVideoNode.getEndTimeInMill();
        } else {
            VideoNode lastVideoNode = getVideoNode(getVideoNodeCount() - 1);
            start = lastVideoNode != null ? lastVideoNode.getEndTimeInMill() : 0;
        }
        //设置添加的起始位置和时长
        addStrategy.setAddTimeDuration(start, videoNode.getDurationInMill());
        //最大时长
        addStrategy.setMaxDuration(getTotalDuration() + totalTime);

        //更新可以插入的数据
        editLineManager.calBoundAuxiliaryData(addStrategy);

        //刷新辅助线
        editLineManager.updateAllAuxiliaryLines();

        //刷新轨道
        editTrackManager.updateTrackData();

    }

    /**
     * Each manager is null-checked, so destroy can be called even if initUI never ran. The
     * observer is removed before the shared CommandManager is destroyed, using the same
     * onStackObserver instance that initUI added.
     */
    public void destroy() {
        if (editDialogManager != null) {
            editDialogManager.destroy();
        }
        mContext = null;
        if (editScrollManager != null) {
            editScrollManager.destroy();
        }

        if (commandManager != null) {
            commandManager.removeOnStackObserver(onStackObserver);
            commandManager.destroy();
        }

        if (editTrackManager != null) {
            editTrackManager.destroy();
        }
    }

    public int getSelectPosition() {
        if (binding == null) return -1;

        return binding.vtgTrack.getSelectPosition();
    }

    /**
     * @return true表示已处理，false表示未处理
     */
    public boolean onBackPress() {
        // Dialog layers close in order L, then M; the first one that had something open ends the
        // back press. The H layer and the menu level are both asked on every remaining press, and
        // either handling it returns true.
        boolean isShowL = editDialogManager.dismissAllDialog(binding.flEditDialogL);
        if (isShowL) {
            return true;
        }
        boolean isShowM = editDialogManager.dismissAllDialog(binding.flEditDialogM);
        if (isShowM) {
            return true;
        }
        boolean isShowH = editDialogManager.dismissAllDialog(binding.flEditDialogH);

        boolean isShowMenu = editMenuManager.onLevelBackPressed();

        return isShowMenu || isShowH;
    }

    @Override
    public boolean dismissDialog() {
        // Same L, M, H order as onBackPress, but it stops at the first layer that closed a dialog
        // and leaves the menu alone.
        boolean isShowL = editDialogManager.dismissAllDialog(binding.flEditDialogL);
        if (isShowL) {
            return true;
        }
        boolean isShowM = editDialogManager.dismissAllDialog(binding.flEditDialogM);
        if (isShowM) {
            return true;
        }
        return editDialogManager.dismissAllDialog(binding.flEditDialogH);
    }

    @Override
    public ViewGroup getFLEditDialogH() {
        if (binding == null) return null;

        return binding.flEditDialogH;
    }

    @Override
    public ViewGroup getFLEditDialogM() {
        if (binding == null) return null;

        return binding.flEditDialogM;
    }

    @Override
    public ViewGroup getFLEditDialogL() {
        if (binding == null) return null;

        return binding.flEditDialogL;
    }

    @Override
    public ViewGroup getHscView() {
        if (binding == null) return null;
        return binding.hscContainer;
    }

    /**
     * 根据画面比例计算视频在预览区域内的实际宽高
     */
    private int[] countVideoRealWH(AspectRatio aspectRatio, int areaWith, int areaHeight) {
        float aspectRatioValue;
        // An aspect-ratio value of -1 takes the ratio from the first video node's asset. If the
        // stored size is zero, the media is read again through MediaMetadataUtils. With no first
        // node or no asset, 1 is used.
        if (aspectRatio.getValue() == -1) {
            VideoNode videoNode = mDataProvider.getVideoNode(0);
            if (videoNode != null && videoNode.getAsset() != null) {

                BaseAsset asset = videoNode.getAsset();
                int videoW = asset.getOriginalWidth();
                int videoH = asset.getOriginalHeight();
                if (videoW != 0 && videoH != 0) {
                    aspectRatioValue = 1.0f * videoW / videoH;
                } else {
                    //媒体信息没有读出来的异常情况
                    int[] extractMediaSize = MediaMetadataUtils.extractMediaSize(mContext, Uri.parse(asset.getSourcePath()), asset.isVideo());
                    aspectRatioValue = 1.0f * extractMediaSize[0] / extractMediaSize[1];
                }
            } else {
                aspectRatioValue = 1;
            }
        } else {
            aspectRatioValue = aspectRatio.getRealValue();
        }

        LOGE(TAG,"countVideoRealWH,ratio="+aspectRatioValue);

        int videoW = 0;
        int videoH = 0;
        // The video fills the limiting side of the area. For 1080x1920 with ratio 16/9: 0.5625 is
        // not greater than 1.78, so width is 1080 and height is 607. For 1080x1500 with ratio
        // 0.5625: 0.72 is greater, so height is 1500 and width is 843.
        if (1.0f * areaWith / areaHeight > aspectRatioValue) {
            videoH = areaHeight;
            videoW = (int) (videoH * aspectRatioValue);
        } else {
            videoW = areaWith;
            videoH = (int) (videoW / aspectRatioValue);
        }
        return new int[]{videoW, videoH};
    }

    public String createEndingFile(String endingText, int w, int h) {

        // The file name is built from the MD5 of the text, so the same text always maps to the
        // same file in the sticker dir. w and h are not part of the name, so an existing file is
        // returned whatever size is asked for.
        String faceName = String.format(Locale.getDefault(), "std_ending_%s.jpg", Md5Utils.getMD5(endingText));

        String dir = new VidaFileConfigs()
                .withInternal(VidaApplication.getContext())
                .createDir(true)
                .getStickerDir();

        File file = new File(dir, faceName);
        LOGE(TAG, "  生成片尾节点 " + file);
        if (file.exists()) {
            return file.getAbsolutePath();
        }

        // Inflates the ending layout with mContext, sets the text and renders the view into the
        // file at w x h. It returns null when the render fails.
        View endingView = LayoutInflater.from(mContext).inflate(R.layout.view_ending, null);
        TextView tvTitle = endingView.findViewById(R.id.tv_title);

        tvTitle.setText(endingText);

        boolean isSuccess = ViewShotUtil.viewShot(endingView, file, w, h);
        if (isSuccess) {
            return file.getAbsolutePath();
        } else {
            LOGE("hero", " 创建片尾失败了哟");
            return null;
        }
    }

    /**
     * Touch is refused while an edit animation runs. Before initUI there is no animation manager,
     * so touch is allowed.
     */
    public boolean canTouch() {
        if (editAnimManager != null) {

            return !editAnimManager.isAnim();
        }
        return true;
    }

    public void showDialog(int dialog1, int dialog2, Object... arg) {
        if (editDialogManager != null) {
            editDialogManager.showDialog(dialog1, dialog2, arg);
        }
    }

    ///show
    @Override
    public void onShowToast(int resourceId) {
        if (mDataChangedListener == null) {
            return;
        }
        // Resolves the string through mContext, so this needs initUI to have run and destroy not
        // to have run.
        mDataChangedListener.onShowToast(mContext.getString(resourceId));
    }

    @Override
    public void onShowTrueToast(String msg) {
        if (mDataChangedListener == null) {
            return;
        }
        mDataChangedListener.onShowTrueToast(msg);
    }

    @Override
    public void onShowErrorToast(String msg) {
        if (mDataChangedListener == null) {
            return;
        }
        mDataChangedListener.onShowErrorToast(msg);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Resources getResources() {
        // Falls back to application resources once mContext is null, for example after destroy.
        if (getContext() == null) {
            return VidaApplication.getAppResources();
        }
        return getContext().getResources();
    }

    @Override
    public void resetSelectState(boolean changeMainMenu) {
        if (binding == null) return;

        // Clears the video track selection to normal with index -1 and the multi-track selection,
        // whatever changeMainMenu is.
        binding.vtgTrack.updateViewState(NodeState.STATE_NORMAL, -1, "resetSelectState");
        editTrackManager.resetTrackSelect();
    }

    @Override
    public void pauseVideoAndFling() {
        // Without a user-operate listener, neither the pause nor the scroll stop happens.
        if (onUserOperate == null) return;
        onUserOperate.operatePauseVideo();
        binding.hscContainer.stopScroll();
    }

    //controller
    public OnEditAnimController getAnimController() {
        return editAnimManager;
    }

    public OnEditScrollController getScrollController() {
        return editScrollManager;
    }

    @Override
    public OnEditDialogController getDialogController() {
        return editDialogManager;
    }

    @Override
    public OnEditLineController getLineController() {
        return editLineManager;
    }

    @Override
    public OnEditVideoController getVideoController() {
        return editVideoManager;
    }

    @Override
    public OnEditTrackController getTrackController() {
        return editTrackManager;
    }

    @Override
    public OnEditMenuController getMenuController() {
        return editMenuManager;
    }

    @Override
    public OnEditHsvController getHsvController() {
        return editHscManager;
    }

    @Override
    public OnEditAudioController getAudioController() {
        return editAudioManager;
    }

    @Override
    public OnEditTouchViewController getTouchViewController() {
        return editTouchViewManager;
    }

    /**
     * Created with the instance, so initUI and destroy add and remove the same object. Undo events
     * refresh only the undo button and redo events only the redo button.
     */
    private final OnStackObserver onStackObserver = new OnStackObserver() {
        @Override
        public void onUndoPush(ICommand iCommand) {
            updateUndoBtnState();
        }

        @Override
        public void onUndoPop(ICommand iCommand) {
            updateUndoBtnState();
        }

        @Override
        public void onRedoPush(ICommand iCommand) {
            updateRedoBtnState();
        }

        @Override
        public void onRedoPop(ICommand iCommand) {
            updateRedoBtnState();
        }

        private void updateUndoBtnState() {
            if (binding == null) return;
            // An unavailable action is made unclickable and drawn at half alpha; an available one
            // is clickable at full alpha.
            binding.btnEditUndo.setClickable(commandManager.canUndo());
            binding.btnEditUndo.setAlpha(commandManager.canUndo() ? 1.0f : 0.5f);
        }

        private void updateRedoBtnState() {
            if (binding == null) return;
            binding.btnEditRedo.setClickable(commandManager.canRedo());
            binding.btnEditRedo.setAlpha(commandManager.canRedo() ? 1.0f : 0.5f);
        }
    };
}
