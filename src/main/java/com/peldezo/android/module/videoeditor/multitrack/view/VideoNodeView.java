/*
 * Draws one clip on a multi-track video timeline as a horizontal strip of square thumbnail tiles,
 * with overlays for edit badges, a duration label and an error mark, plus separate layouts for the
 * ending clip and the add-ending slot. setNodeData stores a copy of the incoming bean in nodeBean,
 * then either rebuilds the whole strip or grows or shrinks it at one end, depending on whether the
 * path and clip bounds changed. Each video tile stores its frame time under the key_img tag, so
 * tiles added at either end carry the time sequence on from their neighbour. The cached nodeBean
 * and state are shared by every drawing method, and the time label's visibility is rechecked on
 * state change, data change and resize.
 */
package com.peldezo.android.module.videoeditor.multitrack.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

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
 * As a FrameLayout the view draws its children in the order they were added: tiles, badges and
 * time label from the constructor, then the error overlay, ending label and add-ending view, each
 * created on first use.
 */
public class VideoNodeView extends BaseNodeView {

    public static final String TAG = VideoNodeView.class.getSimpleName();
    private LinearLayout imageContainer;
    private LinearLayout signContainer;

    /**
     * Copied from the bean in setNodeData and updateSignPic, or set by changeState;
     * setTvTimeVisible shows the duration label only when this is STATE_SELECT.
     */
    private NodeState state = NodeState.STATE_NORMAL;

    /**
     * Stays null until the first setNodeData. After that it holds the copy that the next
     * setNodeData compares against, and drawFrameAll and addViewToImageContainer read its path and
     * clip start.
     */
    private VideoNodeBean nodeBean;
    public static final int SIGN_FILTER = 0;//滤镜
    public static final int SIGN_COLOR = 1;//调色
    public static final int SIGN_ANIM = 2;//动画
    public static final int SIGN_EFFECT = 3;//特效

    private TextView mTvTime;

    /**
     * Side of one thumbnail tile in pixels. It is also the unit used to split widths into whole
     * tiles plus a remainder when the strip grows or shrinks.
     */
    private static final int WH = DensityUtil.dip2Px(VidaApplication.getContext(), 54);//正方形宽高(px)
    private static final int SIGN_WH = DensityUtil.dip2Px(VidaApplication.getContext(), 12);//正方形宽高(px)
    private static final int SIGN_PADDING = DensityUtil.dip2Px(VidaApplication.getContext(), 2);//标识图标之间的间隔(px)
    private static final int DP_6 = DensityUtil.dip2Px(VidaApplication.getContext(), 6);//(px)
    private static final int DP_3 = DensityUtil.dip2Px(VidaApplication.getContext(), 3);//(px)
    private static final int DP_4 = DensityUtil.dip2Px(VidaApplication.getContext(), 4);//(px)
    private static final int DP_1 = DensityUtil.dip2Px(VidaApplication.getContext(), 1);//(px)
    private static final int DP_22 = DensityUtil.dip2Px(VidaApplication.getContext(), 22);//(px)

    /**
     * Raw pixels, unlike the dip-converted sizes above, so the physical width this threshold
     * covers depends on screen density.
     */
    private static final int LIMIT_W = 80;//文字显示的最小宽度(px)

    private LinearLayout llEnding;//结尾
    private ImageView ivEnding;
    private TextView tvEnding;
    private VideoAddEndingView ivAddEnding;
    private ImgDisplayConfig imgDisplayConfig;
    /**
     * One ImageView per badge drawable id, kept for reuse so the same badge is moved rather than
     * recreated.
     */
    private HashMap<Integer, View> signViewCache = new HashMap<>();
    /**
     * Created lazily the first time updateErrorStateVisible receives true; null until then.
     */
    private FrameLayout flErrorSign;

    /**
     * The image container is added before the badge row and the time label, so the badges and the
     * label draw over the tiles.
     */
    public VideoNodeView(@NonNull Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        initImgContainer(context);
        initSignContainer(context);
        // Thumbnails are requested at WH by WH, matching the square tile size.
        imgDisplayConfig = ImgDisplayConfig.getDefault(WH, WH);
        setBackgroundColor(Color.parseColor("#ff2d55"));
        initTimeTv(context);
    }

