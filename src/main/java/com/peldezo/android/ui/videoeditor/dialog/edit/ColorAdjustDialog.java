/*
 * Color adjustment panel with five values (exposure, contrast, color temperature, saturation,
 * vignetting) shown as items in a horizontal snapping list that share one BubbleSeekBar.
 * setAdjustItemValue loads the values for a node index and copies them into oldColorNode and
 * curColorMixNode. Selecting an item by tap or by scroll-snap binds the seek bar to that item's
 * range and value. Moving the seek bar writes the rounded value into the item, rebuilds
 * curColorMixNode from all five items and reports it through onColorMixChange. Results leave
 * through onApply from the two apply buttons or on dismiss, and through onColorMixChange with
 * isLastAction true when the index changes while edits are pending.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.common.vibrator.VibratorManager;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.tracking.tracker.Tracker;
import com.peldezo.android.module.videoeditor.multitrack.bean.video.ColorMixNodeBean;
import com.peldezo.android.ui.videoeditor.adapter.AdjustItemDecoration;
import com.peldezo.android.ui.videoeditor.adapter.AdjustItemListAdapter;
import com.peldezo.android.ui.videoeditor.adapter.CenterLayoutManager;
import com.peldezo.android.ui.videoeditor.bean.ColorMixItem;
import com.peldezo.android.widget.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 编辑页面点击调色的调整
 */
public class ColorAdjustDialog extends BaseViewEditDialog {

    /**
     * Outer bounds accepted by funOnScaleChanging; the vignetting item narrows its own range to
     * 0..100.
     */
    public static final int MIN_SCALE = -100;
    public static final int MAX_SCALE = 100;

    private OnAdjustItemChangeListener onAdjustItemChangeListener;

    private BubbleSeekBar bsbScale;
    private RecyclerView rvAdjustItems;

    private AdjustItemListAdapter adapter;

    //选中项的名字
    private TextView tvName;

    //当前编辑节点的index
    private int index;

    //针对当前index的最后curColorMixNode
    private ColorMixNodeBean curColorMixNode;
    //针对当前index的最初oldColorNode
    private ColorMixNodeBean oldColorNode;

    //点击应用所有
    private boolean isClickApplyAll;

    //调色轨道是否新增
    private boolean isAddColor;

    //颜色值是否已被修改
    private boolean isUpdateColor;

    private ImageButton mBtnApplyAll;

    private CenterLayoutManager centerLayoutManager;

    public ColorAdjustDialog(Context context) {
        super(context);
    }

