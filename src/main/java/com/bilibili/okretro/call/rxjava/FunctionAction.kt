/*
 * Adapts a no-argument Kotlin lambda to RxJava's Action interface.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Action

public class FunctionAction(public val function: () -> Unit) : Action {

    override fun run() = function()
}
