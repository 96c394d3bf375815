/*
 * Button that can draw a skewed copy of a background drawable behind its text. Two styled
 * attributes choose the drawable and a horizontal skew factor. createBgBitmap builds the skewed
 * bitmap on the first draw where the view has a size, stores it in bgBitmap, and onDraw draws it
 * before the normal button content. If either attribute is left unset, the button draws as usual.
 */
package com.peldezo.android.ui.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.Logger;

public class TiltButton extends AppCompatButton {

    private int bgDrawableId;
    private float skewAngle;
    /**
     * Skewed background built once and reused for every later draw.
     */
    private Bitmap bgBitmap;

    public TiltButton(Context context) {
        this(context, null);
    }

    public TiltButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TiltButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray tintAttrs = theme.obtainStyledAttributes(attrs, R.styleable.TiltButton, 0, 0);
            // Index 0 holds the drawable and index 1 the skew factor. -1 and 0 mark them as unset,
            // and either one unset turns off the custom background in onDraw.
            this.bgDrawableId = tintAttrs.getResourceId(0, -1);
            this.skewAngle = tintAttrs.getFloat(1, 0f);
            tintAttrs.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The background is drawn first so the text from super.onDraw lands on top of it.
        if (bgDrawableId != -1 && skewAngle != 0) {
            Bitmap bitmap = createBgBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, paint);
            } else {
                Logger.LOGE("hero", "  onDraw ,bitmap=null");
            }
        }
        super.onDraw(canvas);
    }

    private Bitmap createBgBitmap() {
        if (bgBitmap != null) {
            return bgBitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), bgDrawableId);
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmap = drawableToBitmap(drawable, width, height);
        // With zero width or height nothing is cached and null is returned, so onDraw logs it and
        // a later draw tries again.
        if (width != 0 && height != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            // Skewing about the centre shifts the top and bottom edges in opposite directions by
            // skewAngle times half the height each.
            matrix.setSkew(skewAngle, 0, width / 2f, height / 2f);
            // shrink horizontally so the skewed background fits into the view width
            float scaleRate = width;
            float skewTrapezoidHeight = Math.abs(skewAngle) * height;
            // The slant widens the shape by |skewAngle| * height, so the bitmap is narrowed by
            // that share of the width. Example: width 200, height 50, skew 0.4 gives 20 px and
            // scaleWidth 1 - 20/200 = 0.9.
            float scaleWidth = 1 - skewTrapezoidHeight / scaleRate;
            Logger.LOGE("hero", "  scaleWidth = " + scaleWidth);
            matrix.postScale(scaleWidth, 1);
            bgBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return bgBitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // A bitmap drawable returns its own bitmap at that bitmap's size. Any other drawable is
        // rendered into a new ARGB bitmap of the requested size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }
}
