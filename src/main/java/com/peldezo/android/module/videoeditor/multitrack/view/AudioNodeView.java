/*
 * Shows one audio clip on a multi-track timeline as a FrameLayout holding a name label, a waveform
 * view and a range seek bar for trimming, and turns touches into edits of the attached
 * AudioNodeBean. Times are kept in milliseconds on the bean and converted to pixels through
 * TrackCalHelper for the seek bar and for hit tests. A long press enters PRESS, and horizontal
 * moves then shift the clip's start and end within the gap set by setPreviousNextTime. In SELECT
 * the seek bar appears, and its thumbs rewrite the clip's source range and timeline range
 * together. Every change is reported through OnAudioEditCallback; this view never repositions
 * itself.
 */
package com.peldezo.android.module.videoeditor.multitrack.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.NodeState;
import com.peldezo.android.module.videoeditor.multitrack.audio.AnnotatorDot;
import com.peldezo.android.module.videoeditor.multitrack.audio.AnnotatorWaveView;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.bean.BaseNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;
import com.peldezo.android.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

public class AudioNodeView extends BaseNodeView {

    public static final String TAG = "AudioNodeView";
    private TextView tvName;
    private AnnotatorWaveView awvAudio;
    private RangeSeekBar rsbTrim;

    private AudioNodeBean audioNode;
    /**
     * Set true by updateWaveform and cleared by updateAudioNode. The delayed task posted by
     * setNodeData does nothing once it is true.
     */
    private volatile boolean initialized;
    /**
     * Written only on ACTION_DOWN, so each move offset is measured from the down point in this
     * view's own coordinates.
     */
    private int lastX; //上一次触摸位置
    private NodeState state = NodeState.STATE_NORMAL;
    private AudioNodeView.OnAudioEditCallback onAudioEditCallback;

    private long previousTime;//前一个音频节点的时间，用于左右拉动时区分移动范围
    private long nextTime;//后一个音频节点的时间，用于左右拉动时区分移动范围

    /**
     * Thumb width of 22dp in pixels. It serves as the hit width of each thumb, and onTouchEvent
     * subtracts it to turn a touch x into a trim-bar value.
     */
    private final int sliderWidth;
    /**
     * Measured name width plus 20dp, set by updateAudioNode. It stays 0 until then, so before that
     * call the label is never hidden for being too narrow.
     */
    private float textWidth;
    /**
     * Horizontal values are trim-bar pixels from clip start to clip end; top and bottom are copied
     * from getTop and getBottom.
     */
    private final android.graphics.Rect realRect = new android.graphics.Rect(); //截取范围在View中的位置


    public AudioNodeView(Context context) {
        this(context, null);
    }

    public AudioNodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sliderWidth = com.peldezo.android.lib.common.utils.DensityUtil.dip2Px(context, 22);
        initView(context);

