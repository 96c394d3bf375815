package com.bilibili.lib.neuron.api

import android.content.Context
import com.bilibili.lib.neuron.internal.model.ClickEvent
import com.bilibili.lib.neuron.internal.model.ExposureEvent
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.internal.model.PageViewEvent
import com.bilibili.lib.neuron.internal.model.PlayerEvent
import com.bilibili.lib.neuron.internal.storage.InfoRawProto
import com.bilibili.lib.neuron.model.ClickModel
import com.bilibili.lib.neuron.model.CustomModel
import com.bilibili.lib.neuron.model.ExposureModel
import com.bilibili.lib.neuron.model.PageViewModel
import com.bilibili.lib.neuron.model.PlayerModel
import com.bilibili.lib.neuron.model.biz.ExposureContent
import com.bilibili.lib.neuron.model.config.RedirectConfig
import com.bilibili.lib.neuron.util.BLog
import com.bilibili.lib.neuron.util.CommonHelper
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

/**
 * neuron外部调用入口
 *
 */
@Suppress("unused")
object Neurons {

    /**
     * Neurons的初始化方法
     * @param context  Context
     * @param delegate 实现NeuronRuntimeHelper.Delegate接口，提供宿主信息
     */
    @JvmStatic
    fun initialize(context: Context, delegate: NeuronRuntimeHelper.Delegate) {
        // The delegate is registered before the manager receives the context. The debug flag is
        // read from the delegate's own config, not passed separately.
        NeuronRuntimeHelper.setDelegate(delegate)
        NeuronManager.getInstance().apply {
            setContext(context)
            setDebug(delegate.config.debug)
        }
    }

    /**
     * Neurons的初始化方法（带事件回调 NeuronReportCallback）
     * @param context  Context
     * @param delegate 实现NeuronRuntimeHelper.Delegate接口，提供宿主信息
     * @param callback Neurons 事件回调接口：NeuronReportCallback
     */
    @JvmStatic
    fun initialize(context: Context, delegate: NeuronRuntimeHelper.Delegate, callback: NeuronReportCallback) {
        // This does the same setup as the two-argument initialize, then also registers the report
        // callback on the manager.
        NeuronRuntimeHelper.setDelegate(delegate)
        NeuronManager.getInstance().apply {
            setContext(context)
            setDebug(delegate.config.debug)
            // 设置回调
            setCallback(callback)
        }
    }

    /**
     * 自动添加AppKey和inVer等字段
     * @param force 是否立即发送
     * @param eventId 埋点事件id
     * @param data 业务字段key-value对
     * @param sampler 采样函数，返回true执行上报，返回false丢弃此次事件
     */
    fun track(force: Boolean, eventId: String, data: Map<String, String>, sampler: () -> Boolean) {
        // The fields are appended before sampling, so even a dropped event is logged with app_key,
        // in_ver and config_version included. The sampler is called exactly once per track call.
        val dataMap = appendAPMParams(data)
        if (sampler()) {
            // The custom statistics event goes out under its own log id; every other eventId
            // passed to track shares a second one. trackCustom depends on this branch.
            if (eventId == "infra.statistics.custom") {
                report(CustomModel(force, InfoRawProto.EventCategory.TRACKER_VALUE, "002312", eventId, dataMap, 1))
            } else {
                report(CustomModel(force, InfoRawProto.EventCategory.TRACKER_VALUE, "002980", eventId, dataMap, 1))
            }
        } else {
            // A sampled-out event is never scheduled. Its data is only written as JSON to the
            // verbose log.
            BLog.v("neuron.api", NeuronRuntimeHelper.getInstance().toJSONString(dataMap))
        }
    }

    /**
     * 自动添加以下字段
     * ```
     *   "app_key":$appKey
     *   "in_ver":$internalVersionCode
     *   "config_version":$configVersion
     * ```
     */
    private fun appendAPMParams(data: Map<String, String>): Map<String, String> {
        // Works on a fresh copy, so the caller's map is left untouched. The appended keys
        // overwrite any caller entries with the same names. For example, a caller's "in_ver" of
        // "x" is replaced by the runtime's internal version code.
        return data.toMutableMap().apply {
            put("app_key", NeuronRuntimeHelper.getInstance().fawkesAppKey)
            put("in_ver", NeuronRuntimeHelper.getInstance().internalVersionCode.toString())
            val configVersion = NeuronRuntimeHelper.getInstance()?.configVersion
            // config_version is added only when it is non-null and non-blank. Otherwise a
            // caller-supplied config_version is kept as is.
            if (!configVersion.isNullOrBlank()) {
                put("config_version", NeuronRuntimeHelper.getInstance().configVersion)
            }
        }
    }

