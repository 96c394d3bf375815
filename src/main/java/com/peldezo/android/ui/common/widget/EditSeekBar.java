/*
 * Composite control that shows a seek bar between minimum and maximum labels, with a current-value
 * label that follows the thumb. The host calls setRange first, because refreshCurrent places the
 * label using the stored min and max, and then calls setProgress and setSeekBarListener. User
 * drags go from the inner SeekBar callback through refreshProgress, which moves the label and
 * forwards the value. Programmatic changes update the label but do not notify the listener. Touch
 * start and stop are forwarded separately, and the stop carries the final progress.
 */
package com.peldezo.android.ui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;

public class EditSeekBar extends ConstraintLayout {

    private TextView mTvMin;
    private TextView mTvMax;
    private TextView mTvCurrent;
    private AppCompatSeekBar mSbSeek;
    /**
     * Optional: every callback checks it for null, so events are dropped while no listener is set.
     */
    private OnSeekBarListener mListener;
    /**
     * Bounds set by setRange and used only to work out where the value label sits.
     */
    private int min;
    private int max;

    public EditSeekBar(Context context) {
        this(context, null);
    }

    public EditSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's views here, so the lookups below
        // can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_edit_seek_bar, this);
        mTvMin = findViewById(R.id.vtv_min);
        mTvMax = findViewById(R.id.vtv_max);
        mTvCurrent = findViewById(R.id.vtv_current);
        mSbSeek = findViewById(R.id.sb_bar);
        mSbSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.LOGE("hero", " 音量调节 fromUser=" + fromUser);
                // setProgress also fires this callback, so returning here keeps programmatic
                // updates from reaching the listener; setProgress refreshes the label itself.
                if (!fromUser) {
                    return;
                }
                refreshProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onChangedStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                if (mListener != null) {
                    // Reports the settled value once at the end of a drag, while onProgressChanged
                    // fires for each step.
                    mListener.onChangedEnd(seekBar.getProgress());
                }
            }
        });
    }

    private void refreshProgress(int progress) {
        refreshCurrent(progress);
        if (mListener != null) {
            mListener.onProgressChanged(progress);
        }
    }

    public void setRange(int min, int max) {
        mTvMin.setText(String.valueOf(min));
        mTvMax.setText(String.valueOf(max));
        this.min = min;
        this.max = max;
    }

    public void setProgress(int progress) {
        // The label is refreshed directly because the seek bar callback ignores changes that don't
        // come from the user.
        refreshCurrent(progress);
        mSbSeek.setProgress(progress);
    }

    public void setSeekBarListener(OnSeekBarListener listener) {
        this.mListener = listener;
    }

    /**
     * Shows the value and moves its label so it stays centred above the thumb.
     */
    private void refreshCurrent(int progress) {
        mTvCurrent.setText(String.valueOf(progress));

        float progressMics = progress;
        float max = this.max;
        float min = this.min;

        float diff = max - min;
        // Fraction of the range that progress covers, clamped to 0..1 so an out-of-range value
        // pins the label at one end.
        float offset = (progressMics - min) / diff;
        if (offset > 1) {
            offset = 1f;
        } else if (offset < 0) {
            offset = 0f;
        }
        // These sizes come from the current layout, so the label is placed correctly only after
        // the views have been measured.
        int sbWidth = mSbSeek.getWidth();
        int tvWidth = mTvCurrent.getWidth();
        int left = mSbSeek.getLeft();

        int threaLeft = mSbSeek.getThumbOffset();

        // Thumb centre minus half the label width. Example: left 10, thumbOffset 20, sbWidth 400,
        // offset 0.25, tvWidth 40 gives 10 + 20 + 360 * 0.25 - 20 = 100.
        int leftDistance = (int) (left + mSbSeek.getThumbOffset() + (sbWidth - threaLeft * 2) * offset) - tvWidth / 2;
        // The label is moved through its left margin, so its layout params must be
        // ConstraintLayout params for this cast.
        LayoutParams layoutParams = (LayoutParams) mTvCurrent.getLayoutParams();
        layoutParams.leftMargin = leftDistance;
        mTvCurrent.setLayoutParams(layoutParams);
        Logger.LOGE("hero", " sbWidth=" + sbWidth + ",tvWidth=" + tvWidth + ",left=" + left + "，width=" + getWidth() + ",leftDistance=" + leftDistance);
    }


    public interface OnSeekBarListener {
        void onProgressChanged(int progress);

        void onChangedStart();

        void onChangedEnd(int progress);
    }
}
