/*
 * Shows the audio clips of a multitrack editor as one horizontally scrollable strip. Changes to
 * the clip list go through setAudioList, which sorts clips by start time and shows one of three
 * children: an empty placeholder, an auxiliary line view, or a waveform view built from each
 * clip's sampled bytes plus rhythm dots. Waveform bytes come from a cache or an async decode and
 * are gathered into per-clip slots, so the list stays in clip order, and the view is rebuilt once
 * every clip is counted. The scroller methods report lengths and bounds from the clip list and the
 * scroll offset, and touches outside the first child go to the scroller click listener.
 */
package com.peldezo.android.module.videoeditor.multitrack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.audio.AnnotatorDot;
import com.peldezo.android.module.videoeditor.multitrack.audio.AnnotatorWaveView;
import com.peldezo.android.module.videoeditor.multitrack.audio.AudioSampleDataUtil;
import com.peldezo.android.module.videoeditor.multitrack.audio.AudioSampledData;
import com.peldezo.android.module.videoeditor.multitrack.audio.WaveFormData;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.module.videoeditor.multitrack.trackline.AudioAuxiliaryLine;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioTrackGroup2 extends FrameLayout implements IScrollerView {
    public static final String TAG = AudioTrackGroup2.class.getSimpleName();
    /**
     * Inflated once on first use and reused, so its click listener is only attached once.
     */
    private View emptyView;
    /**
     * Sorted copy of the clips last passed to setAudioList; it is cleared at the start of every
     * such call.
     */
    private final List<AudioNodeBean> audioNodeList = new ArrayList<>();

    private AnnotatorWaveView audioWaveView;
    private AudioAuxiliaryLine audioAuxiliaryLine;
    private OnAudioTrackListener onAudioTrackListener;

    private ContentStyle contentStyle = ContentStyle.STYLE_TRACK;
    /**
     * Timeline width in pixels, set by updateTrackTimeAxis; it is the minimum width of the empty
     * placeholder and stays 0 until that call.
     */
    private int totalWidthPx;
    /**
     * Largest clip end time from the last track build; it sets the waveform view's width.
     */
    private long duration = 0;
    /**
     * Set through setScrollerClickListener and called on a touch that lands outside the first
     * child.
     */
    private View.OnClickListener mValidClickListener;

    public AudioTrackGroup2(Context context) {
        this(context, null);
    }

    public AudioTrackGroup2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioTrackGroup2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only ACTION_DOWN is checked, and the listener returns false, so the touch still reaches
        // normal click handling and the children.
        setOnTouchListener((view, event) -> {
            Logger.LOGE(TAG, " AudioTrackGroup2  点击音频控件");
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getChildCount() <= 0) {
                    return false;
                }
                View child = getChildAt(0);
                Rect rect = new Rect();
                child.getHitRect(rect);
                Logger.LOGE(TAG, " AudioTrackGroup2  点击音频控件,rect=" + rect + ",event.x=" + event.getX() + ",event.y=" + event.getY());
                // getHitRect gives the child's frame in content coordinates, so the event's
                // view-local point has the scroll offset added before the test. For example,
                // scrollX 200 and a tap at x 50 test content x 250.
                if (!rect.contains((int) event.getX() + getScrollX(), (int) event.getY() + getScrollY())) {
                    mValidClickListener.onClick(view);
                }
            }
            return false;
        });
    }


    /**
     * 更新指定音频片段
     */
    public void updateAudioNode(int index, AudioNodeBean bean) {
        if (bean == null) {
            return;
        }
        // The list is copied because setAudioList clears audioNodeList before reading its
        // argument. index must be within the current list, or remove throws.
        List<AudioNodeBean> updateList = new ArrayList<>(audioNodeList);
        updateList.remove(index);
        updateList.add(index, bean);
        setAudioList(updateList);
    }

    /**
     * 添加音频片段
     */
    public void addAudioNode(AudioNodeBean bean) {
        if (bean == null) {
            return;
        }
        List<AudioNodeBean> updateList = new ArrayList<>(audioNodeList);
        // The clip is appended, but the sort in setAudioList moves it to its place by start time.
        updateList.add(bean);
        setAudioList(updateList);
    }

    /**
     * 移除指定音频片段
     */
    public void removeAudioNode(AudioNodeBean bean) {
        if (bean == null) {
            return;
        }
        List<AudioNodeBean> updateList = new ArrayList<>(audioNodeList);
        // Removes the first element equal to bean; if none matches, the same clips are shown
        // again.
        updateList.remove(bean);
        setAudioList(updateList);
    }


    public void setAudioList(List<AudioNodeBean> audioList) {
        // Cleared first, so an empty or null list leaves no clips for computeTotalLength.
        audioNodeList.clear();
        //没有音频需要展示的界面
        if (audioList == null || audioList.isEmpty()) {
            if (contentStyle == ContentStyle.STYLE_TRACK) {
                showEmptyView(true);
            } else {
                // In line style an empty or null list is still handed to the line view, which then
                // gets no clips.
                showAudioLineView(audioList);
            }
            return;
        }
        //有可展示的音频
        showEmptyView(false);
        // Sorts the caller's list in place, so callers see the new order too.
        Collections.sort(audioList, (first, second) -> Long.compare(first.getStartTime(), second.getStartTime()));//排序

        audioNodeList.addAll(audioList);
        if (contentStyle == ContentStyle.STYLE_LINE) {
            showAudioLineView(audioNodeList);
        } else {
            showAudioTrackView(audioNodeList);
        }
    }

    /**
     * Waveform bytes come either from the cache at once or from an async decode. The view is built
     * when the counter reaches the clip count. A clip whose file cannot be read or that decodes to
     * no bytes counts too, with no samples in its place.
     */
    private void showAudioTrackView(final List<AudioNodeBean> audioList) {
        // Reset so duration becomes the largest end time among the clips in this list.
        duration = 0;
        final AtomicInteger initializedChildCount = new AtomicInteger(0);
        List<AudioSampledData> audioSampledDataList = new ArrayList<>();
        List<AnnotatorDot> annotatorDots = new ArrayList<>();
        List<Integer> startOffsetXList = new ArrayList<>();
        // One slot per clip index. Decodes may finish in any order, but the slots keep the
        // waveform list in clip order.
        final AudioSampledData[] sampledDataSlots = new AudioSampledData[audioList.size()];
        for (int i = 0; i < audioList.size(); i++) {
            AudioNodeBean bean = audioList.get(i);
            final int index = i;
            if (bean.getEndTime() > duration) {
                duration = bean.getEndTime();
            }
            // Offsets are added in list order, so offset i matches slot i, since both follow the
            // sorted clip order.
            startOffsetXList.add(TrackCalHelper.timeToPx(bean.getStartTime()));
            ParcelFileDescriptor descriptor;
            // Cached resample bytes are looked up by path; null means the file must be decoded.
            byte[] data = AudioSampleDataUtil.getAudioResampleData(bean.getPath());
            if (data == null) {
                // Content URIs are opened directly, and other paths are first turned into a URI.
                if (FileUtils.isContentUri(Uri.parse(bean.getPath()))) {
                    descriptor = FileUtils.getReadFileDescriptor(getContext(), Uri.parse(bean.getPath()), "");
                } else {
                    descriptor = FileUtils.getReadFileDescriptor(getContext(), FileUtils.getUri(getContext(), bean.getPath()), "");
                }

                if (descriptor == null) {
                    Logger.LOGE(TAG, "Audio file read failed,path=" + bean.getPath());
                    // The clip keeps its place with no samples and still counts, so the others
                    // are shown.
                    sampledDataSlots[index] = new AudioSampledData(new byte[0]);
                    fillInClipOrder(audioSampledDataList, sampledDataSlots);
                    if (initializedChildCount.incrementAndGet() == audioList.size()) {
                        updateAudioView(audioSampledDataList, annotatorDots, duration, startOffsetXList);
                    }
                    continue;
                }
                // The decode runs through the callback; the descriptor is closed only when
                // onComplete runs.
                new WaveFormData.Factory(descriptor.getFileDescriptor(), bean.getResourceDuration())
                        .build(new WaveFormData.Factory.Callback() {
                            @Override
                            public void onProgress(float progress) {
                            }

                            @Override
                            public void onComplete(WaveFormData waveFormData) {
                                IOUtils.closeQuietly(descriptor);
                                byte[] data = AudioSampleDataUtil.getResampleDataFromWaveFormData(waveFormData);
                                // No bytes give a clip with no samples, which still counts below.
                                AudioSampledData audioSampledData = AudioSampleDataUtil.convertToAudioSampleData(data, bean.getClipStartTime(), bean.getClipDuration(), bean.getResourceDuration());
                                sampledDataSlots[index] = audioSampledData;
                                fillInClipOrder(audioSampledDataList, sampledDataSlots);
                                // The async path counts only here, so the view is built after the
                                // last decode completes.
                                initializedChildCount.getAndIncrement();
                                if (initializedChildCount.get() == audioList.size()) {
                                    updateAudioView(audioSampledDataList, annotatorDots, duration, startOffsetXList);
                                }
                                // Only non-empty results are cached, so a failed decode is tried
                                // again on the next build.
                                if (data.length > 0) {
                                    AudioSampleDataUtil.saveAudioResampleData(bean.getPath(), data);
                                }
                            }
                        });
            } else {
                // Example with three clips, two cached and one decoding: the loop brings the
                // counter to 2, and onComplete brings it to 3, which triggers the build.
                initializedChildCount.getAndIncrement();
                AudioSampledData audioSampledData = AudioSampleDataUtil.convertToAudioSampleData(data, bean.getClipStartTime(), bean.getClipDuration(), bean.getResourceDuration());
                sampledDataSlots[index] = audioSampledData;
                fillInClipOrder(audioSampledDataList, sampledDataSlots);
                if (initializedChildCount.get() == audioList.size()) {
                    updateAudioView(audioSampledDataList, annotatorDots, duration, startOffsetXList);
                }
            }
            // Rhythm cut points for the clip's chosen rhythm become dots tagged with the clip
            // index.
            RhythmCutsItem rhythmCutsItem = MusicRhythmHelper.getRhythmByName(bean.usedRhythm, bean.rhythmCuts);
            if (rhythmCutsItem != null && rhythmCutsItem.getCuts() != null && !rhythmCutsItem.getCuts().isEmpty()) {
                //点的位置
                List<Double> cuts = rhythmCutsItem.getCuts();
                for (Double up : cuts) {
                    // A cut of 2.5 becomes marker 2500, kept only if it lies between the clip's
                    // start and end times.
                    long marker = (long) (up * 1000);
                    if (marker >= bean.getClipStartTime() && marker <= bean.getClipEndTime()) {
                        AnnotatorDot dot = new AnnotatorDot(marker);
                        dot.setIndex(i);
                        annotatorDots.add(dot);
                    }
                }
                // The view is rebuilt at once with whatever slots are filled so far, so the dots
                // show before all decodes finish.
                updateAudioView(audioSampledDataList, annotatorDots, duration, startOffsetXList);
            }
        }
    }

    /**
     * Rebuilds target from the slots, skipping empty ones. Slots [null, B, null] give [B], and [A,
     * B, C] give them in that order.
     */
    private static void fillInClipOrder(List<AudioSampledData> target, AudioSampledData[] slots) {
        target.clear();
        for (AudioSampledData sampledData : slots) {
            if (sampledData != null) {
                target.add(sampledData);
            }
        }
    }

    /**
     * The wave view is inflated once and reused; each call replaces its data and dots and makes it
     * the only child.
     */
    private void updateAudioView(List<AudioSampledData> audioSampledDataList, List<AnnotatorDot> annotatorDots, long duration, List<Integer> startOffsetXList) {
        if (audioWaveView == null) {
            audioWaveView = LayoutInflater.from(getContext()).inflate(R.layout.item_audio_track, null, false).findViewById(R.id.awv_audio);
        }
        audioWaveView.setWaveFormDataList(audioSampledDataList, startOffsetXList, duration);
        audioWaveView.setAnnotatorDots(annotatorDots);
        // Width follows the longest clip end time, and height is fixed at 36dp, matching the
        // placeholder.
        LayoutParams layoutParams = new LayoutParams(TrackCalHelper.timeToPx(duration), DensityUtil.dip2Px(getContext(), 36));
        // Removing all views first keeps a single child, which the touch test and getRealRect read
        // as child 0.
        removeAllViews();
        addView(audioWaveView, layoutParams);
        // The click listener is set again on each rebuild, replacing the one before.
        if (audioWaveView != null) {
            audioWaveView.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                if (onAudioTrackListener != null) {
                    onAudioTrackListener.onAudioTrackClick();
                }
            });
        }
    }

    private void showAudioLineView(List<AudioNodeBean> audioList) {
        if (audioAuxiliaryLine == null) {
            audioAuxiliaryLine = new AudioAuxiliaryLine(getContext());
        }
        audioAuxiliaryLine.setTrackData(audioList);

        final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Animates the group's height from its current height to the WRAP_CONTENT constant. With a
        // duration of 0 it goes straight to that end value, so the height ends as wrap content.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getHeight(), layoutParams.height);
        int duration = 0;
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
            this.setLayoutParams(params);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The line view replaces all children only when the animation ends, not at once.
                removeAllViews();
                addView(audioAuxiliaryLine, layoutParams);
            }
        });
        valueAnimator.start();
    }

    /**
     * @param contentStyle line:音频线 track：音频轨道
     */
    public void setContentStyle(ContentStyle contentStyle) {
        this.contentStyle = contentStyle;
        // A copy is passed because setAudioList clears audioNodeList before reading the list it is
        // given.
        setAudioList(new ArrayList<>(audioNodeList));
    }


    public void updateTrackTimeAxis(int totalFrameCount) {
        // Counts of zero or less leave the width and the view unchanged.
        if (totalFrameCount > 0) {
            this.totalWidthPx = TrackCalHelper.frameToPx(totalFrameCount);
            //显示添加音频按钮时候更新尺寸,移除后再重新设置
            if (emptyView != null && getChildAt(0) == emptyView) {
                showEmptyView(true);
            }
        }
    }

    /**
     * 显示音频为空的页面（音频空白条）
     */
    private synchronized void showEmptyView(boolean isShow) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_audio_track_empty, null, false);
            emptyView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if (onAudioTrackListener != null) {
                    onAudioTrackListener.onClickEmptyView();
                }
            });
        }
        TextView textView = emptyView.findViewById(R.id.tv_content);
        int visibility = isShow ? VISIBLE : INVISIBLE;
        textView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility((View) textView, visibility);
        Paint paint = new Paint();
        paint.setTextSize(DensityUtil.sp2Px(getContext(), 12));
        // Text width at 12sp plus 10dp of padding, so the placeholder is never narrower than its
        // message.
        int measureText = (int) paint.measureText(getResources().getString(R.string.edit_music_track_empty_desc)) + DensityUtil.dip2Px(getContext(), 10);

        // Example: text 200px and timeline 900px give a 900px-wide placeholder; with no timeline
        // set yet, it is 200px.
        LayoutParams layoutParams = new LayoutParams(Math.max(measureText, totalWidthPx), DensityUtil.dip2Px(getContext(), 36));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        removeAllViews();
        addView(emptyView, layoutParams);
    }

    @Override
    public void scrollByX(int scrollX, int duration, String scrollerName) {
        // Only the horizontal offset is applied; the duration and scroller name are not used.
        scrollBy(scrollX, 0);
    }

    @Override
    public void beforeScrollByX(int dx) {

    }

    @Override
    public int computeTotalLength() {
        // Gives 0 pixels when there are no clips; otherwise the pixel position of the latest clip
        // end.
        long maxEndTime = 0;
        for (AudioNodeBean bean : audioNodeList) {
            if (bean.getEndTime() > maxEndTime) {
                maxEndTime = bean.getEndTime();
            }
        }
        return TrackCalHelper.timeToPx(maxEndTime);
    }

    @Override
    public int computeRightLength() {
        // This view reports no extra length on the right, and the left length is just the current
        // scroll.
        return 0;
    }

    @Override
    public int computeLeftLength() {
        return getScrollX();
    }

    @Override
    public void getRealRect(Rect rect) {
        Rect rect1 = new Rect();
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.getHitRect(rect1);
        }
        // An empty input rect gets the group's own bounds; otherwise it gets the first child's
        // horizontal span shifted by the scroll, with the group's top and bottom. With no child,
        // that span is empty.
        if (rect.isEmpty()) {
            rect.set(getLeft(), getTop(), getRight(), getBottom());
        } else {
            rect.set(rect1.left - getScrollX(), getTop(), rect1.left + rect1.width() - getScrollX(), getBottom());
        }
    }

    @Override
    public void setScrollerClickListener(OnClickListener clickListener) {
        this.mValidClickListener = clickListener;
    }

    public enum ContentStyle {
        STYLE_TRACK, STYLE_LINE
    }

    public void setOnAudioTrackListener(OnAudioTrackListener onAudioTrackListener) {
        this.onAudioTrackListener = onAudioTrackListener;
    }

    public interface OnAudioTrackListener {
        void onAudioTrackClick();

        void onClickEmptyView();
    }
}