    /**
     * Builds a full-size overlay with a centred 22dp icon, with the same 1dp side margins as the
     * tile strip. It is added after the existing children, so it covers them, and it starts
     * hidden; updateErrorStateVisible shows it.
     */
    private void initErrorSign(@NonNull Context context) {
        flErrorSign = new FrameLayout(context);
        flErrorSign.setBackgroundResource(R.drawable.shape_66ff2d55_ff2d55_rect);

        ImageView iv = new ImageView(context);
        iv.setImageResource(R.mipmap.ic_edit_sign_error);
        FrameLayout.LayoutParams ivLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        ivLp.gravity = Gravity.CENTER;
        ivLp.width = DP_22;
        ivLp.height = DP_22;
        flErrorSign.addView(iv, ivLp);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = DP_1;
        lp.rightMargin = DP_1;

        addView(flErrorSign, lp);
        flErrorSign.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(flErrorSign, GONE);
    }

    /**
     * 初始化 帧图片容器
     */
    private void initImgContainer(@NonNull Context context) {
        // The tile row fills the node except for 1dp on each side, which the error overlay and
        // add-ending view also leave.
        imageContainer = new LinearLayout(context);
        imageContainer.setOrientation(LinearLayout.HORIZONTAL);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = DP_1;
        lp.rightMargin = DP_1;
        addView(imageContainer, lp);
    }

    /**
     * 初始化标识容器
     */
    private void initSignContainer(@NonNull Context context) {
        // Badges sit in a row anchored bottom-left, 4dp in from the edges, sized to their content.
        signContainer = new LinearLayout(context);
        signContainer.setOrientation(LinearLayout.HORIZONTAL);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtil.dip2Px(context, 4);
        lp.gravity = Gravity.BOTTOM;
        lp.bottomMargin = DensityUtil.dip2Px(context, 4);
        addView(signContainer, lp);
    }

    /**
     * Time label in the top-right corner, 8sp bold white text on a rounded background; its text is
     * set by drawFrameView.
     */
    private void initTimeTv(@NonNull Context context) {
        mTvTime = new TextView(context);
        mTvTime.setBackgroundResource(R.drawable.shape_66000000_solid_rect_r2);
        mTvTime.setTextColor(Color.parseColor("#ffffff"));
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        mTvTime.setTypeface(Typeface.DEFAULT_BOLD);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        lp.topMargin = DensityUtil.dip2Px(context, 1);
        lp.rightMargin = DensityUtil.dip2Px(context, 2);
        mTvTime.setPadding(DP_4, DP_1, DP_4, DP_1);
        addView(mTvTime, lp);
    }

