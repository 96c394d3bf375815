package com.bilibili.droid.screenshot

import android.provider.MediaStore

internal val MEDIA_EXTERNAL_URI_STRING = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()

internal val SHOTED_IMAGES = ArrayList<String>()

/**
 * Includes IS_PENDING, a column that exists only on API 29 and later.
 */
internal val MEDIA_PROJECTION_ANDROID_Q = arrayOf(
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.DISPLAY_NAME,
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.ImageColumns.IS_PENDING
)

/**
 * Omits IS_PENDING so the query also works on older platforms.
 */
internal val MEDIA_PROJECTION = arrayOf(
        MediaStore.Images.ImageColumns._ID,
        MediaStore.Images.ImageColumns.DISPLAY_NAME,
        MediaStore.Images.ImageColumns.DATA,
)
