/*
 * Holds the biliid on/off switch and a set of skip option strings, built directly or through
 * Builder, which defaults to enabled with an empty HashSet.
 */
package com.bilibili.lib.biliid.api

class BiliIdConfig(
    val enable: Boolean,
    val skipOptions: Set<String>) {

    class Builder {
        var enable = true
            private set
        var skipOptions: Set<String> = HashSet()
            private set

        fun enable(enable: Boolean): Builder {
            this.enable = enable
            return this
        }

        fun skip(skipOptions: Set<String>): Builder {
            this.skipOptions = skipOptions
            return this
        }

        fun build(): BiliIdConfig {
            return BiliIdConfig(this)
        }
    }

    /**
     * Private, so the only path from a Builder is build(), which copies its current values into
     * the primary constructor.
     */
    private constructor(builder: Builder) : this(builder.enable, builder.skipOptions)
}
