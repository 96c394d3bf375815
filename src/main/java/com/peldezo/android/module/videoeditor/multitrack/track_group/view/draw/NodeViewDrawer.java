/*
 * Draws the selected-state decoration of a track node, which is a shaded rounded outline with a
 * left and a right handle bitmap, plus a node's name label and a dimming mask. All of this goes
 * through one lazily created shared drawer. drawSelectState paints the handles and stores their
 * rectangles in a caller-supplied map, keyed 0 for left and 1 for right. calSelectRect fills the
 * same map with the same rectangles without drawing, so hit areas can be known before any draw.
 * Bitmaps, paints, sizes and the scratch drawRect are built once in the constructor and reused by
 * every call.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.view.draw;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.utils.DensityUtil;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.trackline.TrackViewShaderFactory;
import com.peldezo.android.widget.otf.OtfFontFactory;

import java.util.HashMap;

public class NodeViewDrawer {

    private static NodeViewDrawer instance;

    private Paint mIconPaint;
    private Paint mPathPaint;
    private Paint mMaskPaint;

    private Bitmap mLeftBitmap;
    private Bitmap mRightBitmap;

    /**
     * Alpha 0x80 black, a half-transparent overlay that drawMask fills when asked to dim.
     */
    private final int maskColor = Color.parseColor("#80000000");
    private final int DP_1 = DensityUtil.dip2Px(VidaApplication.getContext(), 1);

    /**
     * Also used as the outline's stroke width and its corner radius.
     */
    private final int DP_2 = DensityUtil.dip2Px(VidaApplication.getContext(), 2);//绘制左右中圆角矩形边框
    /**
     * The outline is inset by this on both sides, which leaves room for the handle bitmaps at the
     * edges.
     */
    private final int DP_22 = DensityUtil.dip2Px(VidaApplication.getContext(), 22);//左右  图标固定宽度
    private final int DP_28 = DensityUtil.dip2Px(VidaApplication.getContext(), 28);//左右  图标 绘制宽度
    private final int DP_38 = DensityUtil.dip2Px(VidaApplication.getContext(), 38);//左右  图标 绘制高度

    private final int DP_0_5 = DensityUtil.dip2Px(VidaApplication.getContext(), 0.5f);

    private Context mContext;

    private final float textSize = DensityUtil.sp2Px(VidaApplication.getContext(), 10);

    private final int DP_4 = DensityUtil.dip2Px(VidaApplication.getContext(), 4);

    /**
     * Scratch rectangle reused for both handles to avoid allocating on each draw; its value is
     * only meaningful between a set and the following saveSelectSpace.
     */
    private final RectF drawRect = new RectF();

    /**
     * Reads the application context, so getInstance must not run before the application has one.
     */
    private NodeViewDrawer() {
        mContext = VidaApplication.getContext();
        initBitmap();
        initPaint();
    }

    private void initBitmap() {
        Resources resources = mContext.getResources();
        // Decoded once and drawn scaled into drawRect, so the source size does not set the
        // on-screen size.
        mLeftBitmap = BitmapFactory.decodeResource(resources, R.mipmap.edit_control_left_s);
        mRightBitmap = BitmapFactory.decodeResource(resources, R.mipmap.edit_control_right_s);
    }

    private TextPaint mTextPaint;

    private void initPaint() {
        mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //选中边框画笔
        mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        mPathPaint.setStrokeWidth(DP_2);
        mPathPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#FFFFFF"));
        mTextPaint.setTextSize(textSize);
        Typeface typeFace = createTypeFace();
        mTextPaint.setTypeface(typeFace);

        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private Typeface createTypeFace() {
        return OtfFontFactory.getInstance().generateTypeface(VidaApplication.getContext(), 4);
    }

    /**
     * Lazily builds the shared drawer; the null check is repeated inside the class lock so two
     * threads racing here construct only one instance.
     */
    public static NodeViewDrawer getInstance() {
        if (instance == null) {
            synchronized (NodeViewDrawer.class) {
                if (instance == null) {
                    instance = new NodeViewDrawer();
                }
            }
        }
        return instance;
    }

    /**
     * 输入参数计算
     * 1.节点宽度（用于计算终点位置）
     * 2.外框高度（用于计算左右控制栏宽高）
     * <p>
     * 保存参数计算
     * 1.左侧控制栏位置
     * 2.右侧控制栏位置
     *
     * @param width
     * @param height
     * @param canvas
     * @param selectRectMap
     */
    public void drawSelectState(int width, int height, Canvas canvas, HashMap<Integer, Rect> selectRectMap, TrackType nodeType) {
        //绘制框
        RectF outRect = new RectF(DP_22, DP_1, width - DP_22, height - DP_1);
        // The stroke shader is picked by track type and sized to outRect, so the outline's
        // colouring spans exactly the framed area.
        Shader shader =
                TrackViewShaderFactory.createStrokeShader(nodeType, outRect);
        mPathPaint.setShader(shader);
        canvas.drawRoundRect(outRect, DP_2, DP_2, mPathPaint);

        //绘制左侧控制栏
        //left 需要向左延展，右侧也需要向右延展覆盖
        drawRect.set(-DP_4, (outRect.bottom - DP_38) / 2.0f, -DP_4 + DP_28, outRect.bottom - (outRect.bottom - DP_38) / 2.0f);
        canvas.drawBitmap(mLeftBitmap, null, drawRect, mIconPaint);
        // Stored as truncated ints under key 0; calSelectRect computes the same values so touch
        // areas match what is drawn.
        saveSelectSpace(0, (int) drawRect.left, (int) drawRect.top, (int) drawRect.right, (int) drawRect.bottom, selectRectMap);
        Logger.LOGE("NodeViewDrawer", " 绘制左侧选中态 drawRect=" + drawRect);

        //绘制右侧控制栏
        drawRect.set(width - DP_28 + DP_4, (outRect.bottom - DP_38) / 2.0f, DP_4 + width, outRect.bottom - (outRect.bottom - DP_38) / 2.0f);
        canvas.drawBitmap(mRightBitmap, null, drawRect, mIconPaint);
        saveSelectSpace(1, (int) drawRect.left, (int) drawRect.top, (int) drawRect.right, (int) drawRect.bottom, selectRectMap);
        Logger.LOGE("NodeViewDrawer", " 绘制右侧选中态 drawRect=" + drawRect);
    }

    /**
     * Reuses a Rect already in the map and sets it in place, so callers holding that Rect see the
     * new bounds; a new Rect is created only on the first call for a key.
     */
    private void saveSelectSpace(int type, int left, int top, int right, int bottom, HashMap<Integer, Rect> selectRectMap) {
        Rect selectRect = selectRectMap.get(type);
        if (selectRect == null) {
            selectRect = new Rect(left, top, right, bottom);
        } else {
            selectRect.set(left, top, right, bottom);
        }
        selectRectMap.put(type, selectRect);
    }

    //绘制节点文字
    public void drawText(Canvas canvas, Rect rect, String name) {
        // Null or empty names draw nothing.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Rect rect1 = new Rect();
        mTextPaint.getTextBounds(name, 0, name.length(), rect1);
        int rectWith = rect.right - rect.left;

        //节点宽度小于文字宽度时不绘制
        if (rect1.width() > rectWith - DP_4 * 2) {
            return;
        }
        // The baseline is the vertical centre plus half the text bounds height, computed with
        // integer division, which roughly centres the glyphs.
        canvas.drawText(name, rect.left + DP_4, (rect.top + rect.bottom) / 2 + rect1.height() / 2, mTextPaint);
    }

    //绘制遮罩
    public void drawMask(Canvas canvas, Rect maskRect, boolean isDraw) {
        // The layer is bounded to maskRect, so drawColor only fills that area; restoreToCount
        // composites it back onto the canvas.
        int save = canvas.saveLayer(new RectF(maskRect), mMaskPaint);
        canvas.save();
        if (isDraw) {
            canvas.drawColor(maskColor);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        canvas.restore();
        canvas.restoreToCount(save);
    }

    /**
     * Same handle geometry as drawSelectState but with no canvas, so hit rectangles exist before
     * the first draw; height only affects the result through outRect.bottom.
     */
    public void calSelectRect(int width, int height, HashMap<Integer, Rect> selectRectMap) {
        //绘制框
        RectF outRect = new RectF(DP_22, DP_1, width - DP_22, height - DP_1);
        //绘制左侧控制栏
        //left 需要向左延展，右侧也需要向右延展覆盖
        saveSelectSpace(0, -DP_4, (int) ((outRect.bottom - DP_38) / 2.0f), -DP_4 + DP_28, (int) (outRect.bottom - (outRect.bottom - DP_38) / 2.0f), selectRectMap);
        //绘制右侧控制栏
        saveSelectSpace(1, width - DP_28 + DP_4, (int) ((outRect.bottom - DP_38) / 2.0f), width + DP_4, (int) (outRect.bottom - (outRect.bottom - DP_38) / 2.0f), selectRectMap);
    }
}
