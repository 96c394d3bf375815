/*
 * Holds one camera's size in pixels and a focal length.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

data class BLCameraInfo(val height: Int, val width: Int, val focalLength: Float)
