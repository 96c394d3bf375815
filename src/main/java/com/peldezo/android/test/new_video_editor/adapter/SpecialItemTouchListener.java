/*
 * Intercepts touches on a RecyclerView and turns them into two kinds of event: a press on a handle
 * drawn by the item decoration starts a drag, and a press on a decoration click area is reported
 * as a transition click. On ACTION_DOWN, onInterceptTouchEvent asks the decoration for a drag
 * handle first and then for a click area, and claims the gesture if either is hit. Each later MOVE
 * then reaches onTouchEvent, which reports the horizontal delta since the previous event. It also
 * places the decoration's drag location in screen-edge bands to start, change or stop auto-scroll.
 * UP reports the end of the drag and stops auto-scroll. The fields isDrag, isDragLeft,
 * isAutoScroll and autoScrollLevel carry this state from one event to the next.
 */
package com.peldezo.android.test.new_video_editor.adapter;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_HOVER_MOVE;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.decoration.IItemDecoration;

public class SpecialItemTouchListener implements RecyclerView.OnItemTouchListener {
  public static final String TAG = SpecialItemTouchListener.class.getSimpleName();
  private final GestureDetector mTapDetector;
  private IItemDecoration itemDecoration;
  private OnItemDecorationClickListener decorationClickListener;

  /**
   * Must stay above the threshold fields, because Java runs field initializers in textual order
   * and a threshold declared earlier would read 0 here.
   */
  private final int screenWidth = DensityUtil.getScreenWidth(VidaApplication.getContext());

  /**
   * Fraction of screen width; with a 1080px screen, LEFT_SCROLL_FAST is 108px, LEFT_SCROLL_SLOW is
   * 216px, RIGHT_SCROLL_SLOW is 864px and RIGHT_SCROLL_FAST is 972px.
   */
  private final float fastScroll = 0.1f;
  /**
   * 左侧快速自动滚动的阈值
   */
  private final float LEFT_SCROLL_FAST = screenWidth * fastScroll;

  private final float slowScroll = 0.2f;
  /**
   * 左侧慢速自动滚动的阈值
   */
  private final float LEFT_SCROLL_SLOW = screenWidth * slowScroll;


  /**
   * 右侧快速自动滚动的阈值
   */
  private final float RIGHT_SCROLL_FAST = screenWidth * 0.9f;

  private final float RIGHT_SCROLL_SLOW = screenWidth * 0.8f;

  /**
   * Raw X of the previous event, not of the first press, because every MOVE overwrites it.
   */
  private float downX;

  private float downY;
  /**
   * Set only when ACTION_DOWN lands on a drag handle; MOVE events are ignored while it is false.
   */
  private boolean isDrag = false;
  private boolean isDragLeft = false;
  private boolean isAutoScroll = false;
  /**
   * Current auto-scroll speed: 2 is fast, 1 is slow and -1 means none. Together with isAutoScroll
   * it stops the same request from being sent on every MOVE.
   */
  private int autoScrollLevel = -1;
  private RecyclerView mRecyclerView;

  public SpecialItemTouchListener(RecyclerView mRecyclerView, IItemDecoration itemDecoration,
                                  OnItemDecorationClickListener decorationClickListener) {
    mRecyclerView.setSoundEffectsEnabled(true);
    // The detector's onSingleTapUp returns true when a tap lands in a decoration click area, and
    // onInterceptTouchEvent then claims that event.
    mTapDetector = new GestureDetector(mRecyclerView.getContext(), new SpecialSpaceDetector(itemDecoration));
    this.itemDecoration = itemDecoration;
    this.decorationClickListener = decorationClickListener;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    // Every event is fed to the tap detector before the switch, so the detector sees the whole
    // gesture even while the switch ignores MOVE.
    if (mTapDetector.onTouchEvent(e)) {
      return true;
    }
    switch (e.getAction()) {
      case ACTION_HOVER_MOVE:
      case ACTION_MOVE:
        break;

      case ACTION_DOWN:
        int rawX = (int) e.getX();
        int rawY = (int) e.getY();
        int dragPos = itemDecoration.findDragPosition(rawX, rawY);
        Logger.LOGI("hero", "onInterceptTouchEvent ACTION_DOWN  判断拖拽 "
          + "dragPos=" + dragPos + ",isDragLeft=" + isDragLeft);
        // Clears any earlier disallow request on each press, so the parent may intercept again
        // unless this press starts a drag.
        mRecyclerView.getParent().requestDisallowInterceptTouchEvent(false);
        if (dragPos != -1) {
          downX = e.getRawX();
          downY = e.getRawY();
          isDrag = true;
          // findDragPosition returns -1 for no handle; 0 counts as the left handle and any other
          // value as the right one.
          isDragLeft = dragPos == 0;
          if (mRecyclerView != null && mRecyclerView.getParent() != null) {
            // Stops the parent from stealing the horizontal drag while a handle is held.
            mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
          }
          return true;
        } else {
          int pos = itemDecoration.findClickPosition(rawX, rawY);
          Logger.LOGI("hero", "  onInterceptTouchEvent ACTION_DOWN "
            + "pos=" + pos + ",rawX=" + rawX + ",rawY=" + rawY);
          if (decorationClickListener != null && pos != -1) {
            decorationClickListener.onItemDecorationClick(pos);
            rv.postInvalidate();
          }
          isDrag = false;
          // Claims the gesture only when a click area was hit, so a press elsewhere still reaches
          // the item below.
          return pos != -1;
        }
      default:
    }
    return false;
  }