    /**
     * 上报 "infra.crash" 自动添加字段，见[track]
     * @param data 上报数据
     * @param sampler 采样函数，返回true执行上报，返回false丢弃此次事件
     */
    @JvmStatic
    fun trackCrash(data: Map<String, String>, sampler: () -> Boolean) {
        // Crash reports are sent with force = true. The net, image, setup and custom tracks all
        // pass false.
        track(true, "infra.crash", data, sampler)
    }

    /**
     * 上报 "infra.xcrash" 自动添加字段，见[track]
     * @param data 上报数据
     * @param sampler 采样函数，返回true执行上报，返回false丢弃此次事件
     */
    @JvmStatic
    fun trackXCrash(data: Map<String, String>, sampler: () -> Boolean) {
        // Same forced sending as trackCrash, under a separate event id.
        track(true, "infra.xcrash", data, sampler)
    }

    /**
     * 上报 "infra.net" 自动添加字段，见[track]
     * @param data 上报数据
     * @param sampler 采样函数，返回true执行上报，返回false丢弃此次事件
     */
    @JvmStatic
    fun trackNet(data: Map<String, String>, sampler: () -> Boolean) {
        track(false, "infra.net", data, sampler)
    }

    /**
     * 上报 "infra.webimage" 自动添加字段，见[track]
     * @param data 上报数据
     * @param sampler 采样函数，返回true执行上报，返回false丢弃此次事件
     */
    @JvmStatic
    fun trackImage(data: Map<String, String>, sampler: () -> Boolean) {
        track(false, "infra.webimage", data, sampler)
    }

    /**
     * 上报 "infra.setup" 自动添加字段，见[track]
     * @param map 上报数据
     * @param sampler 采样函数，返回true执行上报，返回false丢弃此次事件
     */
    @JvmStatic
    fun trackSetup(map: Map<String, String>, sampler: () -> Boolean) {
        track(false, "infra.setup", map, sampler)
    }

    /**
     * 上报 "infra.statistics.custom"
     * @param command 命令
     * @param statusCode 状态码
     * @param totalTime 总耗时
     * @param externalNum1 附加数据1
     * @param externalNum2 附加数据2
     * @param externalNum3 附加数据3
     * @param groupKey 分组key
     * @param extra 附加字段
     * @param sampler 采样函数，返回true执行上报，返回false丢弃此次事件
     */
    @JvmStatic
    fun trackCustom(
        command: String,
        statusCode: Int = 0,
        totalTime: Int = 0,
        externalNum1: Int = 0,
        externalNum2: Int = 0,
        externalNum3: Int = 0,
        groupKey: String? = null,
        extra: Map<String, String>? = null,
        sampler: () -> Boolean
    ) {
        // extra is copied in first, so the fixed keys below override entries in extra with the
        // same names. For example, extra {"command":"a"} with command "b" reports "b".
        val map = mutableMapOf<String, String>()
        if (extra != null) {
            map.putAll(extra)
        }
        map["command"] = command
        map["status_code"] = statusCode.toString()
        map["total_time"] = totalTime.toString()
        map["external_num1"] = externalNum1.toString()
        map["external_num2"] = externalNum2.toString()
        map["external_num3"] = externalNum3.toString()
        // group_key is written only for a non-null groupKey. With null, any group_key from extra
        // survives.
        if (groupKey != null) {
            map["group_key"] = groupKey
        }
        // This always uses the custom statistics event id, which track routes to its dedicated log
        // id.
        track(false, "infra.statistics.custom", map, sampler)
    }

    /**
     * 上报 技术埋点
     *
     * * eventsort = 5
     * * eventfrom = pageType，默认 1
     *
     * @param force 是否立即发送
     * @param eventId
     * @param extra 事件附带的数据内容
     * @param sampler 采样函数，返回true执行上报，返回false丢弃此次事件
     */
    @JvmStatic
    fun trackT(
        force: Boolean,
        eventId: String,
        extra: Map<String, String>,
        pageType: Int = 1,
        sampler: () -> Boolean
    ) {
        // Unlike track, this adds only app_key and config_version, with no in_ver.
        val dataMap = appendTechParams(extra)
        if (sampler()) {
            // pageType is passed as eventFrom, so it defaults to 1 like the other native calls.
            report(force, 5, eventId, dataMap, "002312", pageType)
        } else {
            BLog.v("neuron.api", NeuronRuntimeHelper.getInstance().toJSONString(dataMap))
        }
    }

