/*
 * Collects the camera count, per-camera pixel counts and focal lengths, and flash support into a
 * string map. It uses the camera2 API on Lollipop and later and the older Camera API before that.
 * Both paths fill a list of BLCameraInfo, then render it as the same bracketed lists with the same
 * flash flag. Without camera permission the result is an empty map.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build

import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.utils.hasPermission

import tv.danmaku.android.log.BLog

private const val TAG = "biliid.camera"

/**
 * Need Permission:
 * @see [Manifest.permission.CAMERA]
 */
fun camera(): Map<String, String> {
    val ctx = BiliContext.application()!!

    if (!ctx.hasPermission(Manifest.permission.CAMERA)) {
        return emptyMap()
    }

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        sinceL(ctx)
    } else {
        beforeL(ctx)
    }
}


@Suppress("DEPRECATION")
private fun beforeL(context: Context): Map<String, String> {
    val result = HashMap<String, String>()
    val list = ArrayList<BLCameraInfo>()

    try {
        val cameraCount = Camera.getNumberOfCameras()
        result["camcnt"] = cameraCount.toString()

        // Each camera is opened to read its parameters and released afterwards. An exception stops
        // the loop but keeps the cameras already listed, and camcnt still shows the full count.
        for (i in 0 until cameraCount) {
            val camera = Camera.open(i)
            val params = camera?.parameters
            val resolution = params?.pictureSize
            val zoom = params?.focalLength

            // Missing parameters fall back to zero, so such a camera adds 0 to campx and 0.0 to
            // camzoom.
            list.add(BLCameraInfo(resolution?.height ?: 0, resolution?.width ?: 0, zoom ?: 0f))
            camera.release()
        }
    } catch (e: Exception) {
        BLog.e(TAG, "$e")
    }

    // "campx":"[130000,480000,6553600]","camzoom":"[1.0,2.2,2.6]","camlight":"1"
    result["campx"] = list.joinToString(prefix = "[", postfix = "]") {
        "${it.height * it.width}"
    }
    // Focal lengths print as floats in camera order, joined with commas inside brackets. campx
    // above holds height times width, so 800 by 600 gives 480000.
    result["camzoom"] = list.joinToString(prefix = "[", postfix = "]") {
        "${it.focalLength}"
    }
    result["camlight"] = flash(context)

    return result
}

@TargetApi(21)
private fun sinceL(context: Context): Map<String, String> {
    val result = HashMap<String, String>()
    val list = ArrayList<BLCameraInfo>()

    try {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraIdList = manager.cameraIdList
        result["camcnt"] = cameraIdList.size.toString()

        for (cameraId in cameraIdList) {
            val characteristics = manager.getCameraCharacteristics(cameraId)
            // The active array size is the sensor's usable pixel area, so on this path campx
            // counts sensor pixels, not picture size.
            val resolution =
                characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
            // Only the last listed focal length is kept for each camera. An empty array throws,
            // which is caught below and ends collection for the remaining cameras.
            val zoom = characteristics
                .get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                ?.last()

            list.add(BLCameraInfo(resolution?.height() ?: 0, resolution?.width() ?: 0, zoom ?: 0f))
        }
    } catch (e: Throwable) {
        BLog.e(TAG, "$e")
    }

    // "campx":"[130000,480000,6553600]","camzoom":"[1.0,2.2,2.6]","camlight":"1"
    result["campx"] = list.joinToString(prefix = "[", postfix = "]") {
        "${it.height * it.width}"
    }
    result["camzoom"] = list.joinToString(prefix = "[", postfix = "]") {
        "${it.focalLength}"
    }
    result["camlight"] = flash(context)

    return result
}

/**
 * Reports "1" if the system declares a camera flash feature, else "0". It does not depend on which
 * camera path ran.
 */
private fun flash(context: Context): String {
    return if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
        "1"
    } else {
        "0"
    }
}
