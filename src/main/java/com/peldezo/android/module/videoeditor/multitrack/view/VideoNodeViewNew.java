/*
 * Renders one clip on a multitrack timeline in one of three layouts: an ending card, an add-ending
 * placeholder, or a row of square video-frame or image thumbnails with badge icons and a duration
 * label. setNodeData is the entry point. It keeps a private copy of the last applied bean and
 * compares the incoming bean's path and clip start and end times with it, then chooses between a
 * full redraw and an incremental edge update. Incremental updates grow or shrink the thumbnail row
 * at the left or right edge. They rely on two pieces of shared state: each thumbnail's key_img
 * tag, holding its frame time, and the first thumbnail's negative left margin, which hides its
 * clipped part. Badge views are reused from a cache, and the time label and error overlay are
 * shown or hidden from the selection state, the width and the bean's flags.
 */
package com.peldezo.android.module.videoeditor.multitrack.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.TimeUtils;
import com.peldezo.android.module.glide.ImageLoaderUtils;
import com.peldezo.android.module.glide.ImgDisplayConfig;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.VideoNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;

import java.util.HashMap;
import java.util.Locale;

/**
 * Builds all children in code rather than inflating them. The thumbnail row, badge row and time
 * label are created in the constructor. The error overlay, ending card and add-ending view are
 * created lazily, the first time each is needed, and are added after the existing children.
 */
public class VideoNodeViewNew extends BaseNodeView {

    public static final String TAG = VideoNodeViewNew.class.getSimpleName();
    public static final int SIGN_FILTER = 0;
    public static final int SIGN_COLOR = 1;
    public static final int SIGN_ANIM = 2;
    public static final int SIGN_EFFECT = 3;
    /**
     * Side length in px of every square thumbnail. TrackCalHelper.pxToTime(WH) gives the time span
     * one thumbnail covers, which is the step between the frame times of neighbouring thumbnails.
     */
    private static final int WH = DensityUtil.dip2Px(VidaApplication.getContext(), 54);
    private static final int SIGN_WH = DensityUtil.dip2Px(VidaApplication.getContext(), 12);
    private static final int SIGN_PADDING = DensityUtil.dip2Px(VidaApplication.getContext(), 2);
    private static final int DP_6 = DensityUtil.dip2Px(VidaApplication.getContext(), 6);
    private static final int DP_3 = DensityUtil.dip2Px(VidaApplication.getContext(), 3);
    private static final int DP_4 = DensityUtil.dip2Px(VidaApplication.getContext(), 4);
    /**
     * This value is compared directly against pixel widths and is not converted from dp, unlike
     * the sizes around it.
     */
    private static final int LIMIT_W = 80; // 超过这个宽度才显示时长
    private static final int DP_1 = DensityUtil.dip2Px(VidaApplication.getContext(), 1);
    private static final int DP_22 = DensityUtil.dip2Px(VidaApplication.getContext(), 22);
    private final ImgDisplayConfig imgDisplayConfig;
    /**
     * Keyed by drawable resource id. Each badge ImageView is created once, and removeSignView and
     * addSignView find it again by this identity to detach it or move it.
     */
    private final HashMap<Integer, View> signViewCache = new HashMap<>();//标志的缓存
    private LinearLayout imageContainer;
    private LinearLayout signContainer;
    private LinearLayout llEnding;
    private ImageView ivEnding;
    private TextView tvEnding;
    /**
     * Private snapshot made by convertBean. drawFrameAllNew reads it, and drawFrameAdd compares
     * the incoming bean against it, so on the incremental path it must be replaced only after
     * drawing.
     */
    private VideoNodeBean nodeBean;
    /**
     * Only STATE_SELECT lets the time label appear; see setTvTimeVisible.
     */
    private NodeState state = NodeState.STATE_NORMAL;
    private VideoAddEndingView ivAddEnding;
    private TextView mTvTime;
    /**
     * Stays null until the first error is shown, so the hide path must check for null.
     */
    private FrameLayout flErrorSign;


    /**
     * Adds the thumbnail row, then the badge row, then the time label; the badge row and the label
     * are added after the row they sit over. imgDisplayConfig is sized WH by WH so that loaded
     * images match the thumbnail views.
     */
    public VideoNodeViewNew(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        initImgContainer(context);
        initSignContainer(context);
        imgDisplayConfig = ImgDisplayConfig.getDefault(WH, WH);
        setBackgroundColor(Color.parseColor("#ff2d55"));
        initTimeTv(context);
    }