    /**
     * 自动添加以下数据
     * "app_key" : "Fawkes宿主应用的app_key"
     * "config_version" : "fawkes config version ..."
     */
    private fun appendTechParams(data: Map<String, String>): Map<String, String> {
        return data.toMutableMap().apply {
            put("app_key", NeuronRuntimeHelper.getInstance().fawkesAppKey)
            val configVersion = NeuronRuntimeHelper.getInstance()?.configVersion
            if (!configVersion.isNullOrBlank()) {
                put("config_version", NeuronRuntimeHelper.getInstance().configVersion)
            }
        }
    }

    /**
     * 上报 内置点击事件 [ClickModel]
     *
     * * eventfrom = 1
     *
     * @param force 是否立即发送
     * @param eventId
     * @param extra 事件附带的数据内容
     */
    @JvmStatic
    @JvmOverloads
    fun reportClick(force: Boolean, eventId: String, extra: Map<String, String> = mapOf()) {
        // eventFrom 1 marks native events. The H5 variants pass 2, and that is the only difference
        // between the pairs.
        reportClick(ClickModel(force, eventId, extra, 1))
    }

    /**
     * 上报 内置H5点击事件 [ClickModel]
     *
     * * eventfrom = 2
     *
     * @param force 是否立即发送
     * @param eventId
     * @param extra 事件附带的数据内容
     */
    @JvmStatic
    @JvmOverloads
    fun reportH5Click(force: Boolean, eventId: String, extra: Map<String, String> = mapOf()) {
        // This is the same as reportClick except that eventFrom is 2.
        reportClick(ClickModel(force, eventId, extra, 2))
    }

    /**
     * 上报 [ClickModel]
     * @param model 点击事件模型
     */
    private fun reportClick(model: ClickModel) = report(ClickEvent(model))

    /**
     * 上报 内置页面跳转事件 [PageViewModel]
     *
     * * eventfrom = 1
     *
     * @param force 是否立即发送
     * @param eventId 页面id
     * @param eventIdFrom   从哪个页面跳转来
     * @param loadType    加载类型
     * @param duration 页面停留时长
     * @param extended 扩展字段
     * @param start 开始时间戳
     * @param end 结束时间戳
     */
    @JvmStatic
    fun reportPageView(
        force: Boolean,
        eventId: String,
        eventIdFrom: String,
        loadType: Int,
        duration: Long,
        extended: Map<String, String>,
        start: Long,
        end: Long
    ) {
        // The 1 among the arguments is eventFrom. reportH5PageView passes 2 and is otherwise
        // identical.
        reportPageView(
            PageViewModel(
                force,
                eventId,
                eventIdFrom,
                loadType,
                duration,
                extended,
                1,
                start,
                end
            )
        )
    }

    /**
     * 上报 内置H5页面跳转事件 [PageViewModel]
     *
     * * eventfrom = 2
     *
     * @param force 是否立即发送
     * @param eventId 页面id
     * @param eventIdFrom   从哪个页面跳转来
     * @param loadType    加载类型
     * @param duration 页面停留时长
     * @param extended 扩展字段
     * @param start 开始时间戳
     * @param end 结束时间戳
     */
    @JvmStatic
    fun reportH5PageView(
        force: Boolean,
        eventId: String,
        eventIdFrom: String,
        loadType: Int,
        duration: Long,
        extended: Map<String, String>,
        start: Long,
        end: Long
    ) {
        // The 2 is eventFrom. All other arguments are passed through as in reportPageView.
        reportPageView(
            PageViewModel(
                force,
                eventId,
                eventIdFrom,
                loadType,
                duration,
                extended,
                2,
                start,
                end
            )
        )
    }

    /**
     * 上报 [PageViewModel]
     * @param model 页面跳转事件模型
     */
    private fun reportPageView(model: PageViewModel) = report(PageViewEvent(model))


