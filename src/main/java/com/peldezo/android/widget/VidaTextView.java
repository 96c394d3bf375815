/*
 * Extends a TextView so that its attributes choose a font type, fake bold, an optional gesture
 * detector and an optional dashed border. setFontType maps the three font constants to typefaces
 * and rejects other values. When gestures are enabled, touches go through a GestureDetector whose
 * callbacks forward to OnTouchCallback, and ACTION_UP is reported separately. When the border is
 * enabled, DrawEdgeParam holds its colour, spacing and paint, and onDraw traces a dashed rectangle
 * after the text.
 */
package com.peldezo.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.peldezo.android.R;
import com.peldezo.android.util.TypefaceCacher;

/**
 * Custom Vida Style TextView
 */
public class VidaTextView extends AppCompatTextView {

    private static final String TAG = "VidaTextView";

    public static final int TYPE_ENGLISH = 1;
    public static final int TYPE_CHINESE = 2;
    public static final int TYPE_DIGITAL = 3;

    private DrawEdgeParam mEdgeParam;

    /**
     * Starts at 0, which matches no TYPE_ constant, so the first setFontType call from init always
     * applies a typeface.
     */
    private int mFontType = 0;

    private GestureDetector mGestureDetector;

    private OnTouchCallback mTouchCallback;

    public VidaTextView(Context context) {
        super(context);
        init(context, null);
    }

    public VidaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VidaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        boolean bold;
        int fontType;
        boolean openGesture;
        boolean isDrawEdge;
        // The indices below are positions in R.styleable.VidaTextView and must follow its declared
        // order. When attrs is null, every read returns its default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VidaTextView);
        try {
            fontType = array.getInt(0, TYPE_CHINESE);
            bold = array.getBoolean(1, false);
            isDrawEdge = array.getBoolean(3, false);
            // mEdgeParam stays null when the border is off, which is the check onDraw uses to skip
            // border drawing.
            if(isDrawEdge){
                mEdgeParam = new DrawEdgeParam();
                mEdgeParam.resolve(array);
            }
            openGesture = array.getBoolean(2, false);
        } finally {
            array.recycle();
        }
        if(openGesture){
            mGestureDetector = new GestureDetector(context, new GestureListenerImpl());
        }
        // An unknown font type value in XML, such as 4, makes construction throw
        // IllegalArgumentException.
        setFontType(fontType);
        setBold(bold);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public void setOnTouchCallback(OnTouchCallback onTouchCallback) {
        mTouchCallback = onTouchCallback;
    }

    /**
     * Sets this text as the bold text or not.
     * @param bold {@code true} to set bold text, {@code false} otherwise.
     */
    public void setBold(boolean bold) {
        getPaint().setFakeBoldText(bold);
    }

    /**
     * Sets this text as the italic text or not.
     * @param italic {@code true} to set italic text, {@code false} otherwise.
     */
    public void setItalic(boolean italic) {
        // A negative horizontal skew slants glyphs to the right. Passing false restores upright
        // text.
        getPaint().setTextSkewX(italic ? -0.25f : 0);
    }

    /**
     * Sets the typeface according to the specified font type.
     * @param fontType the font type of the new typeface
     * @throws IllegalArgumentException if the font type is unknown
     */
    public void setFontType(int fontType) {
        // A repeat of the current type is ignored. After setTypefaceFromFile, calling setFontType
        // with the same type does not restore that type's typeface.
        if (mFontType != fontType) {
            mFontType = fontType;
            // English and Chinese both use the system sans-serif typeface. Only TYPE_DIGITAL loads
            // a font file.
            switch (fontType) {
                case TYPE_ENGLISH:
                case TYPE_CHINESE:
                    super.setTypeface(Typeface.SANS_SERIF);
                    break;
                case TYPE_DIGITAL:
                    super.setTypeface(TypefaceCacher.getTypeface(getContext(), "fonts/" + "Uni_Sans_Heavy_Italic" + ".ttf"));
                    break;
                default:
                    throw new IllegalArgumentException("wrong font type = " + fontType);
            }
        }
    }

    /**
     * Sets the typeface loaded through {@link TypefaceCacher} from the specified file.
     * @param path the path of the typeface file
     * @see Typeface
     */
    public void setTypefaceFromFile(String path) {
        super.setTypeface(TypefaceCacher.getTypeface(getContext(), path));
    }

