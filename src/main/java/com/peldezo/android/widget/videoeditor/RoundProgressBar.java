/*
 * Shows progress by setting the width of an inflated child view to measuredWidth × progress / max.
 * The whole frame is clipped to a rounded rectangle with 33dp corners. setProgress only stores the
 * value and posts the width update, so the width is computed from the measured width at the time
 * the post runs. setMax alone does not resize the child.
 */
package com.peldezo.android.widget.videoeditor;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;

public class RoundProgressBar extends FrameLayout {

    private int max = 100;
    private int progress;
    private View viewProgress;

    public RoundProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public RoundProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated children directly to this frame.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_round_progress_bar, this);
        viewProgress = root.findViewById(R.id.view_progress);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The corner radius is 33dp converted to pixels, and the outline uses the view's
                // current size each time it is queried.
                outline.setRoundRect(0,0, getWidth(), getHeight(), DensityUtil.dip2Px(getContext(),33));
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setProgress(int progress) {
        // An unchanged value posts nothing, so the child keeps its width even if max or the
        // measured width changed since.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        // Runs updateProgress later on the UI thread rather than now, so the measured width is
        // read at that point.
        post(this::updateProgress);
    }

    public void setMax(int max) {
        // Max must be positive because updateProgress divides by it.
        if (max <= 0) {
            throw new IllegalArgumentException("Can't set max <= 0");
        }
        if (this.max == max) {
            return;
        }
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    private void updateProgress() {
        // Measured width 300, progress 40, max 100 gives 120; multiplying before dividing keeps
        // integer precision.
        int newWidth= getMeasuredWidth() * progress / max;
        // Skips the layout request when the child already has this width.
        if (viewProgress.getWidth() == newWidth) {
            return;
        }
        ViewGroup.LayoutParams params = viewProgress.getLayoutParams();
        params.width = newWidth;
        viewProgress.setLayoutParams(params);
        invalidate();
    }
}
