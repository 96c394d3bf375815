/*
 * Forwards log calls to tv.danmaku.android.log.BLog, and drops every call when the config's
 * muteLog flag is set. Verbose and debug calls keep their level only in debug mode. Otherwise
 * verbose is raised to info and debug to warning, so the message is still written. Both flags are
 * read once, when the companion object is first used, so the runtime config must be ready by then.
 */
package com.bilibili.lib.neuron.util

class BLog {
    companion object {
        /**
         * Read once when the companion is initialized, so changing config.debug later does not
         * change where calls are routed.
         */
        private val debug = NeuronRuntimeHelper.getInstance().config.debug
        /**
         * When true, every method here returns before logging, including the error methods.
         */
        private val mute = NeuronRuntimeHelper.getInstance().config.muteLog
        /**
         * Outside debug mode this logs at info level instead, for example vfmt("T", "%d", 1) goes
         * to ifmt.
         */
        fun vfmt(tag: String, fmt: String, vararg args: Any?) {
            if (mute) return
            if (debug) {
                tv.danmaku.android.log.BLog.vfmt(tag, fmt, *args)
            } else {
                tv.danmaku.android.log.BLog.ifmt(tag, fmt, *args)

            }
        }

        fun v(tag: String, message: String) {
            if (mute) return
            if (debug) {
                tv.danmaku.android.log.BLog.v(tag, message)
            } else {
                tv.danmaku.android.log.BLog.i(tag, message)

            }
        }

        /**
         * Outside debug mode, debug-level messages are raised to warning.
         */
        fun dfmt(tag: String, fmt: String, vararg args: Any?) {
            if (mute) return
            if (debug) {
                tv.danmaku.android.log.BLog.dfmt(tag, fmt, *args)
            } else {
                tv.danmaku.android.log.BLog.wfmt(tag, fmt, *args)

            }
        }

        fun d(tag: String, message: String) {
            if (mute) return
            if (debug) {
                tv.danmaku.android.log.BLog.d(tag, message)
            } else {
                tv.danmaku.android.log.BLog.w(tag, message)
            }
        }

        /**
         * The lambda is passed on without being evaluated here, so building the message is left to
         * the underlying logger.
         */
        fun d(tag: String, lazyMsg: () -> Any?) {
            if (mute) return
            if (debug) {
                tv.danmaku.android.log.BLog.d(tag, lazyMsg)

            } else {
                tv.danmaku.android.log.BLog.w(tag, lazyMsg)
            }
        }

        /**
         * Info and higher levels ignore the debug flag, and only mute suppresses them.
         */
        fun i(tag: String, message: String) {
            if (mute) return
            tv.danmaku.android.log.BLog.i(tag, message)
        }

        fun ifmt(tag: String, fmt: String, vararg args: Any?) {
            if (mute) return
            tv.danmaku.android.log.BLog.ifmt(tag, fmt, *args)
        }

        fun wfmt(tag: String, fmt: String, vararg args: Any?) {
            if (mute) return
            tv.danmaku.android.log.BLog.wfmt(tag, fmt, *args)
        }

        fun w(tag: String, message: String) {
            if (mute) return
            tv.danmaku.android.log.BLog.w(tag, message)
        }

        fun efmt(tag: String, fmt: String, vararg args: Any?) {
            if (mute) return
            tv.danmaku.android.log.BLog.efmt(tag, fmt, *args)
        }

        fun e(tag: String, message: String, e: Throwable) {
            if (mute) return
            tv.danmaku.android.log.BLog.e(tag, message, e)
        }

        fun e(tag: String, message: String) {
            if (mute) return
            tv.danmaku.android.log.BLog.e(tag, message)
        }

        /**
         * This overload takes no tag and forwards the message and throwable as they are.
         */
        fun e(message: String, throwable: Throwable) {
            if (mute) return
            tv.danmaku.android.log.BLog.e(message, throwable)
        }

    }



}