        // A tap only counts as a click when ACTION_DOWN landed inside the kept range, because
        // onTouchEvent resets clickability on every touch.
        setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (onAudioEditCallback != null) {
                onAudioEditCallback.onViewClick(this);
            }
        });
        // A long press starts a drag, since PRESS is what onTouchEvent checks before moving the
        // clip. Returning true consumes the long press, so no click is reported when the finger
        // lifts.
        setOnLongClickListener(v -> {
            changeState(NodeState.STATE_PRESS);
            if (onAudioEditCallback != null) {
                onAudioEditCallback.onViewMoveStart(this);
            }
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            return true;
        });
    }

    /**
     * 这里要解决下滑块在UI范围外时，还没选中，无法触摸到滑块的问题。当前的点击事件只处理再View截取范围内的
     * 此时一旦触摸到了滑块，则需要其在View上，真实左右滑块的位置
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //之前的状态已经是选中了，就允许处理左右后裁剪滑块的触摸了
        Rect leftSilder = new Rect(realRect.left, getTop(), realRect.left + sliderWidth, getBottom());
        // The right thumb's hit area starts one slider width past realRect.right, while the left
        // one starts at realRect.left.
        Rect rightSlider = new Rect(realRect.right + sliderWidth, getTop(), realRect.right + sliderWidth * 2, getBottom());
        int x = (int) event.getX();
        int y = (int) event.getY();
        Logger.LOGE(TAG, "==============onInterceptTouchEvent==x=" + x + "=y=" + y + ",leftRect=" + leftSilder + ",rightRect=" + rightSlider + ",inLeftSlider=" + leftSilder.contains(x, y) + ",inRightSlider=" + rightSlider.contains(x, y));
        // Only a selected clip lets a touch on a thumb reach the trim bar. Every other touch is
        // intercepted so that onTouchEvent's drag and click handling sees it.
        if (this.state == NodeState.STATE_SELECT && (leftSilder.contains(x, y) || rightSlider.contains(x, y))) {
            Logger.LOGE(TAG, "==============onInterceptTouchEvent===触摸在左右滑块，开始调节截取=");
            return false; // 触摸在左右滑块，交给子View处理
        }
        return true; // 其他情况拦截，由自身处理
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // audioNode must already be set, because the hit rectangle and the log below read it on
        // every event.
        int x = (int) event.getX();
        int rX = x - sliderWidth; //触摸点转换为在View中的偏移，此时无法知道触摸点是左侧，还是点击中部还是右侧的
        int y = (int) event.getY();
        // This is the kept part of the clip in trim-bar pixels. A touch is on the clip only when
        // rX falls between the clip start and end pixels.
        android.graphics.Rect rect = new Rect(millisecondsToPixels(audioNode.getClipStartTime()), getTop(), millisecondsToPixels(audioNode.getClipEndTime()), getBottom());
        Logger.LOGE(TAG, "==============onTouchEvent===onViewMove=curState=" + state + ",rect=" + rect + ",rX=" + rX + ",y=" + y + ",name=" + FileUtils.getFileName(audioNode.getPath()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                // Clickability is decided again on each ACTION_DOWN, so taps and long presses on
                // the trimmed-away part do nothing. The super.onTouchEvent call at the end then
                // sees the updated flags.
                setClickable(rect.contains(rX, y));
                setLongClickable(rect.contains(rX, y));
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.state == NodeState.STATE_PRESS) {
                    // Stops the parent from scrolling while the clip is dragged. ACTION_UP or
                    // ACTION_CANCEL allows interception again.
                    getParent().requestDisallowInterceptTouchEvent(true);//阻止父View拦截，避免其滚动
                    int offsetX = x - lastX; //偏移转换为移动的时间的偏移
                    // The pixel offset becomes a time shift of the timeline start, clamped at 0,
                    // and the end keeps the clip duration. Example: start 3000 ms, duration 2000
                    // ms and an offset worth +500 ms give 3500 to 5500.
                    long startTime = Math.max(0, audioNode.getStartTime() + pixelsToMilliseconds(offsetX));
                    long endTime = Math.max(0, audioNode.getClipDuration() + startTime);
                    // Rejects a move that would cross the previous or next node, and also one that
                    // would fill the gap exactly. Example: with previousTime 1000 and nextTime
                    // 5000, a move to 3500..5500 fails because 5500 > 5000, so the bean stays
                    // unchanged and no callback fires.
                    if (startTime < previousTime || endTime > nextTime || (startTime == previousTime && endTime == nextTime)) {
                        //不变
                        break;
                    }
                    audioNode.setStartTime(startTime);
                    audioNode.setEndTime(endTime);
                    // These are the view's current parent-coordinate bounds shifted by the same
                    // pixel offset. They go only to the callback; the view is not moved here.
                    android.graphics.Rect trackRect = new android.graphics.Rect(getLeft() + offsetX, getTop(), getRight() + offsetX, getBottom());

                    if (onAudioEditCallback != null) {
                        Logger.LOGE(TAG, "==============onTouchEvent===onViewMove=offsetX=" + offsetX + "onViewMove=audioNode" + audioNode);
                        onAudioEditCallback.onViewMove(this, trackRect, audioNode, offsetX > 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends a drag only if one is in progress: it lets the parent intercept again,
                // reports the finished move and leaves PRESS.
                if (this.state == NodeState.STATE_PRESS) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (onAudioEditCallback != null) {
                        onAudioEditCallback.onViewMoved(this);
                    }
                    changeState(NodeState.STATE_NORMAL);
                }
                break;
            default:
                break;
        }
        // Always delegated, so the framework runs the click and long-click detection that
        // ACTION_DOWN enabled.
        return super.onTouchEvent(event);
    }

    private void initView(Context context) {
        // Inflates item_audio_node with this view as its parent, so the label, waveform and trim
        // bar become children of this FrameLayout.
        View vRoot = LayoutInflater.from(context).inflate(R.layout.item_audio_node, this);
        tvName = vRoot.findViewById(R.id.tv_name);
        awvAudio = vRoot.findViewById(R.id.awv_audio);
        rsbTrim = vRoot.findViewById(R.id.rsb_trim);

        rsbTrim.setSeekBarChangeListener(new RangeSeekBar.SeekBarChangeListener() {
            @Override
            public void onValueChanged(int minThumbValue, int maxThumbValue, boolean lChanged, boolean rChanged) {
                Logger.LOGE(TAG, "======onValueChanged=min=" + minThumbValue + ",max=" + maxThumbValue + ",start=" + pixelsToMilliseconds(minThumbValue) + ",end=" + pixelsToMilliseconds(maxThumbValue));
                int left = -1, right = -1;
                if (lChanged) {
                    long startTime = pixelsToMilliseconds(minThumbValue);
                    // The difference is taken before the clip start is overwritten and is then
                    // added to the timeline start, so the kept audio does not slide. Example: if
                    // the clip start goes from 1000 to 1500 ms, a start time of 4000 becomes 4500.
                    long offsetClipStart = startTime - audioNode.getClipStartTime();
                    left = minThumbValue;
                    audioNode.setClipStartTime(Math.max(0, startTime));
                    long newStartTime = audioNode.getStartTime();
                    newStartTime = newStartTime + offsetClipStart;

                    audioNode.setStartTime(Math.max(0, newStartTime));
                }
                if (rChanged) {
                    long endTime = pixelsToMilliseconds(maxThumbValue);
                    long offsetClipEnd = endTime - audioNode.getClipEndTime();
                    right = maxThumbValue;
                    // The new clip end is clamped to 0..resource duration, and the timeline end
                    // shifts by the difference taken from the unclamped value.
                    audioNode.setClipEndTime(Math.min(audioNode.getResourceDuration(), Math.max(0, endTime)));
                    long newEndTime = audioNode.getEndTime();
                    newEndTime = newEndTime + offsetClipEnd;

                    audioNode.setEndTime(Math.max(0, newEndTime));
                }
                // -1 marks a side that did not change, and both paths fall back to the thumb
                // values, so realRect always spans minThumbValue to maxThumbValue.
                realRect.set(left >= 0 ? left : minThumbValue, getTop(), right >= 0 ? right : maxThumbValue, getBottom());

                // Hides the name when the kept range is narrower than textWidth; otherwise it pins
                // the name 5dp right of the left thumb.
                if (Math.abs(maxThumbValue - minThumbValue) < textWidth) {
                    tvName.setVisibility(INVISIBLE);
                    VdsAgent.onSetViewVisibility(tvName, INVISIBLE);
                } else {
                    tvName.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(tvName, VISIBLE);
                    ViewGroup.MarginLayoutParams msp = (ViewGroup.MarginLayoutParams) tvName.getLayoutParams();
                    msp.leftMargin = DensityUtil.dip2Px(getContext(), 5) + minThumbValue;
                    tvName.setLayoutParams(msp);
                }
                // Fires on every thumb change after the bean is updated, and onTimeTrimChangeEnd
                // follows once seeking stops.
                if (onAudioEditCallback != null) {
                    onAudioEditCallback.onTimeTrimChange(AudioNodeView.this, lChanged, rChanged, audioNode);
                }
            }

            @Override
            public void onStartedSeeking() {

            }

            @Override
            public void onStoppedSeeking(boolean lChanged, boolean rChanged) {
                if (onAudioEditCallback != null) {
                    onAudioEditCallback.onTimeTrimChangeEnd(AudioNodeView.this, lChanged, rChanged);
                }
            }
        });
    }

    public AudioNodeBean getAudioNode() {
        return audioNode;
    }

    /**
     * Sets the bounds of the gap this clip may occupy. onTouchEvent rejects drags that leave the
     * gap, and changeState turns it into trim limits. Both values start at 0, so until this is
     * called any drag whose end is above 0 is rejected.
     */
    public void setPreviousNextTime(long previousTime, long nextTime) {
        this.previousTime = previousTime;
        this.nextTime = nextTime;
    }

    public long getPreviousTime() {
        return previousTime;
    }

    public long getNextTime() {
        return nextTime;
    }

    @Override
    public void setNodeData(BaseNodeBean data) {
        // Anything other than an AudioNodeBean is only logged and leaves the current audioNode in
        // place.
        if (data instanceof AudioNodeBean) {
            audioNode = (AudioNodeBean) data;
        } else {
            Logger.LOGE(TAG, "Set AudioNodeView data failed,the  wrong node type ");
        }
        // The label and waveform background are set 200 ms later, and only if updateWaveform has
        // not run by then. The task reads audioNode when it runs, not when it is posted.
        postDelayed(() -> {
            if (initialized) {
                return;
            }
            awvAudio.setBackgroundColor(Color.parseColor("#1C2624"));
            // With no display name, falls back to the file name taken from the path parsed as a
            // Uri.
            String name = TextUtils.isEmpty(audioNode.displayName) ?
                    FileUtils.getFileName(getContext(), Uri.parse(audioNode.getPath())) : audioNode.displayName;
            tvName.setText(name);
        }, 200);
    }

    public void updateAudioNode(AudioNodeBean audioNode) {
        if (audioNode != null) {
            // Null input is ignored. Clearing initialized lets the pending setNodeData task run
            // its label setup again.
            this.initialized = false;
            this.audioNode = audioNode;
            awvAudio.setBackgroundColor(Color.TRANSPARENT);
            String name = TextUtils.isEmpty(this.audioNode.displayName) ?
                    FileUtils.getFileName(getContext(), Uri.parse(this.audioNode.getPath())) : this.audioNode.displayName;
            tvName.setText(name);
            Paint paint = new Paint();
            paint.setTextSize(DensityUtil.sp2Px(getContext(), 12));
            // The name is measured with a 12sp paint and 20dp is added. The trim handlers compare
            // the kept width against this value to hide the label.
            textWidth = paint.measureText(name) + com.peldezo.android.lib.common.utils.DensityUtil.dip2Px(getContext(), 20);
        }
    }

    private void updateWaveform(AudioNodeBean audioNode) {
        // Clip times come from the stored node, while the rhythm lookup below uses the argument.
        int dPixelStart = millisecondsToPixels(this.audioNode.getClipStartTime());
        int dPixelEnd = millisecondsToPixels(this.audioNode.getClipEndTime());
        int offsetLine = DensityUtil.dip2Px(getContext(), 0.8f);
        realRect.set(dPixelStart, getTop(), dPixelEnd, getBottom());
        // The seek bar spans the whole source in pixels, with its thumbs at the clip start and end
        // and a minimum distance worth 100 ms.
        rsbTrim.setMax(millisecondsToPixels(this.audioNode.getResourceDuration()));
        rsbTrim.setMinRange(millisecondsToPixels(100));
        rsbTrim.setMinThumbValue(dPixelStart);
        rsbTrim.setMaxThumbValue(dPixelEnd);
        Logger.LOGE(TAG, "========RangeSeekBar=Max=" + rsbTrim.getMax() +
                ",minRange=" + rsbTrim.getMinRange() +
                ",minValue=" + rsbTrim.getMinThumbValue() +
                ",maxValue=" + rsbTrim.getMaxThumbValue());
        if (Math.abs(dPixelEnd - dPixelStart) < textWidth) {
            tvName.setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility(tvName, INVISIBLE);
        } else {
            tvName.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(tvName, VISIBLE);
            ViewGroup.MarginLayoutParams msp = (ViewGroup.MarginLayoutParams) tvName.getLayoutParams();
            msp.leftMargin = DensityUtil.dip2Px(getContext(), 5) + dPixelStart;
            tvName.setLayoutParams(msp);
        }
        // Marks setup as done before notifying, which also stops the pending setNodeData task from
        // overwriting the label.
        initialized = true;
        if (onAudioEditCallback != null) {
            onAudioEditCallback.onInitialized(this, true);
        }

        // With no matching rhythm or no cut points, no dots are set and any earlier dots stay as
        // they were.
        RhythmCutsItem rhythmItem = MusicRhythmHelper.getRhythmByName(audioNode.usedRhythm, audioNode.rhythmCuts);
        if (rhythmItem == null) {
            return;
        }
        List<Double> cutList = rhythmItem.getCuts();
        if (cutList != null && !cutList.isEmpty()) {
            // 节奏点以秒为单位，转换为毫秒
            List<AnnotatorDot> dots = new ArrayList<AnnotatorDot>();
            for (Double cut : cutList) {
                // The cast truncates, so 1.2345 s becomes 1234 ms.
                dots.add(new AnnotatorDot(((long) (cut * 1000))));
            }
            awvAudio.setAnnotatorDots(dots);
        }
    }

    /**
     * 根据节点的截取时间刷新截取滑块范围以及名称的位置
     */
    public void refreshUi(AudioNodeBean audioNode) {
        if (audioNode == null) {
            return;
        }
        // Repeats the layout part of updateWaveform for a changed node, but leaves initialized,
        // the callback and the rhythm dots alone.
        this.audioNode = audioNode;
        int dPixelStart = millisecondsToPixels(this.audioNode.getClipStartTime());
        int dPixelEnd = millisecondsToPixels(this.audioNode.getClipEndTime());
        int offsetLine = DensityUtil.dip2Px(getContext(), 0.8f);

        realRect.set(dPixelStart, getTop(), dPixelEnd, getBottom());
        rsbTrim.setMax(millisecondsToPixels(this.audioNode.getResourceDuration()));
        rsbTrim.setMinRange(millisecondsToPixels(100));
        rsbTrim.setMinThumbValue(dPixelStart);
        rsbTrim.setMaxThumbValue(dPixelEnd);
        if (Math.abs(dPixelEnd - dPixelStart) < textWidth) {
            tvName.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tvName, View.INVISIBLE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvName, View.VISIBLE);
            ViewGroup.MarginLayoutParams msp = (ViewGroup.MarginLayoutParams) tvName.getLayoutParams();
            msp.leftMargin = DensityUtil.dip2Px(getContext(), 5) + dPixelStart;
            tvName.setLayoutParams(msp);
        }
    }


    /**
     * The view calls these in this order: onViewMoveStart on long press, onViewMove for each
     * accepted move, then onViewMoved on release. Each thumb change calls onTimeTrimChange,
     * followed by onTimeTrimChangeEnd. onViewClick fires on a tap inside the clip, and
     * onInitialized comes from updateWaveform with true.
     */
    public interface OnAudioEditCallback {
        void onViewClick(AudioNodeView view);

        void onViewMoveStart(AudioNodeView view);

        void onViewMoved(AudioNodeView view);

        void onViewMove(AudioNodeView view, android.graphics.Rect rect, AudioNodeBean audioNode, boolean isToRight);

        void onTimeTrimChange(AudioNodeView view, boolean resizeLeft, boolean resizeRight, AudioNodeBean audioNode);

        void onTimeTrimChangeEnd(AudioNodeView audioNodeView, boolean lChanged, boolean rChanged);

        void onInitialized(AudioNodeView view, boolean update); //wave图更新了
    }

    @Override
    public void changeState(NodeState state) {
        // The base implementation is empty. The state is kept here and copied onto the bean when
        // one is attached.
        super.changeState(state);
        this.state = state;
        if (audioNode != null) {
            audioNode.setState(state);
        }
        if (state == NodeState.STATE_SELECT) {
            if (rsbTrim.getVisibility() != VISIBLE) {
                rsbTrim.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(rsbTrim, VISIBLE);
            }
            Logger.LOGE(TAG, "=========设置上一个节点和下一个节点时间=previousTime=" + previousTime + ",nextTime=" + nextTime + ",previousPx=" + millisecondsToPixels(previousTime) + ",nextPx=" + millisecondsToPixels(nextTime));
            // audioNode must be non-null here, unlike the guarded setState above. Each limit lets
            // a thumb extend the clip only until its timeline edge meets the neighbour. Example:
            // clip start 2500, start 3000 and previousTime 2000 leave a gap of 1000, so the left
            // limit sits at source time 1500 ms.
            long lStartTime = audioNode.getStartTime();
            long rStartTime = audioNode.getEndTime();
            //根据与前后节点的间距，限制可截取的范围
            rsbTrim.setMinLimitValue(millisecondsToPixels(audioNode.getClipStartTime() - Math.abs(lStartTime - previousTime)));
            rsbTrim.setMaxLimitValue(millisecondsToPixels(audioNode.getClipEndTime() + Math.abs(nextTime - rStartTime)));
        } else {
            if (rsbTrim.getVisibility() == VISIBLE) {
                rsbTrim.setVisibility(INVISIBLE);
                VdsAgent.onSetViewVisibility(rsbTrim, INVISIBLE);
            }
            // PRESS gives the name a different text color from NORMAL, while SELECT keeps whatever
            // color it had.
            if (state == NodeState.STATE_PRESS) {
                tvName.setTextColor(Color.parseColor("#99FFFFFF"));
            } else {
                tvName.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    public NodeState getState() {
        return state;
    }

    /**
     * Every time and pixel conversion in this view goes through this method and
     * pixelsToMilliseconds, so they share TrackCalHelper's scale.
     */
    public int millisecondsToPixels(long milliseconds) {
        return TrackCalHelper.timeToPx(milliseconds);
    }

    public int pixelsToMilliseconds(int pix) {
        return TrackCalHelper.pxToTime(pix);
    }

    public void setOnAudioEditCallback(AudioNodeView.OnAudioEditCallback onAudioEditCallback) {
        this.onAudioEditCallback = onAudioEditCallback;
    }
}