    /**
     * The label is shown only when all of these hold: the node is selected, viewW exceeds LIMIT_W,
     * a bean exists, and it is not the ending node. For example, selected at width 120 shows it;
     * selected at width 80, or unselected at any width, hides it.
     */
    private void setTvTimeVisible(int viewW) {
        if (state != NodeState.STATE_SELECT || viewW <= LIMIT_W || nodeBean == null || nodeBean.isEnding()) {
            mTvTime.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mTvTime, GONE);
        } else {
            mTvTime.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mTvTime, VISIBLE);
        }
    }

    /**
     * Stores the new state and rechecks the label against the current laid-out width.
     */
    @Override
    public void changeState(NodeState newState) {
        super.changeState(newState);
        this.state = newState;
        setTvTimeVisible(getWidth());
    }

    /**
     * Non-VideoNodeBean input is ignored. The incoming bean is copied, and the copy decides
     * between a full redraw and an incremental one.
     */
    @Override
    public void setNodeData(BaseNodeBean baseNodeBean) {
        if (!(baseNodeBean instanceof VideoNodeBean)) {
            return;
        }
        Logger.LOGI(TAG, "  刷新视频节点的视图 " + baseNodeBean+",errorState="+((VideoNodeBean) baseNodeBean).isErrorSate());
        Logger.LOGI(TAG, "  刷新视频节点的老得数据 " + nodeBean);
        // The copy is what gets stored, so later changes the caller makes to its own bean do not
        // alter the snapshot compared on the next call.
        VideoNodeBean newNode = convertBean((VideoNodeBean) baseNodeBean);
        state = newNode.getState();
        if (nodeBean == null) {
            nodeBean = newNode;
            drawFirst(newNode, false);
        } else {
            String oldPath = nodeBean.getPath();
            String newPath = newNode.getPath();
            // A first draw, an empty stored path or a different source path all mean the tiles
            // show other content, so the strip is rebuilt.
            if (TextUtils.isEmpty(oldPath) || !oldPath.equals(newPath)) {
                nodeBean = newNode;
                drawFirst(newNode, false);
            } else {
                long oldStartTime = nodeBean.getClipStartTime();
                long newStartTime = newNode.getClipStartTime();

                long oldEndTime = nodeBean.getClipEndTime();
                long newEndTime = newNode.getClipEndTime();

                // If at least one clip edge is unchanged, as when one end is dragged, the strip is
                // adjusted incrementally; if both edges moved it is rebuilt.
                if (oldStartTime == newStartTime || oldEndTime == newEndTime) {
                    // The draw runs before nodeBean is replaced because drawFrameAdd reads the old
                    // width and old clip start from nodeBean to compute the change.
                    drawFirst((VideoNodeBean) baseNodeBean, true);
                    nodeBean = newNode;
                } else {
                    nodeBean = newNode;
                    drawFirst(newNode, false);
                }
            }
        }
        // Uses the new bean's width rather than getWidth(), since the view may not be laid out at
        // its new size yet.
        setTvTimeVisible(nodeBean.getWidth());
        // The ending node never shows the error overlay, whatever its flag says.
        if (!nodeBean.isEnding()) {
            updateErrorStateVisible(nodeBean.isErrorSate());
        } else {
            updateErrorStateVisible(false);
        }

    }

    /**
     * Shows or hides the error overlay and writes the flag back into nodeBean, so nodeBean must
     * already be set; calling this before any setNodeData fails on that write.
     */
    public void updateErrorStateVisible(boolean errorState) {
        if (errorState) {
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
        nodeBean.setErrorSate(errorState);
        Logger.LOGE(TAG, "updateErrorStateVisible  isError=" + errorState + "，flErrorSign=" + flErrorSign);
    }


    /**
     * Refreshes only the badge row: it replaces the stored copy and state but leaves the tiles and
     * the time label untouched.
     */
    public void updateSignPic(VideoNodeBean baseNodeBean) {
        VideoNodeBean newNode = convertBean(baseNodeBean);
        Logger.LOGE(TAG, "  刷新视频节点的标识图 " + baseNodeBean);
        this.nodeBean = newNode;
        state = newNode.getState();
        updateSignView(nodeBean);
    }

    /**
     * Bean转换，用于后续比较数据差异
     */
    private VideoNodeBean convertBean(VideoNodeBean bean) {
        // Copies field by field into a fresh bean. Width is not copied directly, so whatever
        // getWidth reports for the copy comes from the fields copied here.
        VideoNodeBean newBean = new VideoNodeBean();
        newBean.setPath(bean.getPath());
        newBean.setSourcePath(bean.getSourcePath());
        newBean.setClipStartTime(bean.getClipStartTime());
        newBean.setClipEndTime(bean.getClipEndTime());
        newBean.setMime(bean.getMime());
        newBean.setStartTime(bean.getStartTime());
        newBean.setEndTime(bean.getEndTime());
        newBean.setResourceDuration(bean.getResourceDuration());
        newBean.setState(bean.getState());
        newBean.setMinWidth(bean.getMinWidth());
        newBean.setScale(bean.getScale());
        newBean.setEnding(bean.isEnding());
        newBean.setHasTransition(bean.hasTransition());
        newBean.setHasSpeed(bean.hasSpeed());
        newBean.setHasEffect(bean.hasEffect());
        newBean.setHasFilter(bean.hasFilter());
        newBean.setHasAnim(bean.hasAnim());
        newBean.setHasColor(bean.hasColor());
        newBean.setMute(bean.isMute());
        newBean.setAddEnding(bean.isAddEnding());
        newBean.setErrorSate(bean.isErrorSate());
        return newBean;
    }


    /**
     * Picks one of three layouts. For an ending node, only the dark background and the ending
     * label show. For an add-ending node, only the add-ending view shows. Otherwise the normal
     * tiles and badges are drawn on a transparent background.
     */
    private void drawFirst(VideoNodeBean newNode, boolean isIncre) {
        if (newNode.isEnding()) {//片尾节点
            drawEndingView();
        } else if (newNode.isAddEnding()) {//选择片尾节点
            drawAddEndingView();
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            showNormalView();
            drawFrameView(newNode, isIncre);
            updateSignView(newNode);
        }
    }

    /**
     * Hides everything except the ending label, whose visibility drawEndingContainer handles; null
     * checks cover children not yet created.
     */
    private void showEndingView() {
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
     * Hides the other layouts before the add-ending view is shown.
     */
    private void showAddEndingView() {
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
     * Hides the two ending layouts; drawFrameView and updateSignView then make the tiles and
     * badges visible again.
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
     * The add-ending view is created once, filling the node inside 1dp side margins; later calls
     * only make it visible again.
     */
    private void drawAddEndingView() {
        showAddEndingView();
        if (ivAddEnding == null) {
            ivAddEnding = new VideoAddEndingView(getContext());
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp1.leftMargin = DensityUtil.dip2Px(getContext(), 1);
            lp1.rightMargin = DensityUtil.dip2Px(getContext(), 1);
            addView(ivAddEnding, lp1);
        } else {
            ivAddEnding.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(ivAddEnding, VISIBLE);
        }

    }

    /**
     * Sets a fixed dark background colour, hides the other layouts and then shows the ending
     * label.
     */
    private void drawEndingView() {
        setBackgroundColor(Color.parseColor("#222225"));
        showEndingView();
        drawEndingContainer();
    }

    /**
     * The label row and its icon and text are built only on the first call, and the children only
     * inside that branch; later calls just make the existing row visible.
     */
    private void drawEndingContainer() {
        if (llEnding == null) {
            llEnding = new LinearLayout(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            lp.leftMargin = DP_6;
            lp.topMargin = DP_3;
            llEnding.setGravity(Gravity.CENTER);
            llEnding.setOrientation(LinearLayout.HORIZONTAL);
            addView(llEnding, lp);
            if (ivEnding == null) {
                ivEnding = new ImageView(getContext());
                ivEnding.setImageResource(R.mipmap.ic_edit_ending);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(SIGN_WH, SIGN_WH);
                lp1.gravity = Gravity.CENTER_VERTICAL;
                llEnding.addView(ivEnding, lp1);
            }
            if (tvEnding == null) {
                tvEnding = new TextView(getContext());
                tvEnding.setTextColor(Color.parseColor("#ffffff"));
                tvEnding.setTextSize(12);
                tvEnding.setText(R.string.edit_ending);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.leftMargin = DP_3;
                llEnding.addView(tvEnding, lp2);
            }
        } else {
            llEnding.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(llEnding, VISIBLE);
        }
    }

    /**
     * Makes the tile row visible, then either rebuilds it or adjusts one end. The duration text is
     * refreshed only when the width passes LIMIT_W; otherwise the old text stays, and
     * setTvTimeVisible hides the label anyway.
     */
    private void drawFrameView(VideoNodeBean newNode, boolean isIncre) {
        int viewW = newNode.getWidth();
        imageContainer.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(imageContainer, VISIBLE);
        if (!isIncre) {
            //全量更新
            drawFrameAll(viewW);

        } else {
            //增量更新
            drawFrameAdd(newNode);
        }
        //绘制时长
        if (mTvTime != null) {
            // The formatted duration from TimeUtils gets an "s" suffix, using the default locale.
            if (viewW > LIMIT_W) {
                long duration = newNode.getNodeDuration();
                String time = String.format(Locale.getDefault(), "%ss", TimeUtils.formatDuration3(duration, 1));
                mTvTime.setText(time);
            }
        }
    }

    /**
     * Rebuilds from scratch using nodeBean, which setNodeData has already replaced with the new
     * copy on every path that leads here.
     */
    private void drawFrameAll(int viewW) {
        imageContainer.removeAllViews();
        // Rounded up so the last tile covers the tail. For example, with WH at 162 px and viewW at
        // 400, 400/162 ≈ 2.47 gives 3 tiles, each a full 162 px wide, so the row runs past viewW.
        int imageCount = calImageCount(viewW);
        long startTime = nodeBean.getClipStartTime();
        // The time span the helper maps to one tile width. Consecutive video tiles are this far
        // apart in the source, starting at the clip start.
        int timeStep = TrackCalHelper.pxToTime(WH);
        for (int i = 0; i < imageCount; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WH, WH);
            imageContainer.addView(imageView, lp);
            if (nodeBean.isVideo()) {
                ImageLoaderUtils.displayVideoFrame(imageView, nodeBean.getPath(), startTime, imgDisplayConfig);
                // The frame time stored here is what addViewToImageContainer later reads to
                // continue the sequence at either end; it must be a long.
                imageView.setTag(R.id.key_img, startTime);
                startTime = startTime + timeStep;
                Logger.LOGI(TAG, " 加载视频帧 startTime = " + startTime);
            } else {
                ImageLoaderUtils.display(imageView, nodeBean.getPath(), imgDisplayConfig);
                imageView.setTag(R.id.key_img, 0L);
            }
        }
    }

    /**
     * Here nodeBean still holds the old snapshot and newNode holds the new data.
     */
    private void drawFrameAdd(VideoNodeBean newNode) {
        long oldStartTime = nodeBean.getClipStartTime();
        long newStartTime = newNode.getClipStartTime();
        // If the clip start did not move, the end was dragged. Tiles are then added or removed at
        // the end; otherwise they change at the front.
        boolean isLastChanged = oldStartTime == newStartTime;
        // The sign picks growth or shrinkage; an equal width changes nothing.
        int difW = newNode.getWidth() - nodeBean.getWidth();
        Logger.LOGI(TAG, "  拖拽操作 增量更新 newWidth=" + newNode.getWidth() + ",oldWidth=" + nodeBean.getWidth());
        if (difW > 0) {//宽度增加
            int childCount = imageContainer.getChildCount();
            int totalImgWidth = 0;
            for (int i = 0; i < childCount; i++) {
                View childAt = imageContainer.getChildAt(i);
                totalImgWidth = totalImgWidth + childAt.getWidth();
            }
            // Growth is measured against the tiles' laid-out widths rather than the old bean
            // width; tiles not yet laid out count as 0.
            int diffW = newNode.getWidth() - totalImgWidth;
            Logger.LOGI(TAG, "  拖拽操作 增量更新 childCount=" + childCount + ",totalWidth=" + totalImgWidth + ",WH=" + WH);

            // A negative gap means the tiles already span more than the new width, and nothing is
            // added.
            if (diffW < 0) {
                Logger.LOGI(TAG, "  绘制异常了哟 more <0 ，" + diffW + "，childCount=" + childCount);
            } else {
                // 开头变化时从开头方向增加view，否则从末尾方向增加
                addFrameView(diffW, !isLastChanged);
            }
        } else if (difW < 0) {//宽度减少
            // difW is negative here; decreaseView removes that many pixels from the chosen end.
            decreaseView(difW, !isLastChanged);
        }

    }

    /**
     * 向前或向后缩短图片
     */
    private void decreaseView(int diff, boolean isStart) {
        // Receives a negative diff. An empty row has nothing to shrink.
        int childCount = imageContainer.getChildCount();
        if (childCount == 0) {
            return;
        }
        boolean isFindEffective = false;
        // Starts from the edge tile on the side being shortened.
        int targetIndex = isStart ? 0 : childCount - 1;
        View targetView = imageContainer.getChildAt(targetIndex);
        int targetWidth = targetView.getWidth();
        Logger.LOGI(TAG, " decreaseView childCount=" + childCount + ",targetIndex=" + targetIndex + ",targetWidth=" + targetWidth);

        // Walks inward from the edge past tiles whose laid-out width is 0, removing them, until it
        // finds a tile with width. From the start it keeps rereading index 0 as zero-width tiles
        // are removed; from the end it steps the index down. It stops without a result if the
        // index leaves the child range.
        for (; ; ) {
            if (targetWidth != 0) {
                isFindEffective = true;
                break;
            } else {
                if (isStart) {//从开始方向找
                    // 一直取0位的view
                    Logger.LOGI(TAG, " 左侧缩短 一直取0位的view");
                } else {//从末尾方向找
                    targetIndex--;
                }
                if (targetIndex < 0 || targetIndex >= imageContainer.getChildCount()) {
                    break;
                }
                targetView = imageContainer.getChildAt(targetIndex);
                targetWidth = targetView.getWidth();
                if (targetWidth == 0) {
                    imageContainer.removeView(targetView);
                }
            }
        }

        //减少图片
        if (isFindEffective) {
            //目标view的宽度是否足够缩短
            if (targetWidth >= Math.abs(diff)) {
                // The edge tile alone covers the cut. For example, width 100 with diff -60 leaves
                // 40 px; with diff -100 it reaches 0 and the tile is removed.
                refreshViewWidth(targetView, diff);
                if (targetWidth + diff <= 0) {
                    imageContainer.removeView(targetView);
                }
            } else {
                // The edge tile is too narrow. It is shrunk to nothing and removed, and the rest
                // of the cut moves inward. For example, width 30 with diff -200 passes -170 on.
                refreshViewWidth(targetView, -targetWidth);
                imageContainer.removeView(targetView);
                decreaseFrameRemainView(isStart, diff + targetWidth);
            }
        } else {
            Logger.LOGI(TAG, " 缩短异常 没有找到合适的子VIew");
        }
    }

    /**
     * Treats each further tile as WH wide. With WH at 162 px, a cut of -170 removes one tile
     * (170/162 = 1) and then trims 8 px from the new edge tile.
     */
    private void decreaseFrameRemainView(boolean isStart, int diff) {
        int count = Math.abs(diff) / WH;
        int remain = Math.abs(diff) % WH;
        for (int i = 0; i < count; i++) {
            if (isStart) {
                imageContainer.removeViewAt(0);
            } else {
                int childCount = imageContainer.getChildCount();
                if (childCount == 0) {
                    return;
                } else {
                    View targetView = imageContainer.getChildAt(childCount - 1);
                    if (targetView == null) {
                        return;
                    }
                    imageContainer.removeView(targetView);
                }
            }
        }

        //最后多出的图片
        if (remain > 0) {
            // The remainder is taken from whichever tile is now at the shortened edge.
            int index = isStart ? 0 : imageContainer.getChildCount() - 1;
            View targetView = imageContainer.getChildAt(index);
            refreshViewWidth(targetView, -remain);
        }

    }

    /**
     * 添加view
     */
    private void addFrameView(int diffW, boolean isStart) {
        //child等于0时
        int childCount = imageContainer.getChildCount();
        // With no tiles there is no partial edge tile to widen, so the whole gap becomes new
        // tiles.
        if (childCount == 0) {
            addFrameRemainView(isStart, diffW);
            return;
        }
        // Growth starts at the edge tile on the dragged side, which may be narrower than WH after
        // an earlier shrink.
        int targetIndex = isStart ? 0 : childCount - 1;
        View targetView = imageContainer.getChildAt(targetIndex);
        int targetWidth = targetView.getWidth();
        Logger.LOGI(TAG, " 添加View targetIndex=" + targetIndex + ",targetWidth=" + targetWidth + ",WH=" + WH + ",addWidth=" + diffW);
        //目标view已经满了
        if (targetWidth == WH) {
            // The edge tile is already full width, so all the new width goes into new tiles.
            addFrameRemainView(isStart, diffW);
        } else {
            // Tops up a partial edge tile first. With WH at 162 px, an edge tile of 100 has 62 px
            // free: a gap of 50 just widens it to 150, while a gap of 200 fills it to 162 and the
            // other 138 becomes one new 138 px tile.
            int remainWidth = WH - targetWidth;//目标view存在缺失
            if (remainWidth >= diffW) {
                //直接加宽目标view
                refreshViewWidth(targetView, diffW);
            } else {
                //先填满这个view
                refreshViewWidth(targetView, remainWidth);
                //计算新的diff
                int newDiff = diffW - remainWidth;
                //补齐这个diff
                addFrameRemainView(isStart, newDiff);
            }
        }
    }

    /**
     * 填补余下的图片view
     */
    private void addFrameRemainView(boolean isStart, int diffW) {
        // Splits the width into full WH tiles plus one narrower tile for the remainder. For
        // example, 400 px with WH at 162 px gives 2 full tiles and a 76 px tile.
        int count = diffW / WH;
        int remain = diffW % WH;
        Logger.LOGI(TAG, " 增加额外的控件 imageCount=" + count + ",remainder=" + remain);
        //先填充大图片
        int timeStep = TrackCalHelper.pxToTime(WH);
        for (int i = 0; i < count; i++) {
            ImageView childImageView = createImageView();
            addViewToImageContainer(childImageView, WH, isStart, timeStep);
        }
        //在填充剩余的图片
        if (remain > 0) {
            ImageView remainView = createImageView();
            addViewToImageContainer(remainView, remain, isStart, timeStep);
        }
    }

    /**
     * 添加图片到容器中
     */
    private void addViewToImageContainer(ImageView imageView, int imgWidth, boolean frontEnd, int timeStep) {
        // New tiles are WH tall, and their width is either WH or the remainder.
        long startTime;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, WH);
        // At the front, each new tile goes to index 0 with a time one step before the current
        // first tile. Repeated calls therefore extend the time sequence backwards, and the
        // remainder tile ends up outermost.
        if (frontEnd) {
            View firstChild = imageContainer.getChildAt(0);
            if (firstChild == null) {
                startTime = nodeBean.getClipStartTime();
            } else {
                Object tag = firstChild.getTag(R.id.key_img);
                // Requires every existing tile to hold a long under key_img, which drawFrameAll
                // and loadFrameImage both set.
                startTime = (long) tag - timeStep;
            }
            imageContainer.addView(imageView, 0, lp);
        } else {
            int childCount = imageContainer.getChildCount();
            long oldTime;
            View childAt = imageContainer.getChildAt(childCount - 1);
            // An empty row has no neighbour, so the first tile starts at the clip start of the
            // stored snapshot.
            if (childAt == null) {
                startTime = nodeBean.getClipStartTime();
            } else {
                Object tag = childAt.getTag(R.id.key_img);
                oldTime = (long) tag;
                startTime = oldTime + timeStep;
            }
            imageContainer.addView(imageView, lp);
        }
        loadFrameImage(imageView, startTime, nodeBean);
    }

    /**
     * Clamps the requested time to the range from 0 to the resource duration before loading, and
     * stores the clamped value, so the next neighbour steps from a time inside the source. Images
     * that are not video always show the same picture and store 0.
     */
    private void loadFrameImage(ImageView imageView, long startTime, VideoNodeBean newNode) {
        if (startTime < 0) {
            startTime = 0;
        } else if (startTime > newNode.getResourceDuration()) {
            startTime = newNode.getResourceDuration();
        }
        if (newNode.isVideo()) {
            ImageLoaderUtils.displayVideoFrame(imageView, newNode.getPath(), startTime, imgDisplayConfig);
            imageView.setTag(R.id.key_img, startTime);
            Logger.LOGI(TAG, " 加载视频帧 startTime=====" + startTime);
        } else {
            ImageLoaderUtils.display(imageView, newNode.getPath(), imgDisplayConfig);
            imageView.setTag(R.id.key_img, 0L);
        }
    }

    /**
     * Tiles crop to fill their box, so narrowed edge tiles show a centre slice of the frame.
     */
    private ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 刷新view
     */
    private void refreshViewWidth(View targetView, int addWidth) {
        // Adds to the explicit pixel width in the layout params; a negative value shrinks the
        // view. This relies on each tile being created with a fixed pixel width rather than
        // MATCH_PARENT or WRAP_CONTENT.
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        Logger.LOGI(TAG, " 刷新View宽度添加前 addWidth=" + addWidth + ", params.width=" + params.width);
        params.width += addWidth;
        targetView.setLayoutParams(params);
        Logger.LOGI(TAG, " 刷新View宽度 addWidth=" + addWidth + ", params.width=" + params.width);
    }

    /**
     * Ending nodes get no badges. Otherwise the row is cleared and rebuilt in the order filter,
     * colour, animation, speed, then mute.
     */
    private void updateSignView(VideoNodeBean newNode) {
        if (newNode.isEnding()) {
            Logger.LOGI(TAG, " 当前是片尾节点 不绘制 标志图标");
            return;
        }
        // Made visible again here because the ending and add-ending layouts hide it.
        signContainer.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(signContainer, VISIBLE);
        // After this clear, each removeSignView finds nothing in the row and leaves it unchanged;
        // addSignView appends in call order, which is what fixes the badge order.
        signContainer.removeAllViews();
        //添加顺序：滤镜、调色、动画、变速
        if (newNode.hasFilter()) {
            addSignView(R.mipmap.video_label_filter);
        } else {
            removeSignView(R.mipmap.video_label_filter);
        }
        if (newNode.hasColor()) {
            addSignView(R.mipmap.video_label_ajust);
        } else {
            removeSignView(R.mipmap.video_label_ajust);
        }
        if (newNode.hasAnim()) {
            addSignView(R.mipmap.video_label_animation);
        } else {
            removeSignView(R.mipmap.video_label_animation);
        }
        if (newNode.hasSpeed()) {
            addSignView(R.mipmap.video_label_speed);
        } else {
            removeSignView(R.mipmap.video_label_speed);
        }
        updateMuteSignView(newNode);
    }

    /**
     * Must run after the other badges so that the mute badge, appended last, stays at the right
     * end of the row.
     */
    public void updateMuteSignView(VideoNodeBean newNode) {
        if (newNode.isEnding()) {
            Logger.LOGI(TAG, " 当前是片尾节点 不绘制 静音");
            return;
        }
        //静音标志必须放最后
        if (newNode.isMute()) {
            addSignView(R.mipmap.video_label_mute);
        } else {
            removeSignView(R.mipmap.video_label_mute);
        }
    }

    /**
     * Takes a badge out of the row but keeps it cached for reuse.
     */
    private void removeSignView(@DrawableRes int resId) {
        View iv = signViewCache.get(resId);
        if (iv == null) {
            return;
        }
        signContainer.removeView(iv);
    }

    /**
     * Every added badge gets the same right margin as spacing between badges.
     */
    private void addSignView(@DrawableRes int resId) {
        View iv = signViewCache.get(resId);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = SIGN_PADDING;
        // The first use of a drawable creates and caches its badge view.
        if (iv == null) {
            iv = new ImageView(getContext());
            ((ImageView) iv).setScaleType(ImageView.ScaleType.CENTER);
            ((ImageView) iv).setImageResource(resId);
            signContainer.addView(iv, lp);
            signViewCache.put(resId, iv);
        } else {
            // Removing and re-adding a cached badge moves it to the end of the row, so order
            // always follows the order of addSignView calls.
            signContainer.removeView(iv);
            signContainer.addView(iv, lp);
        }
    }

    /**
     * Rechecks the time label against the new width, since crossing LIMIT_W changes whether it
     * fits.
     */
    @Override
    public void refreshWH(int width, int height) {
        super.refreshWH(width, height);
        Logger.LOGI(TAG, "  设置子控件的宽度 width=" + width);
        setTvTimeVisible(width);
    }

    /**
     * 计算image填充imageContainer的数量
     */
    private int calImageCount(int parentWidth) {
        // 涉及到 ImageView width属性。所以这里尽量使用整型
        return (int) Math.ceil(parentWidth * 1.0f / WH);
    }
}
