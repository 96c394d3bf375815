/*
 * Draws a segmented progress bar. Each video piece gets one background block, with fixed gaps
 * between blocks. A progress-coloured overlay then fills the pieces from the left up to the
 * current frame position. Block widths share the padded width left after the gaps, in proportion
 * to each piece's duration. setData and setFramePosition only store a value and request a redraw;
 * onDraw does all the work and draws nothing until data is set.
 */
package com.peldezo.android.test.new_video_editor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.test.new_video_editor.base.IViewDataConvert;
import com.peldezo.android.test.new_video_editor.bean.VideoPieceBean;
import com.peldezo.android.test.new_video_editor.convert.DataConvertFactory;
import com.peldezo.android.test.new_video_editor.convert.PieceDataConvert;

/**
 * <pre>
 * 自定义分段进度条
 * 1、背景画布
 * 2、进度画布
 * </pre>
 */
public class PieceProgressView extends View implements IViewDataConvert<PieceDataConvert> {

  private static final String TAG = PieceProgressView.class.getSimpleName();

  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
  private final Rect mRect = new Rect();

  private PieceDataConvert dataConvert;

  /**
   * Gap in pixels between blocks; styled attribute index 2 overrides it, as indices 0 and 1
   * override the two colours.
   */
  private int space = 6;
  private int backgroundColor = Color.WHITE;
  private int progressColor = Color.RED;
  private VideoPieceBean videoPieceBean;

  private int framePosition;

  public PieceProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context, attrs);
  }

  public PieceProgressView(Context context) {
    this(context, null);
  }

  public PieceProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void init(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PieceProgressView);

      try {
        space = a.getDimensionPixelSize(2, space);
        backgroundColor = a.getColor(0, backgroundColor);
        progressColor = a.getColor(1, progressColor);
      } finally {
        // Recycling in finally returns the TypedArray even if reading an attribute throws.
        a.recycle();
      }
    }

    mPaint.setStyle(Paint.Style.FILL);

    initDataConvert();
  }

  public void setData(VideoPieceBean videoPieceBean) {

    this.videoPieceBean = videoPieceBean;

    // postInvalidate may be called from any thread; the redraw runs on the UI thread.
    postInvalidate();
  }


  public void setFramePosition(int position){
    framePosition = position;

    postInvalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (videoPieceBean == null) {
      Logger.LOGE(TAG, "Piece progress view has no data");
      return;
    }

    int paintWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    // paintHeight is the top y of every block and paintViewHeight their height.
    int paintHeight = getPaddingTop();
    int paintStartX = getPaddingLeft();
    int paintViewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

    int totalCount = videoPieceBean.getTotalCount();
    long totalDuration = videoPieceBean.getTotalDuration();

    int allSpace = (paintWidth - space * (totalCount - 1));

    // totalDuration must be nonzero for a finite scale. Example: 600 px wide, no padding, space 6,
    // pieces of 100, 200 and 300 give allSpace 588, scale 0.98 and widths 98, 196 and 294.
    float scale = allSpace * 1.0f / totalDuration;

    int startX = paintStartX;

    // frameX is measured along the bar without gaps, so the second loop adds up widths alone. In
    // the example above, a position of 250 gives 245: piece 0 fills all 98 px, piece 1 is reached
    // because 245 <= 294 and fills 147 px, and the loop stops.
    int frameX = Math.round(framePosition * scale);

    mPaint.setColor(backgroundColor);
    for (int i = 0; i < totalCount; i++) {
      // Each width is rounded separately, so the blocks can total a few pixels more or less than
      // allSpace.
      int width = Math.round(videoPieceBean.getDuration(i) * scale);

      mRect.set(startX, paintHeight, startX + width, paintHeight + paintViewHeight);

      canvas.drawRect(mRect, mPaint);

      startX = startX + width + space;
    }

    startX = paintStartX;

    mPaint.setColor(progressColor);

    int progressPosition = 0;
    for (int i = 0; i < totalCount; i++) {
      int width = Math.round(videoPieceBean.getDuration(i) * scale);

      boolean reachTotal = frameX <= progressPosition + width;

      mRect.set(startX, paintHeight, reachTotal ? startX + (frameX - progressPosition) : startX + width,
          paintHeight + paintViewHeight);

      canvas.drawRect(mRect, mPaint);

      startX = startX + width + space;

      progressPosition = progressPosition + width;

      if (reachTotal) {
        break;
      }
    }
  }

  @Override
  public PieceDataConvert getDataConvert() {
    return dataConvert;
  }

  @Override
  public void initDataConvert() {
    dataConvert = (PieceDataConvert) DataConvertFactory.createConvert(PieceDataConvert.class);
  }


}