    /**
     * Without gestures enabled, the normal TextView touch handling applies. With gestures, the
     * detector's result decides whether the gesture continues. onUp is called here because the
     * listener has no callback for lifting the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mGestureDetector == null){
            return super.onTouchEvent(event);
        }

        boolean insideEvent = mGestureDetector.onTouchEvent(event);
        if(mTouchCallback != null && event.getActionMasked() == MotionEvent.ACTION_UP){
            mTouchCallback.onUp(event);
        }
        return insideEvent;
    }

    /**
     * Every callback returns false while no OnTouchCallback is set. A false onDown means the view
     * gets no further events of that gesture, so onUp is not reached.
     */
    private class GestureListenerImpl extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnDoubleTapListener{
        @Override
        public boolean onDown(MotionEvent e) {
            return mTouchCallback != null ? mTouchCallback.onDown(e) : false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return mTouchCallback != null ? mTouchCallback.onScroll(e1, e2, distanceX, distanceY) : false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return mTouchCallback != null ? mTouchCallback.onSingleTapUp(e) : false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return mTouchCallback != null ? mTouchCallback.onDoubleTap(e) : false;
        }
    }

    /**
     * For example, with width 100, edgeLength 5 and spacing 1, the top edge spans x 1 to 98.
     * Dashes start at 1, 11, …, 91, each 5 px long and followed by a 5 px gap. The right, bottom
     * and left edges continue clockwise the same way. The right and bottom edges sit at size minus
     * twice the spacing.
     */
    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if(mEdgeParam != null){
            final int edgeLength = mEdgeParam.edgeLength;
            final int startX = mEdgeParam.spaceLeftRight;
            final int endX = getWidth() - mEdgeParam.spaceLeftRight * 2;
            final int startY = mEdgeParam.spaceTopBottom;
            final int endY = getHeight() - mEdgeParam.spaceTopBottom * 2;

            // 画上边 --> 画右边 --> 画下边 --> 画左边
            for(int x = startX; x <= endX - edgeLength; x += 2 * edgeLength){
                c.drawLine(x, startY, x + edgeLength, startY, mEdgeParam.paint);
            }
            for(int y = startY; y <= endY - edgeLength; y += 2 * edgeLength){
                c.drawLine(endX, y, endX, y + edgeLength, mEdgeParam.paint);
            }
            for(int x = endX; x >= startX + edgeLength; x -= 2 * edgeLength){
                c.drawLine(x - edgeLength, endY, x, endY, mEdgeParam.paint);
            }
            for(int y = endY; y >= startY + edgeLength; y -= 2 * edgeLength){
                c.drawLine(startX, y - edgeLength, startX, y, mEdgeParam.paint);
            }
        }
    }

    private static class DrawEdgeParam{
        int edgeColor = Color.WHITE;
        /**
         * Fixed at 5 px; resolve does not read it from attributes.
         */
        int edgeLength = 5; // 线段长度，也作间隔
        int spaceLeftRight = 1; // 左右留白间隔
        int spaceTopBottom = 1; // 上下留白间隔

        Paint paint;

        DrawEdgeParam(){
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
        }

        /**
         * Indices 4 to 6 follow the styleable order. A missing attribute keeps the field's
         * default, and the paint colour is set last so it uses the resolved value.
         */
        void resolve(TypedArray array){
            edgeColor = array.getColor(4, edgeColor);
            spaceLeftRight = array.getDimensionPixelSize(5, spaceLeftRight);
            spaceTopBottom = array.getDimensionPixelSize(6, spaceTopBottom);
            paint.setColor(edgeColor);
        }
    }

    /**
     * Implementers override only what they need. The default onDown returns true so that later
     * scroll, tap and up events still arrive.
     */
    public interface OnTouchCallback {
        default boolean onDown(MotionEvent e){
            return true;
        }

        default boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
            return false;
        }

        default boolean onSingleTapUp(MotionEvent e){
            return false;
        }

        default boolean onDoubleTap(MotionEvent e){
            return false;
        }

        default void onUp(MotionEvent e){

        }
    }
}
