/*
 * A drag-to-adjust control for a 0–100 percentage. The inner progress bar's max is the screen
 * width minus 32dp, so its progress is in pixels. A horizontal drag moves it by the finger's x
 * delta, clamped to [0, max]. The result is turned back into a percent for the label and the
 * listener. While dragging, the number replaces the icon, and they swap back on release or cancel.
 * setVolume sets the value from outside without notifying the listener.
 */
package com.peldezo.android.widget.videoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.util.ViewAnimatorUtil;
import com.peldezo.android.widget.otf.OtfTextView;

public class VolumeAdjustProgressBar extends ConstraintLayout implements View.OnTouchListener {
    private static final String TAG = VolumeAdjustProgressBar.class.getSimpleName();

    /**
     * NORMAL shows the icon, SCROLL shows the numeric label.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_SCROLL = 1;

    /**
     * Last percent shown, used to suppress repeated listener calls for the same value.
     */
    private int currentVolume;
    /**
     * x of the last applied move; each move's offset is measured from it.
     */
    private float lastX;
    /**
     * Press position, used only for the drag threshold.
     */
    private float downX;
    private int curState = STATE_NORMAL;

    private ImageView ivIcon;
    private OtfTextView otvProgress;
    private RoundProgressBar rpbProgress;

    private OnProgressListener mListener;


    public VolumeAdjustProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public VolumeAdjustProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeAdjustProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_volume_adjust, this);
        ivIcon = root.findViewById(R.id.iv_icon);
        otvProgress = root.findViewById(R.id.otv_progress);
        rpbProgress = root.findViewById(R.id.rpb2_progress);

        initListener();

        // 16dp on each side; at density 3 on a 1080px screen this is 96px, so max becomes 984.
        int padding = DensityUtil.dip2Px(getContext(), 16) * 2;
        int w = DensityUtil.getScreenWidth(getContext()) - padding;
        rpbProgress.setMax(w);
    }

    private void initListener() {
        setOnTouchListener(this);
    }

    /**
     * Unlike a drag, this does not call the listener.
     */
    public void setVolume(int percent) {
        currentVolume = percent;
        otvProgress.setText(String.valueOf(percent));
        updateVolume(currentVolume);
    }

    private void updateVolume(int volume) {
        // Volume 50 with max 984 gives a progress of 492 pixels.
        int width = (int) (rpbProgress.getMax() * 1f * volume / 100f);
        rpbProgress.setProgress(width);
    }

    public void setIcon(int resId) {
        ivIcon.setImageResource(resId);
    }

    public void setProgressListener(OnProgressListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                downX = event.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float offset = x - lastX;
                // Dragging starts only once the finger is more than 10px from the press point, and
                // until then the move is not consumed. Because lastX still holds the press
                // position, the first applied offset includes that slack.
                if (Math.abs(event.getX() - downX) > 10) {
                    updateViewState(STATE_SCROLL);
                    updateCurProgress(offset);
                    lastX = event.getX();
                } else {
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                updateViewState(STATE_NORMAL);
                lastX = 0;
                break;
            // Other actions are left unconsumed.
            default:
                return false;
        }
        return true;
    }

    private void updateCurProgress(float offset) {
        float max = rpbProgress.getMax();
        float currentWidth = rpbProgress.getProgress();
        float width = currentWidth + offset;
        // Clamps the width to [0, max], so the percent stays within 0–100.
        width = Math.max(0, Math.min(max, width));
        // Width 492 with max 984 gives 50.
        int percent = (int) (100 * width / max);
        // Progress is an int, so the fractional part of each move is dropped.
        rpbProgress.setProgress((int) width);
        // An unchanged percent leaves the label alone and skips the callback.
        if (currentVolume == percent) {
            return;
        }
        otvProgress.setText(String.valueOf(percent));
        currentVolume = percent;
        // The listener runs later and reads currentVolume at that time, so it receives the latest
        // value.
        post(() -> {
            if (mListener != null) {
                mListener.onProgress(currentVolume);
            }
        });
    }

    private void updateViewState(int state) {
        // Repeated moves in the same state do not restart the show and hide animations.
        if (curState == state) {
            return;
        }

        curState = state;
        if (curState == STATE_SCROLL) {
            ViewAnimatorUtil.showView(otvProgress, 100);
            ViewAnimatorUtil.hideView(ivIcon, 100,false);
        } else {
            ViewAnimatorUtil.hideView(otvProgress, 100,false);
            ViewAnimatorUtil.showView(ivIcon, 100);
        }
    }

    /**
     * Receives the new percent, 0–100, whenever a drag changes it.
     */
    public interface OnProgressListener {
        void onProgress(int percent);
    }


}
