/*
 * Detects new screenshots from two sources, image-store change notifications delivered through the
 * given handler and file-creation events in the public Pictures/Screenshots folder, and funnels
 * both into report. report filters by path text and dedupes through the file-level SHOTED_IMAGES
 * list, which every observer instance shares, before calling the listener once. Folder watching
 * starts only after startFileObserver and ends with stopFileObserver.
 */
package com.bilibili.droid.screenshot

import android.provider.MediaStore

internal val MEDIA_EXTERNAL_URI_STRING = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()

/**
 * Entries are only added, never removed, so a given path is reported at most once while this list
 * lives.
 */
internal val SHOTED_IMAGES = ArrayList<String>()

internal val MEDIA_PROJECTION_ANDROID_Q = arrayOf(
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.DISPLAY_NAME,
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.ImageColumns.IS_PENDING
)

internal val MEDIA_PROJECTION = arrayOf(
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.DISPLAY_NAME,
        MediaStore.Images.ImageColumns.DATA,
)

/**
 * Watches the image store (as a ContentObserver) and the screenshots folder (with a FileObserver);
 * each new image whose path names a screenshot is reported once to the listener.
 */
internal class ScreenshotObserver(
        handler: android.os.Handler,
        private val resolver: android.content.ContentResolver,
        private val listener: ScreenshotUtil.Listener
) : android.database.ContentObserver(handler) {

    private var fileObserver: android.os.FileObserver? = null

    override fun onChange(selfChange: Boolean, uri: android.net.Uri?) {
        // IS_PENDING is only requested from Android Q onward, the level where that column exists.
        val projection = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) MEDIA_PROJECTION_ANDROID_Q else MEDIA_PROJECTION
        try {
            // A null uri falls back to the whole external image table; DATE_ADDED DESC puts the
            // newest row first.
            resolver.query(uri ?: MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // A missing DATA column throws, and the catch below absorbs it; a null value
                    // is dropped by report.
                    report(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)))
                }
            }
        } catch (e: Exception) {
            // A store that cannot be read reports nothing.
        }
    }

    private fun report(path: String?) {
        // Case-insensitive substring test: ".../Screenshots/Screenshot_1.png" passes, while
        // ".../Camera/IMG_1.jpg" returns here.
        if (path == null || !path.lowercase().contains("screenshot")) return
        // Check and add share one lock, so the store callback and the FileObserver's own thread
        // cannot both report the same path; the listener runs outside the lock.
        synchronized(SHOTED_IMAGES) {
            if (SHOTED_IMAGES.contains(path)) return
            SHOTED_IMAGES.add(path)
        }
        listener.onScreenShotTaken(path)
    }

    @Suppress("DEPRECATION")
    fun startFileObserver() {
        val dir = java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "Screenshots")
        // Only CREATE events are requested, and their path is relative to dir, so it is joined to
        // the folder before reporting.
        fileObserver = object : android.os.FileObserver(dir.path, CREATE) {
            override fun onEvent(event: Int, path: String?) {
                if (path != null) report(java.io.File(dir, path).path)
            }
        }.also { it.startWatching() }
    }

    // Calling this again after the observer is cleared does nothing.
    fun stopFileObserver() {
        fileObserver?.stopWatching()
        fileObserver = null
    }
}
