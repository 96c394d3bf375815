/*
 * Gives callers one static entry point for image loading. Each public method passes its arguments
 * on to a same-shaped ImageLoaderWrapper method, so any caching or decoding choice is made there.
 * Overloads differ by source (String path, int id, Uri, File, boxed bytes), by result (Drawable or
 * Bitmap, into an ImageView or a Glide Target) and by cache variant. Only displayThumbnail and
 * displayVideoFrameBitmap add an argument of their own.
 */
package com.peldezo.android.module.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * 功能：对外统一的调用接口
 */
public class ImageLoaderUtils {

    /**
     * Private so the class is never instantiated and is used only through its static methods.
     */
    private ImageLoaderUtils() {

    }

    /**
     * Drawable variant for a custom Glide Target; unlike the Bitmap methods, it forwards to a
     * wrapper method with a different name, displayDrawable.
     */
    public static <T extends Target<Drawable>> void displayAsDrawable(Context context, T target, String path, ImgDisplayConfig config){
       ImageLoaderWrapper.displayDrawable(context, target, path, config);
    }


    /**
     * Bitmap result into a Glide Target from a String path; the next two overloads differ only in
     * taking an int resource id or a Uri.
     */
    public static <T extends Target<Bitmap>> void displayAsBitmap(Context context, T target, String path, ImgDisplayConfig config) {
        ImageLoaderWrapper.displayAsBitmap(context, target, path, config);
    }

    public static <T extends Target<Bitmap>> void displayAsBitmap(Context context,
                                                                  T target,
                                                                  int resId,
                                                                  ImgDisplayConfig config) {
        ImageLoaderWrapper.displayAsBitmap(context, target, resId, config);
    }

    public static <T extends Target<Bitmap>> void displayAsBitmap(Context context,
                                                                  T target,
                                                                  Uri file,
                                                                  ImgDisplayConfig config) {
        ImageLoaderWrapper.displayAsBitmap(context, target, file, config);
    }

    /**
     * Takes no ImgDisplayConfig, so a caller cannot pass display options through this path.
     */
    public static <T extends Target<Bitmap>> void displayAsBitmapNoCache(Context context,
                                                                         T target,
                                                                         String path) {
        ImageLoaderWrapper.displayAsBitmapNoCache(context, target, path);
    }

    /**
     * ImageView form of the String Bitmap load; the view is the destination, so no Context is
     * passed.
     */
    public static <T extends ImageView> void displayAsBitmap(T imageView, String path, ImgDisplayConfig config) {
        ImageLoaderWrapper.displayAsBitmap(imageView, path, config);
    }

    public static <T extends ImageView> void display(T imageView, String path) {
        ImageLoaderWrapper.display(imageView, path);
    }

    /**
     * The listener is typed to Drawable to match this family's result, unlike the Bitmap listener
     * taken by the Context-based displayVideoFrame.
     */
    public static <T extends ImageView> void display(T imageView, String path, RequestListener<Drawable> listener) {
        ImageLoaderWrapper.display(imageView, path,listener);
    }

    public static <T extends ImageView> void display(T imageView, String path, ImgDisplayConfig config) {
        ImageLoaderWrapper.display(imageView, path, config);
    }

        /**
         * 展示缩略图
         */
        public static <T extends ImageView> void displayThumbnail(T imageView, String path, ImgDisplayConfig config) {
             // Passes null for the listener so the four-argument wrapper method is reused without
             // a callback.
             ImageLoaderWrapper.displayThumbnail(imageView, path, config, null);
        }

        public static <T extends ImageView> void display(T imageView, String path, ImgDisplayConfig config, RequestListener<Drawable> listener) {
            ImageLoaderWrapper.display(imageView, path, config, listener);
        }

    /**
     * The NoCache name selects a separate wrapper method rather than a flag; the next two
     * overloads add a config and then a listener.
     */
    public static <T extends ImageView> void displayNoCache(T imageView, String path) {
        ImageLoaderWrapper.displayNoCache(imageView, path);
    }

    public static <T extends ImageView> void displayNoCache(T imageView, String path, ImgDisplayConfig config) {
        ImageLoaderWrapper.displayNoCache(imageView, path, config);
    }

    public static <T extends ImageView> void displayNoCache(T imageView, String path, ImgDisplayConfig config,RequestListener<Drawable> listener) {
        ImageLoaderWrapper.displayNoCache(imageView, path, config,listener);
    }

    /**
     * NoMemoryCache exists for Uri and String sources, plus a Bitmap Uri variant, whereas the
     * NoCache family takes String paths only.
     */
    public static <T extends ImageView> void displayNoMemoryCache(T imageView, Uri path, ImgDisplayConfig config) {
        ImageLoaderWrapper.displayNoMemoryCache(imageView, path, config);
    }

