/*
 * Shares one ScreenshotObserver and one background HandlerThread among all registered listeners.
 * register adds a listener, but only when read-storage permission is held, and builds the watcher
 * on first need. unregister removes a listener and tears everything down once none remain.
 * Callbacks arrive on the watcher thread or the FileObserver thread, not on the caller's thread.
 */
package com.bilibili.droid.screenshot

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.provider.MediaStore
import java.util.concurrent.CopyOnWriteArrayList

object ScreenshotUtil {

    private var mHandlerThread: HandlerThread? = null
    private var mScreenShotObserver: ScreenshotObserver? = null
    /**
     * Copy-on-write, so dispatch iterates a snapshot while listeners are added or removed. A
     * listener added twice is called twice, and each remove drops one copy.
     */
    private val mListeners = CopyOnWriteArrayList<Listener>()

    fun register(context: Context?, listener: Listener?) {
        if (null == context || null == listener) {
            return
        }
        // Without permission the listener is silently not added.
        if (!checkPermission(context)) {
            return
        }
        mListeners.add(listener)
        initIfNeed(context)
    }

    private fun checkPermission(context: Context): Boolean {
        val permission = context.checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()
        )
        return (permission == PackageManager.PERMISSION_GRANTED)
    }

    private fun initIfNeed(context: Context) {
        // The watcher is rebuilt if either part is missing, and any leftover thread or file
        // observer is stopped first.
        if (null == mHandlerThread || null == mScreenShotObserver) {
            val application = context.applicationContext
            mHandlerThread?.quit()
            mScreenShotObserver?.stopFileObserver()

            val handlerThread = HandlerThread("screen-shot-watcher")
            handlerThread.start()
            val handler = Handler(handlerThread.looper)
            val resolver = application.contentResolver
            // Forwards each detected screenshot to every registered listener
            val myListener = object : Listener {
                override fun onScreenShotTaken(filePath: String) {
                    for (listener in mListeners) {
                        listener.onScreenShotTaken(filePath)
                    }
                }
            }
            val observer = ScreenshotObserver(handler, resolver, myListener)

            // With notifyForDescendants set to true, changes on single-item URIs under the image
            // table also reach onChange.
            application.contentResolver.registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer
            )
            observer.startFileObserver()
            mScreenShotObserver = observer
            mHandlerThread = handlerThread
        }
    }

    fun unregister(context: Context?, listener: Listener?) {
        if (null == context || null == listener) {
            return
        }
        mListeners.remove(listener)
        releaseThreadIfNeed(context)
    }

    private fun releaseThreadIfNeed(context: Context) {
        // Teardown happens only when the last listener leaves, so the next register builds a fresh
        // thread and observer.
        if (mListeners.size == 0) {
            mScreenShotObserver?.let {
                it.stopFileObserver()
                context.applicationContext.contentResolver.unregisterContentObserver(it)
            }
            mHandlerThread?.quit()
            mHandlerThread = null
            mScreenShotObserver = null
        }
    }

    interface Listener {
        fun onScreenShotTaken(filePath: String)
    }
}
