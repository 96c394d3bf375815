/*
 * A LinearLayoutManager whose smooth scrolls run at a set speed and with a set interpolator.
 * smoothScrollToPosition builds a LinearSmoothScroller that reads millisPerInch and interpolator
 * while it runs, so values set before a scroll take effect for it.
 */
package com.peldezo.android.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedLinearLayoutManager extends LinearLayoutManager {
  private static final float MILLISECONDS_PER_INCH = 50f; // bigger = slower
  /**
   * Above zero, divided by display density, gives the time per pixel. Zero or a negative value
   * selects the density-scaled fallback.
   */
  private float millisPerInch;
  /**
   * Null keeps the scroller's own decelerate interpolator for the final approach.
   */
  private Interpolator interpolator;

  public SpeedLinearLayoutManager(Context context) {
    super(context);
  }

  public SpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  /**
   * Only this constructor sets a speed; the others leave millisPerInch at 0, which selects the 50
   * default.
   */
  public SpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout,
      float millisecondsPerInch) {
    super(context, orientation, reverseLayout);
    this.millisPerInch = millisecondsPerInch;
  }

  public void setMillisPerInch(float millisPerInch) {
    this.millisPerInch = millisPerInch;
  }

  public void setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
  }

  @Override public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
      int position) {
    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
      // 这里返回方向 -1代表 表 索引向负角度偏移（就是reverseLayout时）
      // 1 表示向正角度偏移，0表示不偏移
      @Override public PointF computeScrollVectorForPosition(int targetPosition) {
        return SpeedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
      }

      // Example: millisPerInch 0 on a density-2 screen gives 50 / 2 = 25 ms per pixel.
      @Override protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 返回滚动一个像素的时间
        return (millisPerInch > 0 ? millisPerInch : MILLISECONDS_PER_INCH) / displayMetrics.density;
      }

      @Override protected void onTargetFound(View targetView, RecyclerView.State state,
          Action action) {
        final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        // Straight-line distance still to travel once the target view is laid out.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForDeceleration(distance);
        // A zero time leaves the action unchanged.
        if (time > 0) {
          action.update(-dx, -dy, time,
              SpeedLinearLayoutManager.this.interpolator == null ? mDecelerateInterpolator
                  : SpeedLinearLayoutManager.this.interpolator);
        }
      }
    };
    // The scroller calls back into computeScrollVectorForPosition and onTargetFound while the
    // scroll runs.
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }
}