    public static <T extends ImageView> void displayAsBitmapNoMemoryCache(T imageView, Uri path, ImgDisplayConfig config) {
        ImageLoaderWrapper.displayAsBitmapNoMemoryCache(imageView, path, config);
    }

    public static <T extends ImageView> void displayNoMemoryCache(T imageView, String path, ImgDisplayConfig config) {
        ImageLoaderWrapper.displayNoMemoryCache(imageView, path, config);
    }

    /**
     * Gif loads take a String path only, with an optional Drawable listener in the next overload.
     */
    public static <T extends ImageView> void displayGif(T imageView, String path, ImgDisplayConfig config){
        ImageLoaderWrapper.displayGif(imageView, path, config);
    }

    public static <T extends ImageView> void displayGif(T imageView, String path, ImgDisplayConfig config,RequestListener<Drawable> listener){
        ImageLoaderWrapper.displayGif(imageView, path, config,listener);
    }

    public static <T extends ImageView> void displayVideoFrame(T imageView, String videoPath, long frameTime, ImgDisplayConfig config) {
        ImageLoaderWrapper.displayVideoFrame(imageView, videoPath, frameTime, config);
    }

    public static <T extends ImageView> void displayVideoFrame(T imageView, Uri videoUri, long frameTime, ImgDisplayConfig config) {
        ImageLoaderWrapper.displayVideoFrame(imageView, videoUri, frameTime, config);
    }

    public static <T extends Target<Bitmap>> void displayVideoFrameBitmap(Context context,
                                                                          T target,
                                                                          String videoPath,
                                                                          long frameTime,
                                                                          ImgDisplayConfig config) {
        // Fixes the option to MediaMetadataRetriever.OPTION_CLOSEST_SYNC, which selects the sync
        // frame nearest frameTime, so the frame shown may sit before or after the requested time;
        // use displayVideoFrame with an int option for another choice.
        ImageLoaderWrapper.displayVideoFrameAsBitmap(context, target, videoPath, frameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, config);
    }

    public static <T extends Target<Bitmap>> void displayVideoFrameBitmap(Context context,
                                                                          T target,
                                                                          Uri videoUri,
                                                                          long frameTime,
                                                                          ImgDisplayConfig config) {
        // Same fixed OPTION_CLOSEST_SYNC as the String overload, for a Uri source.
        ImageLoaderWrapper.displayVideoFrameAsBitmap(context, target, videoUri, frameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, config);
    }

    /**
     * option is forwarded as given; OPTION_CLOSEST_SYNC, used above, is one value of this kind.
     */
    public static <T extends ImageView> void displayVideoFrame(T imageView, String videoPath, long frameTime, int option, ImgDisplayConfig config) {
        ImageLoaderWrapper.displayVideoFrame(imageView, videoPath, frameTime, option, config);
    }

    /**
     * No view or Target is given, so the Bitmap reaches the caller only through the listener.
     */
    public static void displayVideoFrame(Context context, String videoPath, long frameTime, int option, ImgDisplayConfig config, RequestListener<Bitmap> listener) {
        ImageLoaderWrapper.displayVideoFrame(context, videoPath, frameTime, option, config, listener);
    }

    /**
     * The int id is forwarded unchanged, separate from the String path overloads.
     */
    public static <T extends ImageView> void display(T imageView, int id, ImgDisplayConfig config) {
        ImageLoaderWrapper.display(imageView, id, config);
    }

    /**
     * The float is forwarded unchanged; this overload takes no ImgDisplayConfig.
     */
    public static <T extends ImageView> void display(T imageView, String url, float thumb) {
       ImageLoaderWrapper.display(imageView, url, thumb);
    }

    public static <T extends ImageView> void displayOriginalImg(T imageView, String path, ImgDisplayConfig config){
        ImageLoaderWrapper.displayOriginalImg(imageView, path, config);
    }

    /**
     * File source with both config and Drawable listener; no File overload exists without a
     * listener.
     */
    public static <T extends ImageView> void display(T imageView, File path, ImgDisplayConfig config, RequestListener<Drawable> listenter) {
        ImageLoaderWrapper.display(imageView, path, config, listenter);
    }

    public static <T extends ImageView> void display(T imageView, Uri path, ImgDisplayConfig config) {
        ImageLoaderWrapper.display(imageView, path, config);
    }

    public static <T extends ImageView> void displayAsBitmap(T imageView, Uri path, ImgDisplayConfig config) {
        ImageLoaderWrapper.displayAsBitmap(imageView, path, config);
    }

    /**
     * Takes boxed Byte[], not byte[], so a primitive byte array must be converted element by
     * element before calling.
     */
    public static <T extends ImageView> void display(T imageView, Byte[] bytes){
        ImageLoaderWrapper.display(imageView, bytes);
    }

    /**
     * Takes only the view; no source or config is needed to clear it.
     */
    public static <T extends ImageView> void clear(T imageView) {
        ImageLoaderWrapper.clear(imageView);
    }

}
