package com.bilibili.lib.blconfig

import com.bilibili.lib.blconfig.internal.CommonContext
import com.bilibili.lib.blconfig.internal.ConfigManagerImpl
import com.bilibili.lib.blconfig.internal.DefaultFactory
import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import java.io.File
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Environment-aware config getter
 */
abstract class ConfigManager {
    companion object {

        private var impl: ConfigManager? = null

        /**
         * Init ConfigManager.
         * @param patcher optional callback called when patching happen on bundle provided by host,
         * which allows host to apply update to in-memory state.
         * @param deviceId provides device id.
         * @param networkStringProvider provides net string, see env, auto, wifi, 3g.
         * @param okHttpProvider provides okhttp singleton to do inner access.
         */
        @Synchronized
        @JvmStatic
        fun init(
            patcher: ((on: File, platform: File, staging: File) -> Unit)? = null,
            deviceId: () -> String,
            networkStringProvider: () -> String,
            okHttpProvider: () -> OkHttpClient
        ) {
            // Only the first call takes effect. Later calls, including ones with other providers
            // or a different patcher, are ignored.
            if (impl == null) {
                // Providers are stored before the impl is built, so they are already set once
                // instance() can return it.
                CommonContext._deviceId = deviceId
                CommonContext.patcher = patcher
                CommonContext._networkStringProvider = networkStringProvider
                CommonContext._okHttpProvider = okHttpProvider
                impl = ConfigManagerImpl(DefaultFactory())
            }
        }

        @JvmStatic
        fun instance(): ConfigManager {
            // Throws NullPointerException if init has not run yet. The same applies to ab() and
            // config().
            return impl!!
        }

        /**
         * AB testing contract instance.
         */
        @JvmStatic
        fun ab(): Contract<Boolean> {
            return impl!!.ab
        }

        /**
         * Plain old key-value pair.
         */
        @JvmStatic
        fun config(): Contract<String> {
            return impl!!.config
        }
    }

    /**
     * AB testing contract of the current env.
     */
    val ab: Contract<Boolean>
        get() = abOf(EnvManager.current)

    /**
     * Key-value contract of the current env.
     */
    val config: Contract<String>
        get() = configOf(EnvManager.current)

    /**
     * Place holder for OKHttp network interceptor
     * Append metadata header values for backend side to match upin any ab or config.
     * This call is necessary for every OKHttp instance
     * or retrofit created by the one in which this interceptor is added.
     */
    val interceptor by lazy {
        object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // The name and value are read again on every request rather than cached.
                val (k, v) = requestHeader
                // The env is read once per call, so the request header and both version updates
                // refer to the same env even if the current env switches mid-request.
                val env = EnvManager.current
                val resp = chain.proceed(
                    chain.request().newBuilder()
                        .addHeader("env", env.label)
                        .addHeader(k, v)
                        .build()
                )
                // A response without the header passes null to onVersion.
                configOf(env).onVersion(resp.header(config.headerName))
                abOf(env).onVersion(resp.header(ab.headerName))
                return resp
            }
        }
    }

    /**
     * Inject the first interceptor to some kind of Client.
     * For example:
     * ```
     * OkHttpClient.Builder()
     * .apply {
     *      // first place
     *      addInterceptor(ConfigManager.instance().interceptor)
     *      // others maybe added
     *      addInterceptor(...)
     * }.build()
     * ```
     * @return a pair of (headerName, headerValue)
     */
    abstract val requestHeader: Pair<String, String>

    /**
     * Because [config] and [ab] are load on querying,
     * the cached value should be reloaded to reflect env and login state if it changed.
     * Note: The reload speed depends on the complexity of your business scene, which will cause IO bound.
     * @param uid 0 if not logged in, else uid
     */
    abstract fun onLoggingStateChanged(uid: Long?)

    /**
     * Clear all persistence cache. Note there is no load after this called.
     */
    abstract fun clear() // It's possible that [abOf] or [configOf] initialized and cached.

    /**
     * The interceptor uses this to target the env captured for a request, not whatever is current
     * when the response arrives.
     */
    internal abstract fun abOf(env: Env): Contract<Boolean>

    internal abstract fun configOf(env: Env): Contract<String>
}