    /**
     * Builds a full-size overlay with a 22dp icon centred in it. It uses the same 1dp side margins
     * as the thumbnail row so that it covers the same area. It starts hidden, and
     * updateErrorStateVisible makes it visible right after creating it.
     */
    private void initErrorSign(Context context) {
        flErrorSign = new FrameLayout(context);
        flErrorSign.setBackgroundResource(R.drawable.shape_66ff2d55_ff2d55_rect);
        ImageView imgSign = new ImageView(context);
        imgSign.setImageResource(R.mipmap.ic_edit_sign_error);
        FrameLayout.LayoutParams imgLayoutParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgLayoutParam.gravity = Gravity.CENTER;
        imgLayoutParam.width = DP_22;
        imgLayoutParam.height = DP_22;
        flErrorSign.addView(imgSign, imgLayoutParam);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = layoutParams.rightMargin = DP_1;
        addView(flErrorSign, layoutParams);
        flErrorSign.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(flErrorSign, GONE);
    }

    /**
     * imageview列表容器
     */
    private void initImgContainer(Context context) {
        imageContainer = new LinearLayout(context);
        imageContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The 1dp side margins leave a gap at each edge of the node. decreaseRight measures this
        // row's own width, so the margins are already excluded there.
        layoutParams.leftMargin = layoutParams.rightMargin = DP_1;
        addView(imageContainer, layoutParams);
    }

    /**
     * 标志图标容器
     */
    private void initSignContainer(Context context) {
        signContainer = new LinearLayout(context);
        signContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Wraps its badges and sits at the bottom-left corner, above the thumbnails added before
        // it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtil.dip2Px(context, 4);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = DensityUtil.dip2Px(context, 4);
        addView(signContainer, layoutParams);
    }

    /**
     * The label is visible as created until setTvTimeVisible first runs. Its text is set only by
     * drawFrameView.
     */
    private void initTimeTv(Context context) {
        mTvTime = new TextView(context);
        int padding = DP_1;
        mTvTime.setBackgroundResource(R.drawable.shape_66000000_solid_rect_r2);
        mTvTime.setTextColor(Color.parseColor("#ffffff"));
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        mTvTime.setTypeface(Typeface.DEFAULT_BOLD);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.topMargin = DensityUtil.dip2Px(context, 1);
        layoutParams.rightMargin = DensityUtil.dip2Px(context, 2);
        mTvTime.setPadding(DP_4, padding, DP_4, padding);
        addView(mTvTime, layoutParams);
    }

