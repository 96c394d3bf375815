/*
 * Looks up H5 page URLs grouped by module. Each module's URLs come from a JSON object stored in
 * config under "h5url." plus the module name. On the first successful parse of a module, every
 * JSON value is converted to a string and the map is cached. Later lookups for that module read
 * only the cache. A missing key returns the caller's default.
 */
package com.bilibili.droid

import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.blconfig.ConfigManager
import java.util.LinkedHashMap
import tv.danmaku.android.log.BLog

object H5UrlConfigHelper {

    const val MODULE_CORE = "core"              // 核心模块
    const val MODULE_PERSON_INFO = "person_info"// 个人信息
    const val MODULE_RELATION = "relation"      // 关注
    const val MODULE_AUTH = "auth"              // 认证相关
    const val MODULE_VIP = "vip"                // 大会员相关
    const val MODULE_PAY_COIN = "pay_coin"      // 付币相关
    const val MODULE_USER_FEEDBACK = "user_feedback"// 用户反馈
    const val MODULE_COMMENT = "comment"        // 评论
    const val MODULE_ACCOUNT_UI = "account_ui"  // UI 相关
    const val MODULE_IM = "im"                  // 私信

    private const val KEY_NAME = "h5url."

    private const val TAG = "H5UrlConfigHelper"

    /**
     * Once a module is stored it is not read from config again, so config changes made after its
     * first use are not seen.
     */
    private val h5UrlMap: LinkedHashMap<String, Map<String, String>> = LinkedHashMap()

    fun getUrl(module: String, key: String, def: String? = null): String? {
        var url: String? = null
        h5UrlMap[module]?.let {
            url = it[key]
            BLog.d(TAG, "obtain url from cache ,url = $url")
        } ?: run {
            // A missing config entry becomes an empty string.
            val jsonStr: String = ConfigManager.config().get(KEY_NAME + module, "") ?: ""
            val resultMap = LinkedHashMap<String, String>()

            (JSONObject.parseObject(jsonStr)?.let {
                it.innerMap?.let { innerMap ->
                    innerMap.entries.forEach { entry ->
                        resultMap[entry.key] = entry.value.toString()
                    }
                }
                // 缓存
                h5UrlMap[module] = resultMap
                // url stays null when the key is absent, so the default applies below.
                url = resultMap[key]
            })
            BLog.d(TAG, "obtain url from config ,url = $url")
        }
        return url ?: def
    }

    /**
     * Same as passing a null default.
     */
    fun getUrl(module: String, key: String): String? {
        return getUrl(module, key, null)
    }

}
