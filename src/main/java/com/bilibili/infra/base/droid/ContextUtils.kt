package com.bilibili.infra.base.droid

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

class ContextUtils {
    companion object {

        /**
         * Unwraps ContextWrapper layers until it finds an Activity, or returns null.
         */
        @JvmStatic
        fun getWrapperActivity(context: Context?): Activity? {
            // Activity must be tested before ContextWrapper, since every Activity is a
            // ContextWrapper and would otherwise be unwrapped past.
            return when (context) {
                is Activity -> context
                is ContextWrapper -> getWrapperActivity(context.baseContext)
                else -> null
            }
        }

    }
}
