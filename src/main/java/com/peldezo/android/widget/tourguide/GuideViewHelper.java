/*
 * Chained setters collect the target view, the style and the hole options; each value takes effect
 * at the next show(). show() reads the target's position in the window and adds a full-window
 * GuideLayout to the decor view. The layout paints the dimming and clears the hole itself, and the
 * style then adds the tip on top of it. The click listener removes the whole layer, tip included,
 * but only when autoNext is set.
 */
package com.peldezo.android.widget.tourguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A one-time tip over the whole window: the window is dimmed except for a hole around the given
 * view, the tip is laid out by its {@link LayoutStyle}, and a tap anywhere dismisses it.
 */
public class GuideViewHelper {

    private final Activity activity;
    private View target;
    private LayoutStyle style;
    /**
     * Subtracted from the target's window y; a target at y 300 with offset 60 gets its hole at
     * 240.
     */
    private int offsetScreenTop;
    private LightType lightType = LightType.Rectangle;
    private int rectRadius;
    /**
     * Without this flag the layer still takes every tap, since it has a click listener, but it
     * never removes itself.
     */
    private boolean autoNext;
    private OnDismissListener onDismissListener;

    public GuideViewHelper(Activity activity) {
        this.activity = activity;
    }

    public GuideViewHelper addView(View view, LayoutStyle style) {
        this.target = view;
        this.style = style;
        return this;
    }

    public GuideViewHelper offsetScreenTop(int offset) {
        this.offsetScreenTop = offset;
        return this;
    }

    public GuideViewHelper type(LightType type) {
        this.lightType = type;
        return this;
    }

    public GuideViewHelper rectRadius(int radius) {
        this.rectRadius = radius;
        return this;
    }

    /**
     * A tap anywhere on the guide dismisses it.
     */
    public GuideViewHelper autoNext() {
        this.autoNext = true;
        return this;
    }

    public GuideViewHelper onDismiss(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    /**
     * Shows the guide once the target view has been laid out.
     */
    public void postShow() {
        if (target != null) {
            // Posting runs show after pending layout, so the target's position and size are no
            // longer zero.
            target.post(this::show);
        }
    }

    public void show() {
        // Skips adding a layer to an activity that is finishing.
        if (target == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        // Window coordinates match the decor view's space, which the full-size layer fills, so the
        // hole lands over the target.
        target.getLocationInWindow(location);
        ViewInfo info = new ViewInfo();
        info.offsetX = location[0];
        info.offsetY = location[1] - offsetScreenTop;
        info.width = target.getWidth();
        info.height = target.getHeight();

        GuideLayout layout = new GuideLayout(activity, info, lightType, rectRadius);
        // Added last to the decor view, so it draws over all existing content and receives touches
        // first.
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (style != null) {
            // The style gets the same ViewInfo as the hole, so the tip lines up with it.
            style.showDecorationOnScreen(info, layout);
        }
        layout.setOnClickListener(v -> {
            if (autoNext) {
                // Removing the layer also removes the tip added to it by the style.
                decor.removeView(layout);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * The dimmed layer with the hole.
     */
    private static class GuideLayout extends FrameLayout {
        private final ViewInfo info;
        private final LightType type;
        private final int radius;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, ViewInfo info, LightType type, int radius) {
            super(context);
            this.info = info;
            this.type = type;
            this.radius = radius;
            // FrameLayout skips onDraw by default; this turns drawing back on.
            setWillNotDraw(false);
            // A software layer gives the view its own buffer, so CLEAR makes a transparent hole
            // rather than a black one.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Dims the whole layer on every draw; the shape below then clears the hole.
            canvas.drawColor(Color.parseColor("#99000000"));
            RectF rect = new RectF(info.offsetX, info.offsetY, info.offsetX + info.width, info.offsetY + info.height);
            switch (type) {
                case Circle:
                    // The radius is half the longer side, so the circle covers the whole view; a
                    // 100x40 target gets radius 50.
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2f, clearPaint);
                    break;
                case RoundRectangle:
                case RoundTopRectangle:
                    // Both rounded types use the same call, with corner radius rectRadius on all
                    // four corners.
                    canvas.drawRoundRect(rect, radius, radius, clearPaint);
                    break;
                default:
                    canvas.drawRect(rect, clearPaint);
                    break;
            }
        }
    }
}
