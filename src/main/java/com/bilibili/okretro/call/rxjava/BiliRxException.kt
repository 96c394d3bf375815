/*
 * Throwable that wraps another error with its message, as RxJavaBoot's global handler does.
 */
package com.bilibili.okretro.call.rxjava

public class BiliRxException(msg: String?, cause: Throwable? = null) : Throwable(msg, cause)
