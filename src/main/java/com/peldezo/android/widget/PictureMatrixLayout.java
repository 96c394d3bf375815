/*
 * Turns touch input into pan and zoom values for a picture without moving any child itself: start
 * values come from OnPictureInfoProvider, and results go out through OnGestureDetectorListener.
 * One finger drags a horizontal (lr) and vertical (ud) offset, measured in half-widths and
 * half-heights of this layout. Near zero the offset snaps to centre, with a guide line and one
 * short vibration. A second finger switches to pinch mode, where the ScaleGestureDetector turns
 * finger spread into a scale clamped to 0.25–4. Each gesture sends a Before call, a stream of
 * Change calls and a final Changed call, and moveType records which mode the current gesture is
 * in.
 */
package com.peldezo.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.peldezo.android.common.vibrator.VibratorManager;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;

/**
 * <pre>
 *     desc   : 图片运动矩阵布局
 * </pre>
 */

public class PictureMatrixLayout extends FrameLayout {
  public static final String TAG = PictureMatrixLayout.class.getSimpleName();

  /**
   * Touch point of ACTION_DOWN. It is not updated on moves, so each drag offset is the total
   * distance since the finger went down.
   */
  private int lastX;
  private int lastY;
  // 移动类型，0无，1单指，2多指
  private int moveType = 0;

  /**
   * Offset read from the provider at ACTION_DOWN and used as the base that each move adds to;
   * without a provider it keeps the previous gesture's value.
   */
  private float curLr;
  private float curUd;

  /**
   * Last offset sent through onPictureChange, compared with curLr/curUd on release to decide
   * whether the picture really moved.
   */
  private float lastLr;
  private float lastUd;

  /**
   * Scale read at pinch start, which the detector's factor multiplies; lastScale is the last
   * clamped value and is reported when the pinch ends.
   */
  private float scale;
  private float lastScale;

  private OnPictureInfoProvider pictureInfoProvider;
  private OnGestureDetectorListener onGestureDetectorListener;

  private boolean editEnable;

  /**
   * Set once the centre vibration has fired on that axis and cleared when a move lands outside the
   * 0.01 band, so the device buzzes once per entry.
   */
  private boolean horizontalVibrated;
  private boolean verticalVibrated;

  /**
   * True while that axis is held at zero and its guide line is shown.
   */
  private boolean shownHorizontalLine;
  private boolean shownVerticalLine;

  /**
   * 20dp in pixels: how far the finger must travel from the last point inside the centre band
   * before a held axis is released.
   */
  private final int CENTER_SCROLL_THRESHOLD;
  private int tempX;
  private int tempY;

  /**
   * Field initializers run after the super constructor, so getContext() is already set here.
   */
  private final ScaleGestureDetector scaleGestureDetector =
      new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
          if (pictureInfoProvider != null) {
            scale = pictureInfoProvider.getCurScale();
          }
          if (onGestureDetectorListener != null) {
            Logger.LOGE(TAG, "缩放更新开始，scale=" + scale);
            onGestureDetectorListener.onScaleChangeBefore(scale);
          }
          return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
          // Because onScale returns false, the detector keeps accumulating and getScaleFactor is
          // relative to the pinch start, not to the previous event. Example: start scale 1.5 with
          // fingers spread to twice their distance gives 3.0.
          float curScale = scale * detector.getScaleFactor();

          // 缩放最大区别为4倍
          if (curScale > 4.0f) {
            curScale = 4.0f;
          }

          // Lower bound: no scale below a quarter is reported.
          if (curScale < 0.25f) {
            curScale = 0.25f;
          }

          if (onGestureDetectorListener != null) {
            Logger.LOGE(TAG, "缩放更新，scale=" + curScale);
            onGestureDetectorListener.onScaleChange(curScale);
          }