    public ColorAdjustDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorAdjustDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_edit_adjust;
    }

    @Override
    protected void initView() {
        tvName = findViewById(R.id.tv_name);
        bsbScale = findViewById(R.id.bsb_scale);

        rvAdjustItems = findViewById(R.id.rv_adjust_items);
        mBtnApplyAll = findViewById(R.id.btn_all_apply);

        // Sized to the five items, so scrolling between them can reuse cached views instead of
        // rebinding.
        rvAdjustItems.setItemViewCacheSize(5);
        centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvAdjustItems.setLayoutManager(centerLayoutManager);
        rvAdjustItems.addItemDecoration(new AdjustItemDecoration());
        // The snap helper settles each scroll so that one item lands centered; the scroll listener
        // reads its snap view to pick a candidate selection.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(rvAdjustItems);
        adapter = new AdjustItemListAdapter(getContext());
        rvAdjustItems.setAdapter(adapter);

        //滚动对齐监听
        rvAdjustItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Listener-local state: the candidate set in onScrolled, whether a drag has already
            // produced a selection, and the previous scroll state.
            int centerChildPosition = RecyclerView.NO_POSITION;
            boolean isItemChanged = true;
            int lastState;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //速度降为0之前，改为false
                Logger.LOGE(TAG, "===position==onScrollStateChanged=newState=" + newState + ",lastState=" + lastState + ",centerPosition=" + centerChildPosition);
                // Only a user drag arms selection; smoothScrollToPosition from setSelectedPosition
                // goes straight to settling, so it never selects again and causes no loop.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isItemChanged = false;
                }
                //第一种：手指拖拽结束，滚动也停止，处理item缓慢复位的情况，重置isItemChanged为true
                //第二种：扔 给一个速度
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !isItemChanged && (lastState == RecyclerView.SCROLL_STATE_DRAGGING || lastState == RecyclerView.SCROLL_STATE_SETTLING)) {
                    // A drag that comes to rest, directly or after a fling, selects the candidate
                    // once; NO_POSITION (-1), left when onScrolled never set one, is skipped.
                    if (centerChildPosition >= 0) {
                        VibratorManager.getInstance().shortVibrator();
                        setSelectedPosition(centerChildPosition);
                    }
                    // Disarms until the next drag, so later idle states do nothing.
                    isItemChanged = true;
                }
                lastState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取到松手后要对齐的view
                View snapView = linearSnapHelper.findSnapView(centerLayoutManager);

                //这里松手未停下时为null
                if (null == snapView) {
                    // While the list is still moving with no snap target, the previous candidate
                    // is kept.
                    return;
                }
                int itemCount = adapter.getItemCount();
                int selectedPosition = adapter.getSelectedPosition();
                //最后停留的位置
                int lastStayPosition = recyclerView.getChildAdapterPosition(snapView);
                //item移动到中点时才选中
                int centerX = (snapView.getRight() + snapView.getLeft()) / 2;
                //offsetLimit=55/2+16
                int offsetLimit = DensityUtil.dip2Px(getContext(), 55f) / 2 + DensityUtil.dip2Px(getContext(), 16f);
                //距屏幕中心的绝对值
                int diff = Math.abs(centerX - DensityUtil.getScreenWidth(getContext()) / 2);

                Logger.LOGE(TAG, "===position=selectedPosition=" + selectedPosition + ",childAdapterPosition=" + lastStayPosition + ",snapView.centerX=" + centerX + ",diff=" + diff + ",offsetLimit=" + offsetLimit);

                //第一个item如果滚动超过offsetLimit的距离被选中
                if (selectedPosition == 0 && lastStayPosition == (selectedPosition + 1) && diff > offsetLimit) {
                    // First-item edge case: the snap helper may already report item 1 while item 0
                    // is still selected. Unless item 1's center is within offsetLimit (half a 55
                    // dp item plus 16 dp, about 43 dp) of the screen center, the candidate stays
                    // 0. For example, at a density of 3, about 130 px: item 1 centered 200 px off
                    // leaves 0 selected.
                    centerChildPosition = selectedPosition;
                    return;
                }

                //最后一个item如果滚动超过offsetLimit的距离被选中
                if (selectedPosition == (itemCount - 1) && lastStayPosition == (itemCount - 1 - 1) && diff > offsetLimit) {
                    // Mirror rule for the last item: snapping to the second-to-last item is
                    // ignored until that item's center is within offsetLimit of the screen center.
                    centerChildPosition = selectedPosition;
                    return;
                }

                // Otherwise the snapped item becomes the candidate.
                centerChildPosition = lastStayPosition;

            }
        });

        //点击事件
        adapter.setOnItemClickListener((view, position) -> {
            // A tap selects at once, with the same vibration as a drag selection.
            VibratorManager.getInstance().shortVibrator();
            setSelectedPosition(position);
        });

        //刻度尺监听
        bsbScale.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChangeStart(BubbleSeekBar bubbleSeekBar, float progress, boolean fromUser) {
                // The start and in-progress callbacks both apply the value, so the node updates
                // live; the end callback adds nothing.
                funOnScaleChanging(progress);
            }

            @Override
            public void onProgressChange(BubbleSeekBar bubbleSeekBar, float progress, boolean fromUser) {
                funOnScaleChanging(progress);
            }

            @Override
            public void onProgressChangeEnd(BubbleSeekBar bubbleSeekBar, float progress, boolean fromUser) {
            }
        });

        //点击apply效果 && 点击事件
        RxViewClick.click(findViewById(R.id.btn_apply), view -> {
            VdsAgent.lambdaOnClick(view);
            // Clearing the flag lets onDismissed report again; this button passes null as the
            // current node, and edits reach the listener through onColorMixChange and onDismissed.
            isClickApplyAll = false;
            Logger.LOGE(TAG,"  点击Apply 按钮哟 dialogMode=" + dialogMode);
            onAdjustItemChangeListener.onApply(false, dialogMode, index, null, oldColorNode, isAddColor);
        });

        //apply all
        RxViewClick.click(mBtnApplyAll, view -> {
            VdsAgent.lambdaOnClick(view);
            // Marks apply-all so that onDismissed does not report this panel a second time.
            isClickApplyAll = true;
            onAdjustItemChangeListener.onApply(true, dialogMode, index, curColorMixNode, oldColorNode, isAddColor);
        });

        //监听dialog消失
        setOnDialogViewListener(new OnDialogViewListener() {

            @Override
            public void onShowed() {
            }

            @Override
            public void onDismissed() {
                if (isClickApplyAll) {
                    return;
                }
                if (null == onAdjustItemChangeListener) {
                    return;
                }
                // A newly added color in track mode counts as changed once any seek-bar edit
                // happened, even if the values returned to the originals; every other case is a
                // plain value comparison with oldColorNode. If nothing changed, onApply gets null
                // as the current node.
                boolean sameColor = (dialogMode == MODE_TRACK && isAddColor) ? (isSameValue(curColorMixNode, oldColorNode) && !isUpdateColor) : (isSameValue(curColorMixNode, oldColorNode));
                ColorMixNodeBean colorMixNodeBean = sameColor ? null : curColorMixNode;
                Logger.LOGE(TAG,"  当前弹窗消失了 判定是否需要更新节点 isUpdateColor=" + isUpdateColor + ",curNode=" + curColorMixNode + "," + oldColorNode);
                onAdjustItemChangeListener.onApply(false, dialogMode, index, colorMixNodeBean, oldColorNode, isAddColor);
                // Cleared so that a later setAdjustItemValue with the same index and values is not
                // skipped by its early return, which needs curColorMixNode to be non-null.
                curColorMixNode = null;

            }
        });
    }

    private boolean isSameValue(ColorMixNodeBean colorMixNodeBean1, ColorMixNodeBean colorMixNodeBean2) {
        // A null on either side counts as different; the five fields are compared with ==.
        return colorMixNodeBean1 != null && colorMixNodeBean2 != null
                && colorMixNodeBean1.vignetting == colorMixNodeBean2.vignetting
                && colorMixNodeBean1.saturation == colorMixNodeBean2.saturation
                && colorMixNodeBean1.colorTemp == colorMixNodeBean2.colorTemp
                && colorMixNodeBean1.contrast == colorMixNodeBean2.contrast
                && colorMixNodeBean1.exposure == colorMixNodeBean2.exposure;
    }

    private void funOnScaleChanging(float result) {

        if (null == adapter) {
            return;
        }

        // Out-of-range progress is dropped, not clamped.
        if (result < MIN_SCALE || result > MAX_SCALE) {
            return;
        }

        int selectedPosition = adapter.getSelectedPosition();
        if (selectedPosition < 0 || selectedPosition > adapter.getItemCount() - 1) {
            return;
        }

        ColorMixItem item = adapter.getItem(selectedPosition);
        if (null == item) {
            return;
        }

        // Progress is a float; rounding (12.6 becomes 13) means only whole steps reach the item,
        // and repeated callbacks within one step stop at the equality check below.
        int intValue = Math.round(result);

        //值一样
        if (item.getValue() == intValue) {
            return;
        }

        //item 5的倍数震动
        if (intValue % 5 == 0) {
            // A vibration tick every 5 units, for example at -10, 0 and 15, since Java's % gives 0
            // for negative multiples too.
            VibratorManager.getInstance().shortVibrator();
        }

        item.setValue(intValue);

        adapter.notifyItemChanged(selectedPosition);

        if (null != onAdjustItemChangeListener) {
            // curColorMixNode is rebuilt from all five items, then reported with isChanging true;
            // isUpdateColor is set only when a listener exists.
            applyCurValue();
            onAdjustItemChangeListener.onColorMixChange(false, dialogMode, index, curColorMixNode, oldColorNode, isAddColor, true);
            isUpdateColor = true;
        }
        Logger.LOGE(this.TAG, "=========onScaleChanging================result=" + result);
    }

    /**
     * 写入曝光度、饱和度等的值
     */
    private void applyCurValue() {
        if (null == curColorMixNode) {
            curColorMixNode = new ColorMixNodeBean();
        }
        // Positions 0 to 4 map to exposure, contrast, colorTemp, saturation and vignetting,
        // matching the list order built in setAdjustItemValue; reordering that list requires
        // changing this mapping.
        ColorMixItem item = adapter.getItem(0);
        if (item != null) {
            curColorMixNode.exposure = item.getValue();
        }
        item = adapter.getItem(1);
        if (item != null) {
            curColorMixNode.contrast = item.getValue();
        }
        item = adapter.getItem(2);
        if (item != null) {
            curColorMixNode.colorTemp = item.getValue();
        }
        item = adapter.getItem(3);
        if (item != null) {
            curColorMixNode.saturation = item.getValue();
        }
        item = adapter.getItem(4);
        if (item != null) {
            curColorMixNode.vignetting = item.getValue();
        }
    }

    @Override
    protected void refreshDialogMode() {
        // In MODE_TRACK only the per-item Apply button stays visible.
        if (dialogMode == MODE_TRACK) {
            mBtnApplyAll.setVisibility(GONE);
        } else {
            mBtnApplyAll.setVisibility(VISIBLE);
        }
    }

    /**
     * @param showMask 是否显示遮罩
     */
    public void setAdjustItemValue(int exposure, int contrast, int colorTemperature, int saturation, int vignetting, boolean showMask, int index) {
        // A call with the same index and the same values as curColorMixNode does nothing, which
        // keeps the selection and pending edits. Any other call first reports pending edits for
        // the previous index, then replaces the items and both value copies.
        Logger.LOGE(this.TAG, "==================setAdjustItemValue==exposure=" + exposure + ",contrast=" + contrast + ",colorTemperature=" + colorTemperature + ",saturation=" + saturation + ",vignetting=" + vignetting);
        //同样的index判断 值(包括曝光度、对比度等) 没变化 无需更新item
        if (this.index == index && curColorMixNode != null &&
                curColorMixNode.colorTemp == colorTemperature
                && curColorMixNode.contrast == contrast
                && curColorMixNode.vignetting == vignetting
                && curColorMixNode.saturation == saturation
                && curColorMixNode.exposure == exposure) {
            Logger.LOGE(this.TAG, "  同样的index以及同样的值  不再更新当前弹窗的ui");
            return;
        }
        //record上次的ColorMixNode
        checkLastAction(index);

        // Must come after checkLastAction, which compares against the old index and reports the
        // old node under it.
        this.index = index;

        isClickApplyAll = false;
        // getMaskView also installs its touch-swallowing listener again on each call.
        View maskView = getMaskView();
        int maskVisibility = showMask ? View.VISIBLE : View.GONE;
        maskView.setVisibility(maskVisibility);
        VdsAgent.onSetViewVisibility(maskView, maskVisibility);
        List<ColorMixItem> list = new ArrayList<>();
        list.add(new ColorMixItem(1, R.mipmap.ic_edit_luminance, R.string.color_brightness, exposure));
        list.add(new ColorMixItem(2, R.mipmap.ic_edit_contrast, R.string.color_contrast, contrast));
        list.add(new ColorMixItem(3, R.mipmap.ic_edit_saturability, R.string.color_temperature, colorTemperature));
        list.add(new ColorMixItem(4, R.mipmap.ic_edit_ratio_blur, R.string.color_saturation, saturation));
        ColorMixItem item = new ColorMixItem(5, R.mipmap.ic_edit_vignetting, R.string.color_vignetting, vignetting);
        // Vignetting is limited to 0..100; the other four keep the default range that ColorMixItem
        // gives them.
        item.setMinValue(0);
        item.setMaxValue(100);
        list.add(item);
        adapter.setList(list);
        // Keeps the previously selected slot across reloads, so contrast stays selected when the
        // next node loads; a negative position becomes 0.
        setSelectedPosition(Math.max(adapter.getSelectedPosition(), 0));

        //初始旧值
        oldColorNode = new ColorMixNodeBean();
        // oldColorNode is a new object on each load and holds the values as loaded.
        oldColorNode.colorTemp = colorTemperature;
        oldColorNode.exposure = exposure;
        oldColorNode.contrast = contrast;
        oldColorNode.saturation = saturation;
        oldColorNode.vignetting = vignetting;

        // curColorMixNode is reused if present and overwritten in place, so right after loading
        // both copies compare equal.
        if (null == curColorMixNode) {
            curColorMixNode = new ColorMixNodeBean();
        }

        curColorMixNode.colorTemp = colorTemperature;
        curColorMixNode.exposure = exposure;
        curColorMixNode.contrast = contrast;
        curColorMixNode.saturation = saturation;
        curColorMixNode.vignetting = vignetting;

        // Resets the edit flag used by the track-mode rule in onDismissed.
        isUpdateColor = false;
    }


    /**
     * 上次编辑的是否与本次不同 不同才更新
     */
    private void checkLastAction(int newIndex) {
        // Nothing is reported without a listener or when the index is unchanged.
        if (null == onAdjustItemChangeListener) {
            return;
        }
        //同样的index
        if (this.index == newIndex) {
            return;
        }

        if (null != curColorMixNode) {
            boolean sameColor = isSameValue(curColorMixNode, oldColorNode);
            Logger.LOGE(TAG, " checkLastAction  sameColor=" + sameColor + "，curColorMixNode=" + curColorMixNode + "，oldColorNode=" + oldColorNode);
            if (!sameColor) {
                // Reported with isLastAction true under the old index, before the fields switch to
                // the new one; isChanging is false because this is the final value for that node.
                onAdjustItemChangeListener.onColorMixChange(true, dialogMode, index, curColorMixNode, oldColorNode, isAddColor, false);
            }
        }
    }

    public void setIsAddColor(boolean isAddColor) {
        this.isAddColor = isAddColor;
    }

    public void setSelectedPosition(int position) {
        // Out-of-range positions are ignored, for example 5 when there are five items.
        if (position < 0 || position > adapter.getList().size() - 1) {
            return;
        }
        Logger.LOGE(this.TAG, "=====setSelectedPosition========position=" + position);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rvAdjustItems.getItemAnimator();
        if (itemAnimator != null) {
            // Change animations are turned off so that notifyItemChanged during dragging redraws
            // the item without a crossfade.
            itemAnimator.setSupportsChangeAnimations(false);
        }
        ColorMixItem item = adapter.getItem(position);

        if (null == item) {
            return;
        }

        //埋点
        String tackEvent = "";
        // Maps the item's name resource to a tracking event; an unmatched name leaves the event
        // empty, and it is still reported.
        switch (item.getName()) {
            case R.string.color_brightness://亮度
                tackEvent = "peldezo.video-edit.adjust.brightness.click";
                break;
            case R.string.color_contrast://对比度
                tackEvent = "peldezo.video-edit.adjust.contrast.click";
                break;
            case R.string.color_temperature://色温
                tackEvent = "peldezo.video-edit.adjust.warmth.click";
                break;
            case R.string.color_saturation://饱和度
                tackEvent = "peldezo.video-edit.adjust.saturation.click";
                break;
            case R.string.color_vignetting://暗角
                tackEvent = "peldezo.video-edit.adjust.vignette.click";
                break;
        }
        Tracker.getInstance().trackReportClick(tackEvent);


        tvName.setText(item.getName());

        // Centers the chosen item; this settling scroll does not select again, because only drags
        // arm the scroll listener.
        rvAdjustItems.smoothScrollToPosition(position);
        // Min and max are set before setProgress so the value is applied within this item's range.
        bsbScale.setMin(item.getMinValue());
        bsbScale.setMax(item.getMaxValue());
        bsbScale.setProgress(item.getValue());

        //最后一项(暗角)用1，其余用3
        int trackDirection = position != adapter.getItemCount() - 1 ? 3 : 1;
        bsbScale.setTrackDirection(trackDirection);
        // The adapter's selection is updated last; onScrolled and funOnScaleChanging read it.
        adapter.setSelectedPosition(position);
    }

    public void setOnAdjustItemChangeListener(OnAdjustItemChangeListener onAdjustItemChangeListener) {
        this.onAdjustItemChangeListener = onAdjustItemChangeListener;
    }

    public interface OnAdjustItemChangeListener {
        /**
         * isLastAction true marks a node left behind when the index changed; isChanging true marks
         * a live seek-bar update.
         */
        void onColorMixChange(boolean isLastAction, int dialogMode, int index, ColorMixNodeBean curNode, ColorMixNodeBean oldNode, boolean isAddColor, boolean isChanging);

        /**
         * applyAll is true only from the apply-all button; curNode is null from the plain Apply
         * button or when onDismissed finds nothing changed.
         */
        void onApply(boolean applyAll, int dialogMode, int index, ColorMixNodeBean curNode, ColorMixNodeBean oldNode, boolean isAddColor);
    }
}
