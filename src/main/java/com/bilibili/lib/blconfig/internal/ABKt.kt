/*
 * Shared tagged logger for the AB config internals.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.foundation.log.Loggers
import com.bilibili.lib.foundation.log.TagLogger

internal val LOGGER: TagLogger = Loggers.t("ABs")
