/*
 * Loads custom typefaces from the app's assets and caches them by integer type code, so later
 * requests for the same code reuse the loaded Typeface. Callers get the shared instance from
 * getInstance and call generateTypeface with one of the FontType codes. A switch picks a
 * FontCreator that reads the matching .otf file under fonts/, and any non-null result is stored in
 * the static map under the code that was passed in. Codes outside FontType fall through to the
 * regular font.
 */
package com.peldezo.android.widget.otf;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class OtfFontFactory {
    /**
     * Created lazily in getInstance; volatile so other threads see the fully constructed object.
     */
    private volatile static OtfFontFactory instance;
    /**
     * Static cache from type code to loaded Typeface, shared by every caller and filled only with
     * non-null results.
     */
    private static final Map<Integer, Typeface> TYPEFACE_MAP = new HashMap<>(16);

    /**
     * Returns the single shared factory, creating it on the first call while holding the class
     * lock.
     */
    public static OtfFontFactory getInstance() {
        synchronized (OtfFontFactory.class) {
            if (instance == null) {
                synchronized (OtfFontFactory.class) {
                    if (instance == null) {
                        instance = new OtfFontFactory();
                    }
                }
            }
        }

        return instance;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private OtfFontFactory() {

    }

    /**
     * Returns the cached Typeface for type when present; otherwise loads it with the creator for
     * that code and caches a non-null result before returning it. Example: two calls with BOLD
     * read the bold asset once and return the same object, while a call with 7 loads the regular
     * font and caches it under key 7.
     */
    public Typeface generateTypeface(Context context, @OtfFontFactory.TypeFace int type) {
        if (null != TYPEFACE_MAP.get(type)) {
            return TYPEFACE_MAP.get(type);
        }

        Typeface tf;

        // Any value that is not a FontType code reaches default and gets the regular font.
        switch (type) {
            case FontType.BOLD:
                tf = new BoldFontCreator().createFromAsset(context);
                break;

            case FontType.EXTRA_BOLD:
                tf = new ExtraBoldFontCreator().createFromAsset(context);
                break;

            case FontType.EXTRA_BOLD_ITALIC:
                tf = new ExtraBoldItalicFontCreator().createFromAsset(context);
                break;

            case FontType.SEMI_BOLD:
                tf = new SemiBoldFontCreator().createFromAsset(context);
                break;

            case FontType.REGULAR:
            default:
                tf = new RegularFontCreator().createFromAsset(context);
                break;
        }

        // A null result is not cached, so a later call for the same code tries the load again.
        if (null != tf) {
            TYPEFACE_MAP.put(type, tf);
        }

        return tf;
    }

    /**
     * Integer codes used as switch cases here and compared with the otf_typeface attribute value
     * in the text view.
     */
    public interface FontType {
        int REGULAR = 0;
        int BOLD = 1;
        int EXTRA_BOLD = 2;
        int EXTRA_BOLD_ITALIC = 3;
        int SEMI_BOLD = 4;
    }

    /**
     * Source-retention constraint checked by lint only; it limits annotated int parameters to the
     * FontType codes and has no runtime effect.
     */
    @IntDef({
            FontType.BOLD,
            FontType.REGULAR,
            FontType.EXTRA_BOLD,
            FontType.EXTRA_BOLD_ITALIC,
            FontType.SEMI_BOLD
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeFace {

    }

    /**
     * Loads one font; each implementation reads a fixed asset path through the context's
     * AssetManager.
     */
    public interface FontCreator {
        Typeface createFromAsset(Context context);
    }

    /**
     * Used for REGULAR and for every unknown code.
     */
    static class RegularFontCreator implements FontCreator {

        @Override
        public Typeface createFromAsset(Context context) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.otf");
        }
    }

    static class BoldFontCreator implements FontCreator {

        @Override
        public Typeface createFromAsset(Context context) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.otf");
        }
    }

    static class ExtraBoldFontCreator implements FontCreator {

        @Override
        public Typeface createFromAsset(Context context) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-ExtraBold.otf");
        }
    }

    static class ExtraBoldItalicFontCreator implements FontCreator {

        @Override
        public Typeface createFromAsset(Context context) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-ExtraBoldItalic.otf");
        }
    }

    static class SemiBoldFontCreator implements FontCreator {

        @Override
        public Typeface createFromAsset(Context context) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-SemiBold.otf");
        }
    }

}
