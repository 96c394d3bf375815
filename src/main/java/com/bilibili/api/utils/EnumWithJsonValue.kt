package com.bilibili.api.utils

/** An enum written to JSON as its value instead of its name. */
interface EnumWithJsonValue<T> {
    val value: T
}
