/*
 * Appends the name and two underscores to the receiver, forming compat marker keys.
 */
@file:JvmName("BatchedSpImplKt")

package com.bilibili.lib.blkv.internal.sp

fun String.toFullKey(name: String): String = "$this${name}__"
