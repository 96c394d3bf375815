/*
 * Reads the SIM operator code from TelephonyManager and the short standard-time name of the
 * default time zone.
 */
package com.bilibili.commons

import android.content.Context
import android.telephony.TelephonyManager
import java.util.TimeZone
import tv.danmaku.android.log.BLog

object PhoneInfoUtils {
    const val TAG = "PhoneInfoUti"

    fun getSimCode(context: Context?): String {
        return try {
            val telephonyManager = context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.simOperator
        } catch (exception: Exception) {
            BLog.d(TAG, exception.message)
            ""
        }
    }

    /**
     * Passing false asks for the standard-time name even while daylight saving is in effect.
     */
    fun getTimeZone(): String = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)

}