    /**
     * 上报 内置曝光事件 [ExposureModel]
     *
     * * eventfrom = 1
     *
     * @param force 是否立即发送
     * @param eventId 页面业务定义
     * @param extra 扩展字段
     * @param content 曝光内容详情
     */
    @JvmStatic
    @JvmOverloads
    fun reportExposure(
        force: Boolean,
        eventId: String,
        extra: Map<String, String> = mapOf(),
        content: List<ExposureContent> = listOf()
    ) {
        // The model takes content before extra, which is the reverse of this method's parameter
        // order.
        reportExposure(ExposureModel(force, eventId, content, extra, 1))
    }

    /**
     * 上报 内置H5曝光事件 [ExposureModel]
     *
     * * eventfrom = 2
     *
     * @param force 是否立即发送
     * @param eventId 页面业务定义
     * @param extra 扩展字段
     * @param content 曝光内容详情
     */
    @JvmStatic
    fun reportH5Exposure(
        force: Boolean,
        eventId: String,
        extra: Map<String, String>,
        content: List<ExposureContent>
    ) {
        // Unlike reportExposure, extra and content have no defaults here, so Java callers must
        // pass both.
        reportExposure(ExposureModel(force, eventId, content, extra, 2))
    }

    /**
     * 上报 [ExposureModel]
     * @param model 曝光事件模型
     */
    private fun reportExposure(model: ExposureModel) = report(ExposureEvent(model))

    /**
     * 上报 业务自定义上报事件 [CustomModel]
     *
     * * eventsort = 5
     * * eventfrom = 1
     *
     * @param force 是否立即发送
     * @param eventId
     * @param extra 事件附带的数据内容
     */
    @JvmStatic
    fun reportTracker(force: Boolean, eventId: String, extra: Map<String, String>) {
        // This uses the CustomModel constructor without a log id, with eventCategory 5 and
        // eventFrom 1.
        report(
            CustomModel(
                force,
                InfoRawProto.EventCategory.TRACKER_VALUE,
                eventId,
                extra,
                1
            )
        )
    }

    /**
     * Unlike reportTracker, the caller chooses the log id here, while eventCategory stays 5 and
     * eventFrom stays 1.
     */
    @JvmStatic
    fun reportIjk(force: Boolean, logId: String, eventId: String, extra: Map<String, String>) {
        report(CustomModel(force, InfoRawProto.EventCategory.TRACKER_VALUE, logId, eventId, extra, 1))
    }

    /**
     * 上报 H5埋点
     *
     * * eventsort = 5
     * * eventfrom = 2
     *
     * @param force 是否立即发送
     * @param eventId
     * @param extra 事件附带的数据内容
     */
    @JvmStatic
    fun reportH5Tracker(force: Boolean, eventId: String, extra: Map<String, String>) {
        // This is the same as reportTracker except that eventFrom is 2.
        report(
            CustomModel(
                force,
                InfoRawProto.EventCategory.TRACKER_VALUE,
                eventId,
                extra,
                2
            )
        )
    }

    /**
     * 上报 通用事件 [CustomModel]
     * @param force 是否立即发送
     * @param eventCategory
     * @param eventId
     * @param extra 业务字段键值对集合
     * @param logId 遗留日志上报ID
     * @param eventFrom
     */
    @JvmStatic
    @JvmOverloads
    fun report(
        force: Boolean,
        eventCategory: Int,
        eventId: String,
        extra: Map<String, String> = mapOf(),
        logId: String = "001538",
        eventFrom: Int = 1
    ) {
        // When logId is omitted, the event is filed under this default log id, with eventFrom 1.
        report(CustomModel(force, eventCategory, logId, eventId, extra, eventFrom))
    }

    /**
     * 上报 H5 通用事件 [CustomModel]
     * @param force 是否立即发送
     * @param eventId
     * @param extra 业务字段键值对集合
     */
    @JvmStatic
    fun reportH5(force: Boolean, eventId: String, extra: Map<String, String>) {
        // H5 events sent through this method use eventCategory 7 and eventFrom 2.
        report(
            CustomModel(
                force,
                InfoRawProto.EventCategory.CUSTOM_VALUE,
                eventId,
                extra,
                2
            )
        )
    }

    /**
     * 上报 H5 通用事件 [CustomModel]
     * @param force 是否立即发送
     * @param eventId
     * @param extra 业务字段键值对集合
     */
    @JvmStatic
    fun reportH5Other(force: Boolean, eventId: String, extra: Map<String, String>) {
        // This is the same as reportH5 but with eventCategory 0.
        report(CustomModel(force, InfoRawProto.EventCategory.OTHER_VALUE, eventId, extra, 2))
    }

