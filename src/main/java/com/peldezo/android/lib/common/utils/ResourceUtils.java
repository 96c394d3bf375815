/*
 * Reads files either from an absolute filesystem path or, for relative paths, from the Android
 * assets of a Context. It also resolves resource ids by name and type through
 * Resources.getIdentifier.
 */
package com.peldezo.android.lib.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceUtils {

    private static final char[] ALPHABET = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();

    /**
     * Returns null when opening or reading throws IOException; an UnsupportedOperationException
     * from loadFileAsStream is not caught and reaches the caller.
     */
    public static String loadFileAsString(Object ctx, String path) {
        String res = null;
        InputStream is = null;
        InputStreamReader inputReader = null;
        try {
            is = loadFileAsStream(ctx, path);
            inputReader = new InputStreamReader(is);
            res = IOUtils.readString(inputReader);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(inputReader);
            IOUtils.closeQuietly(is);
        }
        return res;
    }

    public static InputStream loadFileAsStream(Object ctx, String path ) throws IOException {

        // A path starting with "/", such as "/sdcard/a.txt", is read from the filesystem. Anything
        // else, such as "config/a.json", is opened from assets and needs ctx to be a Context.
        if (!ResourceUtils.isRelativePath(path)) {
            return new FileInputStream(new File(path));
        } else {
            if (ctx instanceof Context) {
                return ((Context) ctx).getAssets().open(path);
            } else {
                throw new UnsupportedOperationException("wrong context. ctx is " + ctx.getClass().getName());
            }
        }
    }

    public static boolean isRelativePath(String path) {
        return !path.startsWith("/");
    }

    public static int getRemoteResId(Context context, String packageName, String name, ResourceType type) {
        // getIdentifier returns 0 when no resource matches the name, type and package.
        return context.getResources().getIdentifier(name, type.name, packageName);
    }

    public static int getResId(Context context, String name, ResourceType type) {
        return context.getResources().getIdentifier(name, type.name, context.getPackageName());
    }

    public enum ResourceType {
        Layout("layout"),
        Id("id"),
        Style("style"),
        String("string"),
        Drawable("drawable"),
        Color("color"),
        Dimen("dimen"),
        Raw("raw"),
        StringArray("array"),
        Anim("anim"),
        Menu("menu"),
        Animator("animator"),
        Interpolator("interpolator"),
        Xml("xml"),
        Transition("transition");

        /**
         * Resource type string passed to getIdentifier; it can differ from the constant name, for
         * example StringArray uses "array".
         */
        public final String name;

        ResourceType(String name) {
            this.name = name;
        }
    }
}
