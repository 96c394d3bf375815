/*
 * Starts file downloads through the FileDownloader library and ties them to a component lifecycle.
 * init must run once before addTask so that the library is set up. Every task from one helper
 * shares a single SimpleFileDownloadListener and carries a DownloadTag with the URL, save path and
 * caller's origin object. When the ON_DESTROY lifecycle event arrives, broken marks that listener
 * invalid and drops its callback target.
 */
package com.peldezo.android.module.filedownload;

import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.peldezo.android.lib.common.component.lifecycle.LifeCycleComponent;

public class FileDownloadHelper implements LifeCycleComponent {

    private final SimpleFileDownloadListener mListener;

    public FileDownloadHelper(SimpleFileDownloadListener listener) {
        mListener = listener;
    }

    public FileDownloadHelper(OnDownloadListener listener) {
        this(new SimpleFileDownloadListener(listener));
    }

    public static void init(Context context) {
        FileDownloader.setup(context);
    }

    /**
     * Affects every task started by this helper, since they all share mListener.
     */
    public void broken() {
        mListener.setBroken(true);
    }

    public void addTask(String url, String path, Object origin) {
        // The listener's callbacks receive this tag back, letting callers match events to the URL,
        // path and origin they supplied.
        DownloadTag tag = new DownloadTag();
        tag.setUrl(url);
        tag.setSavePath(path);
        tag.setOrigin(origin);
        // The false flag makes path the target file itself rather than a directory.
        FileDownloader.getImpl().create(url)
                .setPath(path, false)
                .setTag(tag)
                .setListener(mListener)
                .start();

    }

    @Override
    public void onLifeCycle(Context context, int lifeCycle) {
        // Other lifecycle events are ignored, so downloads keep reporting until the destroy event.
        if (lifeCycle == ON_DESTROY) {
            broken();
        }
    }

    /**
     * Returns the text after the last slash, so "a/b/c.mp4" gives "c.mp4". A URL with no slash is
     * returned whole because lastIndexOf gives -1, and any query string stays in the result.
     */
    public static String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static class DownloadTag {

        private String url;
        private String savePath;
        private Object tag;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        /**
         * Reads the same field that setOrigin writes.
         */
        public Object getOrigin() {
            return tag;
        }

        public void setOrigin(Object origin) {
            this.tag = origin;
        }

    }

}
