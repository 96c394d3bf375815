/*
 * Holds the settings for one image load, which ImageLoaderWrapper turns into Glide RequestOptions.
 * A zero id, a zero size or a null reference means that option is left unset. Static factories
 * build common presets: plain defaults, a fixed size, a size with one image used for both error
 * and placeholder, and round-rect or circle transforms. The getRound methods change and return the
 * config they are given instead of creating a new one.
 */
package com.peldezo.android.module.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.peldezo.android.R;
import com.peldezo.android.module.glide.transform.GlideCircleTransform;
import com.peldezo.android.module.glide.transform.RoundTransformation;

public class ImgDisplayConfig {
    /**
     * Drawable resource ids; only values above 0 are applied by the wrapper.
     */
    private int errorPic;
    private int placeHolderPic;
    private Drawable placeHolderDrawable;
    /**
     * Override size in pixels, applied only when both width and height are above 0.
     */
    private int width;
    private int height;
    private String mime;
    /**
     * Holds a single custom transform. Setting it again replaces the earlier one, so passing a
     * circle preset to getRound leaves it round-rect only.
     */
    private BitmapTransformation transformation;
    private DiskCacheStrategy strategy;
    private Priority priority;
    /**
     * When both crop flags are true, the wrapper applies centerCrop and then centerInside.
     */
    private boolean centerCrop;
    private boolean centerInside;

    /**
     * Every field is unset, which gives Glide's default options.
     */
    public static ImgDisplayConfig getDefault() {
        return new ImgDisplayConfig();
    }

    public static ImgDisplayConfig getDefault(final int width, final int height) {
        ImgDisplayConfig config = new ImgDisplayConfig();
        config.setWidth(width);
        config.setHeight(height);
        return config;
    }

    /**
     * A res of 0 falls back to R.drawable.ic_ve_tab_random for both the error image and the
     * placeholder; any other value is used for both.
     */
    public static ImgDisplayConfig getDefault(final int width, final int height, final int res) {
        ImgDisplayConfig config = new ImgDisplayConfig();
        if(res == 0){
            config.setErrorPic(R.drawable.ic_ve_tab_random);
            config.setPlaceHolderPic(R.drawable.ic_ve_tab_random);
        }else{
            config.setErrorPic(res);
            config.setPlaceHolderPic(res);
        }
        config.setWidth(width);
        config.setHeight(height);
        return config;
    }
    public static ImgDisplayConfig getRoundRectImg() {
        ImgDisplayConfig config = new ImgDisplayConfig();
        config.setTransformation(new RoundTransformation());
        return config;
    }

    public static ImgDisplayConfig getRoundRectImg(int radius) {
        ImgDisplayConfig config = new ImgDisplayConfig();
        config.setTransformation(new RoundTransformation(radius));
        return config;
    }

    public static ImgDisplayConfig getCircleImg() {
        ImgDisplayConfig config = new ImgDisplayConfig();
        config.setTransformation(new GlideCircleTransform());
        return config;
    }
    /**
     * Mutates the given config, replacing any transformation it had; config must not be null.
     */
    public static ImgDisplayConfig getRound(ImgDisplayConfig config) {
        config.setTransformation(new RoundTransformation());
        return config;
    }
    public static ImgDisplayConfig getRound(ImgDisplayConfig config,int radius) {
        config.setTransformation(new RoundTransformation(radius));
        return config;
    }
    /**
     * Circle transform, with the same resource id used as both placeholder and error image.
     */
    public static ImgDisplayConfig getCircleImg(int defRes) {
        ImgDisplayConfig config = getCircleImg();
        config.setPlaceHolderPic(defRes);
        config.setErrorPic(defRes);
        return config;
    }

    public void setErrorPic(int errorPic) {
        this.errorPic = errorPic;
    }

    public void setPlaceHolderPic(int placeHolderPic) {
        this.placeHolderPic = placeHolderPic;
    }

    public int getErrorPic() {
        return errorPic;
    }

    public int getPlaceHolderPic() {
        return placeHolderPic;
    }

    public Drawable getPlaceHolderDrawable() {
        return placeHolderDrawable;
    }

    public void setPlaceHolderDrawable(Drawable placeHolderDrawable) {
        this.placeHolderDrawable = placeHolderDrawable;
    }

    public void setTransformation(BitmapTransformation drawableTransformation) {
        this.transformation = drawableTransformation;
    }

    public BitmapTransformation getTransformation() {
        return transformation;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStrategy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }

    public DiskCacheStrategy getStrategy() {
        return strategy;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public void setCenterInside(boolean centerInside) {
        this.centerInside = centerInside;
    }

    public boolean isCenterInside() {
        return centerInside;
    }
    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getMime() {
        return mime;
    }
}