  @Override
  public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    Logger.LOGI(TAG, " onTouchEvent   e=" + e);
    if (e.getAction() == ACTION_MOVE) {
      if (!isDrag) {
        return;
      }
      // Delta since the previous MOVE: a press at 500 and a move to 512 give 12, then a move to
      // 509 gives -3. Raw coordinates are screen-based, so scrolling the list does not shift them.
      final float offsetX = e.getRawX() - downX;
      final float location = itemDecoration.getDragLocation(isDragLeft);
      dealTouchEvent(offsetX, location);

      downX = e.getRawX();
      downY = e.getRawY();
    } else if (e.getAction() == ACTION_UP) {
      if (isDrag) {
        if (decorationClickListener != null) {
          int dragSel = itemDecoration.getSelectPosition();
          // The end of a drag is reported only while the decoration still has a selected position.
          if (dragSel != -1) {
            // 回调拖拽结束
            decorationClickListener.onItemDragEnd(dragSel, isDragLeft);
          }
          isDrag = false;
        }

      }
      // Runs on every UP, drag or not, so an auto-scroll never outlives the gesture.
      closeAutoScroll();
    }
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

  }

  private void dealTouchEvent(float offsetX, float location) {
    // A zero delta skips both the auto-scroll check and the drag callback.
    if (offsetX == 0) {
      return;
    }
    // The right side is checked first. The bands cannot overlap because the left ones end at 0.2
    // and the right ones start at 0.8 of the screen width, so a location in the middle closes
    // auto-scroll.
    int rightFastScroll = isRightFastScroll(location);
    int leftFastScroll = isLeftFastScroll(location);
    if (rightFastScroll != -1) {
      dealRightFastScroll(rightFastScroll);
    } else if (leftFastScroll != -1) {
      dealLeftFastScroll(leftFastScroll);
    } else {
      closeAutoScroll();
    }
    callItemDrag(offsetX);
  }

  // 左侧
  private void dealLeftFastScroll(int leftFastScroll) {
    Logger.LOGI(TAG, " 处理左侧的快速滑动哟 "
      + "leftFastScroll=" + leftFastScroll + "，isAutoScroll=" + isAutoScroll + "，autoScrollLevel=" + autoScrollLevel);

    // The callback fires only when auto-scroll starts or its speed level changes; a repeated level
    // just logs.
    if (!isAutoScroll) {
      callItemAutoScroll(true, isDragLeft, true, leftFastScroll);
      isAutoScroll = true;
      autoScrollLevel = leftFastScroll;
    } else {
      if (leftFastScroll != autoScrollLevel) {
        callItemAutoScroll(true, isDragLeft, true, leftFastScroll);
        autoScrollLevel = leftFastScroll;
      } else {
        Logger.LOGI(TAG, " 当前已经开启了自动滚动，并且自动滚的级别完全一致 autoScrollLevel=" + autoScrollLevel + ",leftFastScroll=" + leftFastScroll);
      }

    }
  }

  // 右侧
  private void dealRightFastScroll(int rightFastScroll) {
    Logger.LOGI(TAG, " 处理右侧的快速滑动哟 rightFastScroll "
      + rightFastScroll + "，isAutoScroll=" + isAutoScroll + "，autoScrollLevel=" + autoScrollLevel);
    // Same start-or-change rule as the left side, with isLeft set to false.
    if (!isAutoScroll) {
      callItemAutoScroll(true, isDragLeft, false, rightFastScroll);
      isAutoScroll = true;
      autoScrollLevel = rightFastScroll;
    } else {
      if (rightFastScroll != autoScrollLevel) {
        callItemAutoScroll(true, isDragLeft, false, rightFastScroll);
        autoScrollLevel = rightFastScroll;
      } else {
        Logger.LOGI(TAG, " 当前已经开启了自动滚动，并且自动滚的级别完全一致 autoScrollLevel=" + autoScrollLevel + ",leftFastScroll=" + rightFastScroll);
      }
    }
  }

  // 2 为快速，1 为慢速，-1 为不滚动
  private int isRightFastScroll(float location) {
    // With a 1080px screen, a location of 1000 gives 2, 900 gives 1 and 500 gives -1.
    if (location > RIGHT_SCROLL_FAST) {
      return 2;
    } else if (location > RIGHT_SCROLL_SLOW) {
      return 1;
    }
    return -1;
  }

  private int isLeftFastScroll(float location) {
    // With a 1080px screen, a location of 50 gives 2, 150 gives 1 and 500 gives -1.
    if (location < LEFT_SCROLL_FAST) {
      return 2;
    } else if (location < LEFT_SCROLL_SLOW) {
      return 1;
    }
    return -1;
  }

  private void closeAutoScroll() {
    // Does nothing without a listener or when no auto-scroll is running. It then sends
    // enable=false with level -1 and resets both auto-scroll fields.
    if (decorationClickListener == null) {
      // 没有注册回调返回
      return;
    }
    if (!isAutoScroll) {
      // 当前没有开启自动滚动
      return;
    }
    callItemAutoScroll(false, true, true, -1);
    isAutoScroll = false;
    autoScrollLevel = -1;
  }

  private void callItemAutoScroll(boolean enable, boolean isDragLeft, boolean isLeft, int scrollJump) {
    if (decorationClickListener != null) {
      // The position sent is the decoration's current selection, not a position taken from the
      // touch event.
      int dragSel = itemDecoration.getSelectPosition();
      decorationClickListener.onItemAutoScroll(enable, isDragLeft, isLeft, dragSel, scrollJump);
    }
  }


  private void callItemDrag(float offsetX) {
    if (decorationClickListener != null) {
      int dragSel = itemDecoration.getSelectPosition();
      Logger.LOGI(TAG, " callItemDrag ACTION_MOVE "
        + " moveX=" + offsetX
        + ",moveY=" + 0
        + ",isDragLeft=" + isDragLeft + ",pos=" + dragSel);
      // A negative selection means no item is selected, so no drag is reported. isPositionError is
      // always false here.
      if (dragSel < 0) {
        return;
      }
      decorationClickListener.onItemDrag(dragSel, offsetX, isDragLeft, false);
    }
  }

  private static class SpecialSpaceDetector extends GestureDetector.SimpleOnGestureListener {


    private IItemDecoration itemDecoration;

    public SpecialSpaceDetector(IItemDecoration itemDecoration) {
      this.itemDecoration = itemDecoration;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      // Uses coordinates relative to the RecyclerView, the same kind onInterceptTouchEvent passes
      // to findClickPosition.
      int rawX = (int) e.getX();
      int rawY = (int) e.getY();
      int pos = itemDecoration.findClickPosition(rawX, rawY);


      if (pos != -1) {
        Logger.LOGI("hero", " 在点击的区域内哟 " + pos);
        return true;
      } else {
        Logger.LOGI("hero", " 不在点击的区域内哟 ");
        return super.onSingleTapUp(e);
      }
    }
  }


  // 点击转场
  public interface OnItemDecorationClickListener {
    // 在这里转场
    void onItemDecorationClick(int position);

    // 拖拽
    // moveDx 当前拖拽的移动距离
    // position当前操作对象的索引
    // isDragLeft：是否拖拽左侧
    int onItemDrag(int position, float moveDx, boolean isDragLeft, boolean isPositionError);

    // 拖拽结束的回调
    void onItemDragEnd(int position, boolean isDragLeft);

    // 自动滚动
    void onItemAutoScroll(boolean enable, boolean scrollType, boolean isLeft,
                          int position, int scrollJump);
  }
}
