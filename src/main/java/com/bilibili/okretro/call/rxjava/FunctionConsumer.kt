/*
 * Adapts a one-argument Kotlin lambda to RxJava's Consumer interface.
 */
package com.bilibili.okretro.call.rxjava

import io.reactivex.rxjava3.functions.Consumer

public class FunctionConsumer<T>(public val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function(t)
}