    /**
     * 上报 [CustomModel]
     * @param model 通用事件模型
     */
    private fun report(model: CustomModel) = report(NeuronEvent(model))

    /**
     * 上报 播放相关事件 [PlayerModel]
     *
     * * eventfrom = 1
     *
     * @param force 是否立即发送
     * @param eventId
     * @param playFromSpmid
     * @param seasonId
     * @param type
     * @param subType
     * @param epId
     * @param progress
     * @param avid
     * @param cid
     * @param networkType
     * @param danmaku
     * @param status
     * @param playMethod
     * @param playType
     * @param playerSessionId
     * @param speed
     * @param playerClarity
     * @param isAutoplay
     * @param videoFormat
     * @param extra
     */
    @JvmStatic
    @Suppress("unused")
    fun reportPlayer(
        force: Boolean,
        eventId: String,
        playFromSpmid: String,
        seasonId: String,
        type: Int,
        subType: Int,
        epId: String,
        progress: String,
        avid: String,
        cid: String,
        networkType: Int,
        danmaku: Int,
        status: Int,
        playMethod: Int,
        playType: Int,
        playerSessionId: String,
        speed: String,
        playerClarity: String,
        isAutoplay: Int,
        videoFormat: Int,
        extra: Map<String, String>
    ) {
        // The trailing 1 is eventFrom. There is no H5 player variant in this object.
        val model = PlayerModel(
            force,
            eventId,
            playFromSpmid,
            seasonId,
            type,
            subType,
            epId,
            progress,
            avid,
            cid,
            networkType,
            danmaku,
            status,
            playMethod,
            playType,
            playerSessionId,
            speed,
            playerClarity,
            isAutoplay,
            videoFormat,
            extra,
            1
        )
        reportPlayer(model)
    }

    /**
     * 上报 播放相关事件 [PlayerModel]
     * @param model 播放相关模型
     */
    private fun reportPlayer(model: PlayerModel) = report(PlayerEvent(model))

    /**
     * 上报
     * @param force 是否立即发送
     * @param eventCategory 事件分类
     * @param eventId 事件id
     * @param values 传入数据 [key0, value0, key1, value1, ...]，由 [CommonHelper.valuesToMap] 转换
     */
    @Deprecated("")
    @JvmStatic
    @JvmOverloads
    fun report(force: Boolean, eventCategory: Int = InfoRawProto.EventCategory.COMPATIBLE_VALUE, eventId: String, values: Array<String>) {
        // values must alternate key and value. CommonHelper.valuesToMap builds the map. Because
        // eventCategory has a default before required parameters, @JvmOverloads also gives Java an
        // overload without it, which uses 8.
        val model = CustomModel(force, eventCategory, eventId, CommonHelper.valuesToMap(values), 1)
        report(model)
    }

    /**
     * 上报
     * @param event 事件模型 [NeuronEvent]
     */
    private fun report(event: NeuronEvent) {
        // Every report path in this object ends here, so the public extend fields reach click,
        // page view, exposure, player and custom events alike. They are merged last and win over
        // existing mExtend keys with the same name. An empty result leaves mExtend unchanged.
        NeuronRuntimeHelper.getInstance().publicExtendFiled().let {
            if (it.isNotEmpty()) {
                event.mExtend.putAll(it)
            }
        }
        // Scheduling is left to NeuronManager. Whether the event is sent at once depends on the
        // force flag stored in the model.
        NeuronManager.getInstance().schedule(event)
    }

    /**
     * 重定向上报配置
     *
     * @param config 重定向配置
     */
    @JvmStatic
    fun redirect(config: RedirectConfig) = NeuronManager.getInstance().redirect(config)

    /**
     * 自定义上报IP
     *
     * @param ip 上报IP
     */
    @JvmStatic
    @Suppress("unused")
    fun setCustomReportIP(ip: String?) = NeuronManager.getInstance().setCustomReportIP(ip)

    /**
     * 设置是否测试
     *
     * @param test
     */
    @JvmStatic
    @Suppress("unused")
    fun setTesting(test: Boolean) {
        // setTesting updates the in-memory flag and also persists it, so the setting is stored and
        // not only held for this session.
        NeuronManager.getInstance().setTesting(test)
        NeuronManager.getInstance().persistTesting(test) // 持久化存储
    }

    /**
     * 设置 uuid
     *
     * @param uuid
     */
    @JvmStatic
    fun setUUID(uuid: String) = NeuronManager.getInstance().setUUID(uuid)
}