    /**
     * Shows the label only when all four conditions hold: the node is selected, w is above
     * LIMIT_W, data has been set, and the node is not an ending. For example, a selected node 120
     * px wide shows it, while one exactly 80 px wide hides it because the test is strict.
     */
    private void setTvTimeVisible(int w) {
        if (state == NodeState.STATE_SELECT && w > LIMIT_W && nodeBean != null && !nodeBean.isEnding()) {
            mTvTime.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mTvTime, VISIBLE);
        } else {
            mTvTime.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mTvTime, GONE);
        }
    }

    @Override
    public void changeState(NodeState nodeState) {
        super.changeState(nodeState);
        this.state = nodeState;
        setTvTimeVisible(getWidth());
    }

    @Override
    public void setNodeData(BaseNodeBean nodeBean) {
        if (!(nodeBean instanceof VideoNodeBean)) {
            return;
        }
        Logger.LOGI(TAG, "  刷新视频节点的视图 " + nodeBean + ",errorState=" + ((VideoNodeBean)nodeBean).isErrorSate());
        Logger.LOGI(TAG, "  刷新视频节点的老得数据 " + this.nodeBean);
        VideoNodeBean videoNodeBean = (VideoNodeBean) nodeBean;
        // The state is cached before any drawing, so the setTvTimeVisible call at the end sees the
        // new state.
        this.state = nodeBean.getState();
        if (this.nodeBean == null) {
            this.nodeBean = convertBean(videoNodeBean);
            drawFirst(this.nodeBean, false);
        } else {
            String oldPath = this.nodeBean.getPath();
            String newPath = videoNodeBean.getPath();
            // An empty old path forces a full redraw even when the new path is also empty.
            if (TextUtils.isEmpty(oldPath) || !oldPath.equals(newPath)) {// 数据源变了，全部清空
                this.nodeBean = convertBean(videoNodeBean);
                drawFirst(this.nodeBean, false);
            } else {
                long oldStartTime = this.nodeBean.getClipStartTime();
                long newStartTime = videoNodeBean.getClipStartTime();
                long oldEndTime = this.nodeBean.getClipEndTime();
                long newEndTime = videoNodeBean.getClipEndTime();
                // When both ends change, the visible time window has shifted as a whole. Edge-wise
                // growing or shrinking cannot express that, so everything is rebuilt from the new
                // clip start.
                if (oldStartTime != newStartTime && oldEndTime != newEndTime) {// 首尾同时变化，全部重绘
                    this.nodeBean = convertBean(videoNodeBean);
                    drawFirst(this.nodeBean, false);
                } else {
                    // Order matters here. drawFrameAdd reads old clip times and widths from
                    // this.nodeBean, so the snapshot is replaced only after the incremental draw.
                    // drawFirst ignores isAdd for ending and add-ending nodes.
                    drawFirst(videoNodeBean, true);
                    this.nodeBean = convertBean(videoNodeBean);
                }
            }
        }
        // Uses the bean's width, so the label follows the new data rather than the size currently
        // laid out.
        setTvTimeVisible(this.nodeBean.getWidth());
        // Ending nodes never show the error overlay. Passing false also writes false into the
        // snapshot's error flag.
        if (!this.nodeBean.isEnding()) {
            updateErrorStateVisible(this.nodeBean.isErrorSate());
        } else {
            updateErrorStateVisible(false);
        }
    }

    /**
     * Must be called only after setNodeData has stored a snapshot, because it writes the flag into
     * nodeBean. It builds the overlay on first use, and when hiding it leaves a missing overlay
     * uncreated.
     */
    public void updateErrorStateVisible(boolean isError) {
        if (isError) {
            if (flErrorSign == null) {
                initErrorSign(getContext());
            }
            flErrorSign.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(flErrorSign, VISIBLE);
        } else {
            if (flErrorSign != null) {
                flErrorSign.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(flErrorSign, GONE);
            }
        }
        nodeBean.setErrorSate(isError);
    }

    /**
     * Redraws only the badges and leaves the thumbnails untouched. The snapshot is still replaced,
     * so the clip times and width passed here become the baseline for the next incremental
     * comparison in setNodeData.
     */
    public void updateSignPic(VideoNodeBean video) {
        Logger.LOGE(TAG, "  刷新视频节点的标识图 " + video);
        nodeBean = convertBean(video);
        this.state = nodeBean.getState();
        updateSignView(nodeBean);
    }

    /**
     * Copies each listed field into a new bean, so later changes to the caller's object do not
     * alter the baseline used for comparison. Fields not set here are not carried over.
     */
    private VideoNodeBean convertBean(VideoNodeBean bean) {
        VideoNodeBean nodeBean = new VideoNodeBean();
        nodeBean.setPath(bean.getPath());
        nodeBean.setSourcePath(bean.getSourcePath());
        nodeBean.setClipStartTime(bean.getClipStartTime());
        nodeBean.setClipEndTime(bean.getClipEndTime());
        nodeBean.setMime(bean.getMime());
        nodeBean.setStartTime(bean.getStartTime());
        nodeBean.setEndTime(bean.getEndTime());
        nodeBean.setResourceDuration(bean.getResourceDuration());
        nodeBean.setState(bean.getState());
        nodeBean.setMinWidth(bean.getMinWidth());
        nodeBean.setScale(bean.getScale());
        nodeBean.setEnding(bean.isEnding());
        nodeBean.setHasTransition(bean.hasTransition());
        nodeBean.setHasSpeed(bean.hasSpeed());
        nodeBean.setHasEffect(bean.hasEffect());
        nodeBean.setHasFilter(bean.hasFilter());
        nodeBean.setHasAnim(bean.hasAnim());
        nodeBean.setHasColor(bean.hasColor());
        nodeBean.setMute(bean.isMute());
        nodeBean.setAddEnding(bean.isAddEnding());
        nodeBean.setErrorSate(bean.isErrorSate());
        return nodeBean;
    }

    /**
     * An ending node takes priority over an add-ending one. Only the normal branch clears the
     * background and draws thumbnails and badges, and isAdd matters only there.
     */
    private void drawFirst(VideoNodeBean nodeBean, boolean isAdd) {
        if (nodeBean.isEnding()) { // 片尾节点
            drawEndingView();
        } else if (nodeBean.isAddEnding()) { //添加片尾的节点
            drawAddEndingView();
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            showNormalView();
            drawFrameView(nodeBean, isAdd);//绘制图片
            updateSignView(nodeBean);
        }
    }

    /**
     * 显示片尾  多余的需要隐藏
     */
    private void showEndingView() {
        // ivAddEnding exists only after an add-ending node has been drawn on this view. The ending
        // card itself is shown by drawEndingContainer.
        if (ivAddEnding != null) {
            ivAddEnding.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(ivAddEnding, GONE);
        }
        if (imageContainer != null) {
            imageContainer.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(imageContainer, GONE);
        }
        if (signContainer != null) {
            signContainer.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(signContainer, GONE);
        }
    }

    /**
     * 显示添加片尾  多余的需要隐藏
     */
    private void showAddEndingView() {
        // llEnding exists only after an ending node has been drawn on this view. The add-ending
        // view itself is shown by drawAddEndingView.
        if (llEnding != null) {
            llEnding.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(llEnding, GONE);
        }
        if (imageContainer != null) {
            imageContainer.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(imageContainer, GONE);
        }
        if (signContainer != null) {
            signContainer.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(signContainer, GONE);
        }
    }


    /**
     * Hides only the special layouts. The thumbnail row and badge row are made visible by
     * drawFrameView and updateSignView.
     */
    private void showNormalView() {
        if (llEnding != null) {
            llEnding.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(llEnding, GONE);
        }
        if (ivAddEnding != null) {
            ivAddEnding.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(ivAddEnding, GONE);
        }
    }

    /**
     * The first call creates and adds the view, which is visible by default; later calls only
     * unhide it. The background colour is left unchanged, so a fresh view keeps the colour set in
     * the constructor.
     */
    private void drawAddEndingView() {
        showAddEndingView();
        if (ivAddEnding == null) {
            ivAddEnding = new VideoAddEndingView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = DensityUtil.dip2Px(getContext(), 1);
            layoutParams.rightMargin = DensityUtil.dip2Px(getContext(), 1);
            addView(ivAddEnding, layoutParams);
        } else {
            ivAddEnding.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(ivAddEnding, VISIBLE);
        }
    }

    /**
     * Sets the dark background before hiding the normal content, then shows or builds the ending
     * card.
     */
    private void drawEndingView() {  // 需要特殊处理
        setBackgroundColor(Color.parseColor("#222225"));
        showEndingView();
        drawEndingContainer();
    }

    private void drawEndingContainer() {
        // The icon and text are built once, together with llEnding. The inner null checks
        // therefore only pass on that first build, and later calls just unhide the container.
        if (llEnding == null) {
            llEnding = new LinearLayout(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.leftMargin = DP_6;
            layoutParams.topMargin = DP_3;
            llEnding.setGravity(Gravity.CENTER);
            llEnding.setOrientation(LinearLayout.HORIZONTAL);
            addView(llEnding, layoutParams);
            if (ivEnding == null) {
                ivEnding = new ImageView(getContext());
                ivEnding.setImageResource(R.mipmap.ic_edit_ending);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(SIGN_WH, SIGN_WH);
                layoutParams1.gravity = Gravity.CENTER_VERTICAL;
                llEnding.addView(ivEnding, layoutParams1);
            }
            if (tvEnding == null) {
                tvEnding = new TextView(getContext());
                tvEnding.setTextColor(Color.parseColor("#ffffff"));
                // setTextSize(float) uses sp units, so this is 12sp.
                tvEnding.setTextSize(12);
                tvEnding.setText(R.string.edit_ending);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                layoutParams2.leftMargin = DP_3;
                llEnding.addView(tvEnding, layoutParams2);
            }
        } else {
            llEnding.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(llEnding, VISIBLE);
        }
    }


    /**
     * 填充视图 里面的内容 需要异步加载
     */
    private void drawFrameView(VideoNodeBean nodeBean, boolean isAdd) {
        // Uses the incoming bean's width. With isAdd set, the row is adjusted edge-wise against
        // the old snapshot; otherwise it is rebuilt. The label text is refreshed only above
        // LIMIT_W, so a narrow node keeps its previous text, which setTvTimeVisible keeps hidden.
        int width = nodeBean.getWidth();
        imageContainer.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(imageContainer, VISIBLE);
        //全部重绘或者增量更新
        if (!isAdd) {
            drawFrameAllNew(width);
        } else {
            drawFrameAdd(nodeBean);
        }
        if (mTvTime != null && width > LIMIT_W) {
            long duration = nodeBean.getNodeDuration();
            String time = TimeUtils.formatDuration3(duration, 1);
            // Appends "s" to whatever formatDuration3 returns for the node duration with argument
            // 1.
            String timeText = String.format(Locale.getDefault(), "%ss", time);
            mTvTime.setText(timeText);
        }
    }

    /**
     * Reads the clip start from this.nodeBean rather than from a parameter. Every caller with
     * isAdd false sets the snapshot just before drawing, so the snapshot matches the new data.
     */
    private void drawFrameAllNew(int width) {// 全部清空，然后绘制当前最新的图片
        imageContainer.removeAllViews();
        // This value is used as a modulus and as a step between frames, so it must be positive.
        int perDuration = TrackCalHelper.pxToTime(WH); // 每一帧对应的时长
        long clipStartTime = nodeBean.getClipStartTime();
        int firstW = 0;
        long startTime = clipStartTime;
        // The first thumbnail is aligned to a frame boundary. For example, perDuration 1000 ms and
        // clipStartTime 2300 give remainder 300. The first view then loads the frame at 2000 ms
        // and shows timeToPx(700) px of itself. The full views continue from 3000 ms.
        if (clipStartTime > 0 && clipStartTime % perDuration > 0) {// 第一个掐头的view，然后再加载其它的完整的view
            long remainder = clipStartTime % perDuration;
            long subTime = clipStartTime - remainder;
            firstW = TrackCalHelper.timeToPx(perDuration - remainder);
            Logger.LOGE("drawFrameAllNew", " 对第一个节点进行判定 clipStartTime=" + clipStartTime + "，time=" + perDuration + "，viewStartTime=" + subTime + "，firstW=" + firstW + "，wh=" + WH);
            addFirstView(firstW, subTime);
            startTime = subTime + perDuration; // 开始的位置就后置
        }
        // The remaining width is filled with whole thumbnails, rounding up. For example, width
        // 200, firstW 35 and WH 54 leave 165 px, and 165/54 rounds up to 4 views, the last one
        // running past the row's edge.
        width = width - firstW;
        int count = calImageCount(width);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WH, WH);
            imageContainer.addView(imageView, layoutParams);
            // Each video thumbnail loads the next frame time and stores it in the key_img tag,
            // which addViewToImageContainer later reads to continue the sequence. Image sources
            // show the same picture in every slot, with tag 0.
            if (nodeBean.isVideo()) {
                ImageLoaderUtils.displayVideoFrame(imageView, nodeBean.getPath(), startTime, imgDisplayConfig);
                imageView.setTag(R.id.key_img, startTime);
                startTime += perDuration;
                Logger.LOGI("drawFrameAllNew", " 加载视频帧 startTime = " + startTime);
            } else {
                ImageLoaderUtils.display(imageView, nodeBean.getPath(), imgDisplayConfig);
                imageView.setTag(R.id.key_img, 0L);
            }
        }
    }

    /**
     * The negative left margin pulls a full WH-wide view to the left, so only its last firstW px
     * show. For example, firstW 20 with WH 54 gives a margin of -34. increaseLeft and decreaseLeft
     * later adjust this same margin.
     */
    private void addFirstView(int firstW, long viewStartTime) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WH, WH);
        layoutParams.leftMargin = firstW - WH; // 负边距
        imageContainer.addView(imageView, layoutParams);
        if (nodeBean.isVideo()) {
            ImageLoaderUtils.displayVideoFrame(imageView, nodeBean.getPath(), viewStartTime, imgDisplayConfig);
            imageView.setTag(R.id.key_img, viewStartTime);
            Logger.LOGI("drawFrameAllNew", " 加载视频帧 第一个控件 startTime = " + viewStartTime);
        } else {
            ImageLoaderUtils.display(imageView, nodeBean.getPath(), imgDisplayConfig);
            imageView.setTag(R.id.key_img, 0L);
        }
    }

    /**
     * A moved clip start means the left edge was dragged; an unchanged start means the right edge
     * was. Equal widths change nothing. Shrinking on the left passes the negative change through
     * unchanged.
     */
    private void drawFrameAdd(VideoNodeBean newNode) {//根据宽度变化增加或移除图片view
        long oldStart = nodeBean.getClipStartTime();
        long newStart = newNode.getClipStartTime(); // 左侧变化
        int newWidth = newNode.getWidth();
        int oldWidth = nodeBean.getWidth();
        int changedWidth = newWidth - oldWidth; // 可能是正值，也可能是负值
        Logger.LOGI(TAG, "  拖拽操作 增量更新 newWidth=" + newWidth + ",oldWidth=" + nodeBean.getWidth());
        if (changedWidth > 0) {
            if (oldStart != newStart) { //左侧拖拽
                increaseLeft(changedWidth);
            } else {  // 右侧拖拽
                increaseRight(changedWidth);
            }
        } else if (changedWidth < 0) {
            if (oldStart != newStart) {
                decreaseLeft(changedWidth);
            } else {
                decreaseRight();
            }
        }
    }


    /**
     * Counts how many thumbnails the row's laid-out width needs and drops children from the end.
     * firstW is the visible part of the first view and is subtracted when positive. For example,
     * row 200 and first view margin -34 with width 54 give firstW 20; 180 px left gives 3
     * remainder 18, so itemCount is 4, and the loop keeps children 0 to 4 and removes those above.
     */
    private void decreaseRight() { // 右侧收缩移除部分的view
        int count = imageContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int containerWidth = imageContainer.getWidth();
        View firstView = imageContainer.getChildAt(0);//负值预留的宽度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstView.getLayoutParams();
        int firstW = params.leftMargin + params.width;
        Logger.LOGE(TAG, "  decreaseRight 判断第一个view  leftMargin=" + params.leftMargin + ",w=" + params.width + "，firstW=" + firstW + ",width=" + containerWidth);
        if (firstW > 0) {
            containerWidth = containerWidth - firstW;
        }
        int itemCount = containerWidth / WH;
        int remainder = containerWidth % WH;
        if (remainder > 0) {
            itemCount += 1;
        }
        Logger.LOGE(TAG, "decreaseRight  判断是否需要移除尾部的控件 count=" + itemCount + ",remainder=" + remainder + ",childCount=" + count);
        if (itemCount < count) { // 从尾部开始循环移除
            for (int i = count - 1; i > itemCount; i--) {
                imageContainer.removeViewAt(i);
                Logger.LOGE(TAG, "decreaseRight  移除末尾的view i=" + i);
            }
        } else {
            Logger.LOGE(TAG, " decreaseRight 移除末尾的view 没有满足要求的 count=" + itemCount + "，childCount=" + count);
        }
    }

    /**
     * changed is negative, so adding it pushes the first view further left. Any child whose margin
     * plus WH is below zero is fully hidden, so it is removed and its overflow becomes the new
     * first child's margin. For example, margin -34 with changed -40 gives -74; -74+54 = -20, so
     * the view is dropped and the next one gets margin -20.
     */
    private void decreaseLeft(int changed) {// 调整index 0的左边距，移出可见区域的view被移除
        int count = imageContainer.getChildCount();
        if (count == 0) {
            return;
        }
        View view = imageContainer.getChildAt(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        int left = params.leftMargin;
        params.leftMargin = left + changed;
        view.setLayoutParams(params);
        for (int i = count - 1; i >= 0; i--) {
            View childView = imageContainer.getChildAt(i);
            LinearLayout.LayoutParams loparams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            int newLeft = loparams.leftMargin + WH;
            if (newLeft < 0) {
                imageContainer.removeView(childView);//移除,剩余的偏移交给下一个
                View newView = imageContainer.getChildAt(0);
                if (newView == null) {
                    break;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) newView.getLayoutParams();
                layoutParams.leftMargin = newLeft;
                newView.setLayoutParams(layoutParams);
                Logger.LOGE(TAG, " decreaseLeft 移除掉指定的view i=" + i + ",childView=" + childView + ",新的view=" + newView);
            }
        }
    }

    /**
     * Sums margin plus width of every child but the last to find where the last one starts, then
     * compares the space left in the node with the last child's measured width. If they are equal,
     * the last view fits exactly and all of the growth needs new views. If the space is smaller,
     * the hidden part of the last view absorbs the growth first. For example, node 200, others 162
     * and last 54 give diffW 38 and 16 px hidden; changed 30 leaves 14 px, which adds one view.
     */
    private void increaseRight(int changed) { // 判定当前已经有的view，是否还可以装得下
        int count = imageContainer.getChildCount();
        if (count == 0) {
            addRightView(changed);
            return;
        }
        int totalWidth = 0;
        for (int i = 0; i < count - 1; i++) {
            View childView = imageContainer.getChildAt(i);
            LinearLayout.LayoutParams loparams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            totalWidth = totalWidth + loparams.leftMargin + loparams.width;
        }
        View preView = imageContainer.getChildAt(count - 1);
        int viewWidth = getWidth();
        int diffW = viewWidth - totalWidth; //最后一个view可用的空间
        int presentW = preView.getWidth();
        Logger.LOGE(TAG, "increaseRight 判定右侧是否需要添加view width=" + viewWidth + ",viewTotal=" + totalWidth + ",lastWidth=" + presentW + ",diffW=" + diffW + ",changedWidth=" + changed);
        if (diffW == presentW) {
            addRightView(changed);
        } else if (diffW < presentW) {
            int newW = presentW - diffW; // 最后一个view还没显示出来的部分
            int reW = changed - newW;
            if (reW > 0) {
                addRightView(reW);
            }
        } else {
            Logger.LOGE(TAG, "increaseRight 按理说不会走到这边来");
        }
    }

    /**
     * Adds ceil(changed / WH) full-size views; for example, 70 px with WH 54 adds 2. Each view
     * takes its frame time from its left neighbour. On an empty row addViewToImageContainer
     * returns without adding anything.
     */
    private void addRightView(int changed) {
        int count = changed / WH;
        int remainder = changed % WH;
        for (int i = 0; i < count; i++) {
            ImageView imageView = createImageView();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WH, WH);
            addViewToImageContainer(imageView, false, layoutParams);
        }
        if (remainder > 0) {
            ImageView imageView = createImageView();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WH, WH);
            addViewToImageContainer(imageView, false, layoutParams);
        }
    }

    /**
     * First reveals the hidden part of the first view by shrinking its negative margin; only
     * growth beyond that needs new views. For example, margin -34 with changed 20 becomes -14 and
     * adds nothing. With changed 100 the margin becomes 0 and 66 px remain, which adds a view at
     * margin 0 (12 px left) and then one at 12-54 = -42.
     */
    private void increaseLeft(int changed) {
        if (imageContainer.getChildCount() == 0) {//第一个没数据
            return;
        }
        View preView = imageContainer.getChildAt(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) preView.getLayoutParams();
        int leftMargin = params.leftMargin; //负值
        int remainder = changed;
        Logger.LOGE(TAG, "increaseLeft viewLeftMargin=" + leftMargin + "，changedWidth=" + changed);
        // With a margin of zero or more there is nothing hidden to reveal, so all of changed goes
        // into new views.
        if (leftMargin < 0) {
            if (Math.abs(leftMargin) > changed) {
                params.leftMargin = leftMargin + changed;
                remainder = 0;
            } else {
                remainder = changed + leftMargin;
                params.leftMargin = 0;
            }
            preView.setLayoutParams(params);
        }
        if (remainder == 0) {//不处理当前view
            return;
        }
        Logger.LOGE(TAG, "increaseLeft 循环增加控件 changedWidth=" + remainder + ",WH=" + WH);
        // The loop ends because each pass either subtracts WH from a value above WH or sets it to
        // zero. It relies on changed being positive, which drawFrameAdd guarantees.
        while (remainder != 0) {
            ImageView imageView = createImageView();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WH, WH);
            if (remainder > WH) {
                layoutParams.leftMargin = 0;
                remainder = remainder - WH;
            } else {
                layoutParams.leftMargin = remainder - WH;
                remainder = 0;
            }
            addViewToImageContainer(imageView, true, layoutParams);
        }
    }

    /**
     * 添加到左侧或者右侧
     */
    private void addViewToImageContainer(ImageView imageView, boolean isLeft, LinearLayout.LayoutParams layoutParams) {
        long duration = TrackCalHelper.pxToTime(WH);
        long viewStartTime;
        if (isLeft) {// 向左边添加，取第一个view的tag
            View preView = imageContainer.getChildAt(0);
            Long preViewStartTime = (Long) preView.getTag(R.id.key_img);
            viewStartTime = preViewStartTime - duration;
            imageContainer.addView(imageView, 0, layoutParams);
        } else {// 向右边添加
            int count = imageContainer.getChildCount();
            View preView = imageContainer.getChildAt(count - 1);
            if (preView == null) {
                return;
            }
            Long preViewStartTime = (Long) preView.getTag(R.id.key_img);
            viewStartTime = preViewStartTime + duration;
            imageContainer.addView(imageView, layoutParams);
        }
        loadFrameImage(imageView, viewStartTime, nodeBean);
    }

    /**
     * Clamps the time into the range 0 to resourceDuration. For example, growing left past the
     * start gives a negative time, which loads frame 0. The clamped value is stored, so further
     * neighbours count on from it.
     */
    private void loadFrameImage(ImageView imageView, long viewStartTime, VideoNodeBean nodeBean) {
        if (viewStartTime < 0) {
            viewStartTime = 0L;
        } else if (viewStartTime > nodeBean.getResourceDuration()) {
            viewStartTime = nodeBean.getResourceDuration();
        }
        if (nodeBean.isVideo()) {
            ImageLoaderUtils.displayVideoFrame(imageView, nodeBean.getPath(), viewStartTime, imgDisplayConfig);
            imageView.setTag(R.id.key_img, viewStartTime);
            Logger.LOGI(TAG, " 加载视频帧 startTime=====" + viewStartTime);
        } else {
            ImageLoaderUtils.display(imageView, nodeBean.getPath(), imgDisplayConfig);
            imageView.setTag(R.id.key_img, 0L);
        }
    }

    /**
     * Uses the same CENTER_CROP scaling as drawFrameAllNew, so the square thumbnails look alike
     * along the row.
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Clears the row, then re-adds badges in a fixed order: filter, colour, animation, speed,
     * mute. Because removeAllViews has already run, the remove branches have nothing to detach
     * here. Ending nodes are skipped, which leaves the row as the ending layout set it.
     */
    private void updateSignView(VideoNodeBean nodeBean) {
        if (nodeBean.isEnding()) {
            Logger.LOGI(TAG, " 当前是片尾节点 不绘制 标志图标");
            return;
        }
        signContainer.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(signContainer, VISIBLE);
        signContainer.removeAllViews();
        if (nodeBean.hasFilter()) {//滤镜
            addSignView(R.mipmap.video_label_filter);
        } else {
            removeSignView(R.mipmap.video_label_filter);
        }
        if (nodeBean.hasColor()) {//调色
            addSignView(R.mipmap.video_label_ajust);
        } else {
            removeSignView(R.mipmap.video_label_ajust);
        }
        if (nodeBean.hasAnim()) {//动画
            addSignView(R.mipmap.video_label_animation);
        } else {
            removeSignView(R.mipmap.video_label_animation);
        }
        if (nodeBean.hasSpeed()) {//速度
            addSignView(R.mipmap.video_label_speed);
        } else {
            removeSignView(R.mipmap.video_label_speed);
        }
        updateMuteSignView(nodeBean);
    }

    /**
     * Public so that the mute badge can be toggled without rebuilding the other badges. Adding it
     * again moves it to the end of the row.
     */
    public void updateMuteSignView(VideoNodeBean nodeBean) {
        if (nodeBean.isEnding()) {
            Logger.LOGI(TAG, " 当前是片尾节点 不绘制 静音");
            return;
        }
        if (nodeBean.isMute()) {
            addSignView(R.mipmap.video_label_mute);
        } else {
            removeSignView(R.mipmap.video_label_mute);
        }
    }

    /**
     * Detaches the cached badge if there is one. The cache entry is kept, so a later addSignView
     * reuses the same view.
     */
    private void removeSignView(int resId) {
        View cacheView = signViewCache.get(resId);
        if (cacheView == null) {
            return;
        }
        signContainer.removeView(cacheView);
    }

    /**
     * A cached view is removed and re-added so it lands last, which keeps the order of calls as
     * the display order. A fresh LayoutParams with SIGN_PADDING as the right margin is applied
     * each time.
     */
    private void addSignView(int resId) {
        View cacheView = signViewCache.get(resId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = SIGN_PADDING;
        if (cacheView == null) {
            ImageView signView = new ImageView(getContext());
            signView.setScaleType(ImageView.ScaleType.CENTER);
            signView.setImageResource(resId);
            signContainer.addView(signView, layoutParams);
            signViewCache.put(resId, signView);
        } else {
            signContainer.removeView(cacheView);
            signContainer.addView(cacheView, layoutParams);//移动到最后
        }
    }

    @Override
    public void refreshWH(int w, int h) {
        super.refreshWH(w, h);
        Logger.LOGI(TAG, "  设置子控件的宽度 width=" + w);
        setTvTimeVisible(w);
    }


    //按帧宽向上取整计算图片个数
    private int calImageCount(int w) {
        return (int) Math.ceil(w * 1.0f / WH);
    }

}
