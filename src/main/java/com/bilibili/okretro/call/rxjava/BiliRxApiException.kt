/*
 * Carries an API error code, message and optional JSON payload as a BiliApiException.
 */
package com.bilibili.okretro.call.rxjava

import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliApiException

public class BiliRxApiException(public val code: Int, message: String?, public val data: JSONObject?, cause: Throwable? = null) : BiliApiException(code, message, cause)
