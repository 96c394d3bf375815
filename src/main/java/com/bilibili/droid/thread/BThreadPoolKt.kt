/*
 * Name strings declared for the core, discard and risk pools.
 */
package com.bilibili.droid.thread

const val POOL_NAME_CORE = "BPool"
const val POOL_NAME_DISCARD = "BPool(discard)"
const val POOL_NAME_RISK = "BPool(risk)"
