/*
 * Text view that applies an asset font chosen by the otf_typeface XML attribute and can widen
 * itself for italic fonts. The three-argument constructor reads the styled attributes, asks the
 * shared OtfFontFactory for the Typeface and applies it. When otf_italicFix is true it also stores
 * a 2dp extra width. onMeasure adds that width after normal measuring whenever the stored typeface
 * reports italic. Views built in the layout editor or without attributes skip all of this.
 */
package com.peldezo.android.widget.otf;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.peldezo.android.R;
import com.peldezo.android.lib.common.utils.DensityUtil;

public class OtfTextView extends AppCompatTextView {

    /**
     * Font chosen from XML; stays null without an attribute set or without otf_typeface, and in
     * that case no width is added.
     */
    private Typeface typeface;
    /**
     * Extra measured width in pixels; stays 0 unless otf_italicFix is true.
     */
    private int minWidth;

    public OtfTextView(Context context) {
        this(context, null);
    }

    public OtfTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtfTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Returns before reading attributes, so no asset is loaded in the editor preview or for
        // views created in code.
        if (isInEditMode() || attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OtfTextView);

        typeface = generateTypeface(context, typedArray);

        boolean isEnableItalicFix = typedArray.getBoolean(R.styleable.OtfTextView_otf_italicFix, false);

        setTypeface(typeface);

        if (isEnableItalicFix) {
            // The 2dp padding is converted once to pixels and kept for every measure pass.
            this.minWidth = DensityUtil.dip2Px(context, 2);
        }

        // Returns the TypedArray to the framework; it must not be read after this.
        typedArray.recycle();
    }

    /**
     * Lets TextView measure first, then widens the result only for an italic typeface, and passes
     * the height back unchanged. Example: a measured width of 100px with minWidth 6px becomes
     * 106px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (null != typeface && typeface.isItalic()) {
            // Math.max keeps the addition from ever shrinking the width.
            width += Math.max(0, minWidth);
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Turns the otf_typeface attribute into a factory call. It returns null when the attribute is
     * absent, and any unknown value loads and caches the regular font under REGULAR.
     */
    private Typeface generateTypeface(Context context, TypedArray typedArray) {
        Typeface otfTypeface = null;
        if (typedArray.hasValue(R.styleable.OtfTextView_otf_typeface)) {
            int otfType = typedArray.getInt(R.styleable.OtfTextView_otf_typeface, OtfFontFactory.FontType.REGULAR);
            switch (otfType) {
                case OtfFontFactory.FontType.BOLD:
                    otfTypeface = OtfFontFactory.getInstance().generateTypeface(context, OtfFontFactory.FontType.BOLD);
                    break;

                case OtfFontFactory.FontType.EXTRA_BOLD:
                    otfTypeface = OtfFontFactory.getInstance().generateTypeface(context, OtfFontFactory.FontType.EXTRA_BOLD);
                    break;

                case OtfFontFactory.FontType.EXTRA_BOLD_ITALIC:
                    otfTypeface = OtfFontFactory.getInstance().generateTypeface(context, OtfFontFactory.FontType.EXTRA_BOLD_ITALIC);
                    break;

                case OtfFontFactory.FontType.SEMI_BOLD:
                    otfTypeface = OtfFontFactory.getInstance().generateTypeface(context, OtfFontFactory.FontType.SEMI_BOLD);
                    break;

                case OtfFontFactory.FontType.REGULAR:
                default:
                    otfTypeface = OtfFontFactory.getInstance().generateTypeface(context, OtfFontFactory.FontType.REGULAR);
                    break;
            }
        }

        return otfTypeface;
    }
}