          lastScale = curScale;
          return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
          if (onGestureDetectorListener != null) {
            Logger.LOGE(TAG, "缩放更新结束，scale=" + lastScale);
            onGestureDetectorListener.onScaleChanged(lastScale);
          }
        }
      });

  public PictureMatrixLayout(Context context) {
    super(context);
    CENTER_SCROLL_THRESHOLD = DensityUtil.dip2Px(context, 20f);
  }

  public PictureMatrixLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    CENTER_SCROLL_THRESHOLD = DensityUtil.dip2Px(context, 20f);
  }

  public PictureMatrixLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    CENTER_SCROLL_THRESHOLD = DensityUtil.dip2Px(context, 20f);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public PictureMatrixLayout(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    CENTER_SCROLL_THRESHOLD = DensityUtil.dip2Px(context, 20f);
  }

  public void setEditEnable(boolean editEnable) {
    this.editEnable = editEnable;
  }

  @SuppressLint("ClickableViewAccessibility") @Override public boolean onTouchEvent(MotionEvent event) {
    // Returning false on ACTION_DOWN means this view gets no further events of that gesture while
    // editing is off.
    if (!editEnable) return false;

    int x = (int) event.getX();
    int y = (int) event.getY();

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        moveType = 1;
        lastX = x;
        lastY = y;

        if (pictureInfoProvider != null) {
          curLr = pictureInfoProvider.getCurLr();
          curUd = pictureInfoProvider.getCurUd();
          lastLr = curLr;
          lastUd = curUd;
        }

        if (onGestureDetectorListener != null) {
          Logger.LOGE(TAG, "位置更新开始，lr=" + curLr + ",ud=" + curUd);
          onGestureDetectorListener.onPictureChangeBefore(curLr, curUd);
        }
        break;
      case MotionEvent.ACTION_UP:
      // Lifting one of several fingers also ends the gesture: moveType goes to 0, so the finger
      // left on screen no longer drags.
      case MotionEvent.ACTION_POINTER_UP:
      case MotionEvent.ACTION_CANCEL:
        // Lets the detector see the lift so it can call onScaleEnd.
        if (moveType == 2) {
          scaleGestureDetector.onTouchEvent(event);
        }
        moveType = 0;

        if (onGestureDetectorListener != null) {
          onGestureDetectorListener.onShowHorizontalLine(false);
          onGestureDetectorListener.onShowVerticalLine(false);
        }

        if (onGestureDetectorListener != null) {
          Logger.LOGE(TAG, "位置更新结束，lr=" + lastLr + ",ud=" + lastUd + ",curLr=" + curLr + ",curUd=" + curUd);
          // Only an offset that differs from the start by more than 0.001 on either axis is
          // reported, so a tap, or a pinch with no drag, sends no final position.
          if (Math.abs(lastLr - curLr) > 0.001f || Math.abs(lastUd - curUd) > 0.001f) {
            onGestureDetectorListener.onPictureChanged(lastLr, lastUd);
          }
        }
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        // The detector needs this event to start tracking the finger pair.
        moveType = 2;
        scaleGestureDetector.onTouchEvent(event);

        if (onGestureDetectorListener != null) {
          onGestureDetectorListener.onShowHorizontalLine(false);
          onGestureDetectorListener.onShowVerticalLine(false);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (moveType == 1) {
          int rangeX = x - lastX;
          int rangeY = y - lastY;
          // Dead zone: nothing moves until the finger is more than 10px from its down point on
          // either axis.
          if (Math.abs(rangeX) > 10 || Math.abs(rangeY) > 10) {
            // Pixels become half-widths. Example: with width 1000 and a start of 0, moving 250px
            // right gives lr 0.5.
            float newLr = curLr + rangeX * 1.0f / ((float) getWidth() / 2);
            float newUd = curUd + rangeY * 1.0f / ((float) getHeight() / 2);
            if (Math.abs(newLr) <= 0.01) {
              shownVerticalLine = true;
              tempX = x;
              if (!verticalVibrated) {
                VibratorManager.getInstance().shortVibrator();
                verticalVibrated = true;
              }
            } else {
              verticalVibrated = false;
            }
            if (shownVerticalLine) {
              if (onGestureDetectorListener != null) {
                onGestureDetectorListener.onShowVerticalLine(true);
              }

              // Moving more than CENTER_SCROLL_THRESHOLD from tempX frees the axis and hides the
              // line; otherwise lr stays at 0, so the picture sticks at centre for a short drag
              // past it.
              if (Math.abs(x - tempX) > CENTER_SCROLL_THRESHOLD) {
                shownVerticalLine = false;
                if (onGestureDetectorListener != null) {
                  onGestureDetectorListener.onShowVerticalLine(false);
                }
              } else {
                newLr = 0;
              }
            }
            // Same snap rule for the vertical axis, using y and tempY.
            if (Math.abs(newUd) <= 0.01) {
              shownHorizontalLine = true;
              tempY = y;
              if (!horizontalVibrated) {
                VibratorManager.getInstance().shortVibrator();
                horizontalVibrated = true;
              }
            } else {
              horizontalVibrated = false;
            }
            if (shownHorizontalLine) {
              if (onGestureDetectorListener != null) {
                onGestureDetectorListener.onShowHorizontalLine(true);
              }

              if (Math.abs(y - tempY) > CENTER_SCROLL_THRESHOLD) {
                shownHorizontalLine = false;
                if (onGestureDetectorListener != null) {
                  onGestureDetectorListener.onShowHorizontalLine(false);
                }
              } else {
                newUd = 0;
              }
            }

            if (onGestureDetectorListener != null) {
              Logger.LOGE(TAG, "位置更新，lr=" + newLr + ",ud=" + newUd);
              onGestureDetectorListener.onPictureChange(newLr, newUd);
            }

            lastLr = newLr;
            lastUd = newUd;
          }
        } else if (moveType == 2) {
          scaleGestureDetector.onTouchEvent(event);
        }
        break;
    }
    // Every event is consumed while editing, so the layout receives the rest of the gesture.
    return true;
  }

  public void setPictureInfoProvider(OnPictureInfoProvider pictureInfoProvider) {
    this.pictureInfoProvider = pictureInfoProvider;
  }

  public void setOnGestureDetectorListener(OnGestureDetectorListener onGestureDetectorListener) {
    this.onGestureDetectorListener = onGestureDetectorListener;
  }

  /**
   * Read at drag start and at pinch start.
   */
  public interface OnPictureInfoProvider {
    float getCurScale();

    float getCurLr();

    float getCurUd();
  }

  public interface OnGestureDetectorListener {
    void onPictureChangeBefore(float lr, float ud);

    void onPictureChange(float lr, float ud);

    void onPictureChanged(float lr, float ud);

    void onScaleChangeBefore(float scale);

    void onScaleChange(float scale);

    void onScaleChanged(float scale);

    void onShowHorizontalLine(boolean show);

    void onShowVerticalLine(boolean show);
  }
}
