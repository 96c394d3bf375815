/*
 * Gives every TagLogger level method a fixed tag and funnels it into one abstract log call that
 * subclasses implement. String overloads wrap the message in a lambda, and overloads without a
 * throwable pass null, so each level ends in its throwable-and-lambda form. Every method returns
 * this, so calls can be chained.
 */
package com.bilibili.lib.foundation.log

/**
 * The tag given at construction is passed unchanged with every call.
 */
abstract class DefaultTagLogger(val tag: String) : TagLogger {

    override fun d(message: String): TagLogger = d { message }

    /**
     * Debug and info have no throwable overloads and always pass null.
     */
    override fun d(lazyMessage: () -> Any): TagLogger {
        log(Loggers.DEBUG, null, tag, lazyMessage)
        return this
    }

    override fun i(message: String): TagLogger = i { message }

    override fun i(lazyMessage: () -> Any): TagLogger {
        log(Loggers.INFO, null, tag, lazyMessage)
        return this
    }

    override fun w(message: String): TagLogger = w(null, message)

    override fun w(lazyMessage: () -> Any): TagLogger = w(null, lazyMessage)

    override fun w(t: Throwable?, message: String): TagLogger = w(t, { message })

    override fun w(t: Throwable?, lazyMessage: () -> Any): TagLogger {
        log(Loggers.WARN, t, tag, lazyMessage)
        return this
    }

    override fun e(message: String): TagLogger = e(null, message)

    override fun e(lazyMessage: () -> Any): TagLogger = e(null, lazyMessage)

    override fun e(t: Throwable?, message: String): TagLogger = e(t, { message })

    override fun e(t: Throwable?, lazyMessage: () -> Any): TagLogger {
        log(Loggers.ERROR, t, tag, lazyMessage)
        return this
    }

    override fun wtf(message: String): TagLogger = wtf(null, message)

    override fun wtf(lazyMessage: () -> Any): TagLogger = wtf(null, lazyMessage)

    override fun wtf(t: Throwable?, message: String): TagLogger = wtf(t, { message })

    override fun wtf(t: Throwable?, lazyMessage: () -> Any): TagLogger {
        log(Loggers.WTF, t, tag, lazyMessage)
        return this
    }

    /**
     * Receives one of the level constants from Loggers and the throwable or null; whether and when
     * lazyMessage is invoked is up to the implementation.
     */
    abstract fun log(level: Int, t: Throwable?, tag: String, lazyMessage: () -> Any)
}
