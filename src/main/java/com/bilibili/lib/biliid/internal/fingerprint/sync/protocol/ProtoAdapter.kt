/*
 * Turns collected device data into the bytes of a protobuf DeviceInfo message. serialize is the
 * entry point: in debug builds it first logs every entry, then hands off to adapt. adapt copies
 * known keys from data.main into typed builder fields and merges data.sys and data.propery as
 * maps. toSensorList helps adapt by turning a JSON array string into SensorInfo messages. The only
 * shared state is the single builder inside one adapt call, so a key set later overwrites a field
 * set earlier.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.protocol

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.DeviceInfo
import com.bilibili.datacenter.hakase.protobuf.AndroidDeviceInfo.SensorInfo
import com.bilibili.lib.biliid.internal.fingerprint.model.Data
import tv.danmaku.android.log.BLog
import tv.danmaku.android.util.AppBuildConfig

/**
 * Returns the encoded DeviceInfo built from buvidLocal and data; logging does not change the
 * result.
 */
fun serialize(buvidLocal: String, data: Data): ByteArray {
    // Logging runs only in debug builds, at verbose level under the "fptag" tag: buvid_local
    // first, then each main entry, then the sys and props sections, each after its header line.
    if (AppBuildConfig.debug) {
        BLog.v(
            "fptag", "buvid_local: $buvidLocal"
        )
        for ((key, value) in data.main) {
            BLog.v(
                "fptag", "$key: $value"
            )
        }

        BLog.v(
            "fptag", "sys:"
        )

        for ((key, value) in data.sys) {
            BLog.v(
                "fptag", "$key: $value"
            )
        }

        BLog.v(
            "fptag", "props:"
        )

        for ((key, value) in data.propery) {
            BLog.v(
                "fptag", "$key: $value"
            )
        }
    }

    return adapt(buvidLocal, data).toByteArray()
}

/**
 * Each main key is read on its own, and an absent key leaves its field unset. String fields are
 * copied as they are. Numeric fields are parsed, and a value that does not parse, such as "12abc"
 * for "t", is skipped, not set to zero.
 */
private fun adapt(buvidLocal: String, data: Data): DeviceInfo {
    val mainMap = data.main

    val builder = DeviceInfo.newBuilder()

    mainMap["sdkver"]?.let {
        builder.setSdkver(it)
    }
    mainMap["app_id"]?.let {
        builder.setAppId(it)
    }
    mainMap["app_version"]?.let {
        builder.setAppVersion(it)
    }
    mainMap["app_version_code"]?.let {
        builder.setAppVersionCode(it)
    }
    mainMap["mid"]?.let {
        builder.setMid(it)
    }
    mainMap["chid"]?.let {
        builder.setChid(it)
    }
    // A non-numeric "fts" leaves the field unset.
    mainMap["fts"]?.let { it.toLongOrNull()?.let { builder.setFts(it) } }
    // buvidLocal is always set, whatever data.main holds.
    builder.setBuvidLocal(buvidLocal)
    mainMap["first"]?.let {
        it.toIntOrNull()?.let { builder.setFirst(it) }
    }
    mainMap["proc"]?.let {
        builder.setProc(it)
    }
    mainMap["net"]?.let {
        builder.setNet(it)
    }
    mainMap["band"]?.let {
        builder.setBand(it)
    }
    mainMap["osver"]?.let {
        builder.setOsver(it)
    }
    mainMap["t"]?.let {
        it.toLongOrNull()?.let { builder.setT(it) }
    }
    mainMap["cpuCount"]?.let {
        it.toIntOrNull()?.let { builder.setCpuCount(it) }
    }

    mainMap["model"]?.let {
        builder.setModel(it)
    }
    mainMap["brand"]?.let {
        builder.setBrand(it)
    }
    mainMap["screen"]?.let {
        builder.setScreen(it)
    }
    mainMap["cpuModel"]?.let {
        builder.setCpuModel(it)
    }
    mainMap["btmac"]?.let {
        builder.setBtmac(it)
    }
    mainMap["boot"]?.let {
        it.toLongOrNull()?.let { builder.setBoot(it) }
    }
    mainMap["emu"]?.let {
        builder.setEmu(it)
    }
    mainMap["oid"]?.let {
        builder.setOid(it)
    }
    mainMap["network"]?.let {
        builder.setNetwork(it)
    }
    mainMap["mem"]?.let {
        it.toLongOrNull()?.let { builder.setMem(it) }
    }

    mainMap["sensor"]?.let {
        builder.setSensor(it)
    }
    mainMap["cpuFreq"]?.let {
        it.toLongOrNull()?.let { builder.setCpuFreq(it) }
    }

    mainMap["cpuVendor"]?.let {
        builder.setCpuVendor(it)
    }

    mainMap["sim"]?.let {
        builder.setSim(it)
    }
    mainMap["brightness"]?.let {
        it.toIntOrNull()?.let { builder.setBrightness(it) }
    }

    // Both maps are merged in whole, so every sys and props entry reaches the message with no key
    // filtering.
    builder.putAllProps(data.propery)
    builder.putAllSys(data.sys)

    mainMap["wifimac"]?.let {
        builder.setWifimac(it)
    }
    mainMap["adid"]?.let {
        builder.setAdid(it)
    }
    mainMap["os"]?.let {
        builder.setOs(it)
    }
    mainMap["imei"]?.let {
        builder.setImei(it)
    }
    mainMap["cell"]?.let {
        builder.setCell(it)
    }
    mainMap["imsi"]?.let {
        builder.setImsi(it)
    }
    mainMap["iccid"]?.let {
        builder.setIccid(it)
    }
    mainMap["camcnt"]?.let {
        it.toIntOrNull()?.let { builder.setCamcnt(it) }
    }
    mainMap["campx"]?.let {
        builder.setCampx(it)
    }
    mainMap["totalSpace"]?.let {
        it.toLongOrNull()?.let { builder.setTotalSpace(it) }
    }
    mainMap["axposed"]?.let {
        builder.setAxposed(it)
    }
    mainMap["maps"]?.let {
        builder.setMaps(it)
    }
    mainMap["files"]?.let {
        builder.setFiles(it)
    }
    mainMap["virtual"]?.let {
        builder.setVirtual(it)
    }
    mainMap["virtualproc"]?.let {
        builder.setVirtualproc(it)
    }
    mainMap["gadid"]?.let {
        builder.setGadid(it)
    }
    mainMap["glimit"]?.let {
        builder.setGlimit(it)
    }
    mainMap["apps"]?.let {
        builder.setApps(it)
    }
    mainMap["guid"]?.let {
        builder.setGuid(it)
    }
    mainMap["uid"]?.let {
        builder.setUid(it)
    }
    mainMap["root"]?.let {
        it.toIntOrNull()?.let { builder.setRoot(it) }
    }
    mainMap["camzoom"]?.let {
        builder.setCamzoom(it)
    }
    mainMap["camlight"]?.let {
        builder.setCamlight(it)
    }
    mainMap["oaid"]?.let {
        builder.setOaid(it)
    }
    mainMap["udid"]?.let {
        builder.setUdid(it)
    }
    mainMap["vaid"]?.let {
        builder.setVaid(it)
    }
    mainMap["aaid"]?.let {
        builder.setAaid(it)
    }
    mainMap["androidapp20"]?.let {
        builder.setAndroidapp20(it)
    }
    mainMap["androidappcnt"]?.let {
        it.toIntOrNull()?.let { builder.setAndroidappcnt(it) }
    }
    mainMap["androidsysapp20"]?.let {
        builder.setAndroidsysapp20(it)
    }
    mainMap["battery"]?.let {
        it.toIntOrNull()?.let { builder.setBattery(it) }
    }
    mainMap["batteryState"]?.let {
        builder.setBatteryState(it)
    }
    mainMap["bssid"]?.let {
        builder.setBssid(it)
    }
    mainMap["build_id"]?.let {
        builder.setBuildId(it)
    }
    mainMap["countryIso"]?.let {
        builder.setCountryIso(it)
    }
    mainMap["free_memory"]?.let {
        it.toLongOrNull()?.let { builder.setFreeMemory(it) }
    }
    mainMap["fstorage"]?.let {
        builder.setFstorage(it)
    }
    mainMap["kernel_version"]?.let {
        builder.setKernelVersion(it)
    }
    mainMap["languages"]?.let {
        builder.setLanguages(it)
    }
    // This runs after the "wifimac" step and writes the same field, so when both keys are present
    // the "mac" value wins.
    mainMap["mac"]?.let {
        builder.setWifimac(it)
    }
    mainMap["ssid"]?.let {
        builder.setSsid(it)
    }
    mainMap["systemvolume"]?.let {
        it.toIntOrNull()?.let { builder.setSystemvolume(it) }
    }
    mainMap["wifimaclist"]?.let {
        builder.setWifimaclist(it)
    }
    mainMap["memory"]?.let {
        it.toLongOrNull()?.let { builder.setMemory(it) }
    }
    mainMap["str_battery"]?.let {
        builder.setStrBattery(it)
    }
    // String.toBoolean is true only for "true" in any letter case. Any other present value, such
    // as "1", sets the field to false instead of leaving it unset.
    mainMap["is_root"]?.let {
        builder.setIsRoot(it.toBoolean())
    }
    mainMap["str_brightness"]?.let {
        builder.setStrBrightness(it)
    }
    mainMap["str_app_id"]?.let {
        builder.setStrAppId(it)
    }
    mainMap["str_app_id"]?.let {
        builder.setStrAppId(it)
    }
    mainMap["light_intensity"]?.let {
        builder.setLightIntensity(it)
    }
    // An empty string is skipped. Otherwise each comma-separated part becomes a float, and an
    // unparsable part becomes 0.0: "1.5,x,3" adds [1.5, 0.0, 3.0], keeping the position of every
    // part.
    mainMap["device_angle"]?.takeIf { it.isNotEmpty() }?.let {
        it.split(",").map { it.toFloatOrNull() ?: 0.0f }.let {
            builder.addAllDeviceAngle(it)
        }
    }
    mainMap["gps_sensor"]?.let {
        it.toLongOrNull()?.let { builder.setGpsSensor(it) }
    }
    mainMap["speed_sensor"]?.let {
        it.toLongOrNull()?.let { builder.setSpeedSensor(it) }
    }
    mainMap["linear_speed_sensor"]?.let {
        it.toLongOrNull()?.let { builder.setLinearSpeedSensor(it) }
    }
    mainMap["gyroscope_sensor"]?.let {
        it.toLongOrNull()?.let { builder.setGyroscopeSensor(it) }
    }
    mainMap["biometric"]?.let {
        it.toLongOrNull()?.let { builder.setBiometric(it) }
    }
    // Parts are added as raw strings with no trimming, so "a, b" adds "a" and " b". An empty
    // string is skipped.
    mainMap["biometrics"]?.takeIf { it.isNotEmpty() }?.let {
        it.split(",").let {
            builder.addAllBiometrics(it)
        }
    }
    mainMap["last_dump_ts"]?.let {
        it.toLongOrNull()?.let { builder.setLastDumpTs(it) }
    }
    mainMap["location"]?.let {
        builder.setLocation(it)
    }
    mainMap["country"]?.let {
        builder.setCountry(it)
    }
    mainMap["city"]?.let {
        builder.setCity(it)
    }
    mainMap["data_activity_state"]?.let {
        it.toIntOrNull()?.let { builder.setDataActivityState(it) }
    }
    mainMap["data_connect_state"]?.let {
        it.toIntOrNull()?.let { builder.setDataConnectState(it) }
    }
    mainMap["data_network_type"]?.let {
        it.toIntOrNull()?.let { builder.setDataNetworkType(it) }
    }
    mainMap["voice_network_type"]?.let {
        it.toIntOrNull()?.let { builder.setVoiceNetworkType(it) }
    }
    mainMap["voice_service_state"]?.let {
        it.toIntOrNull()?.let { builder.setVoiceServiceState(it) }
    }
    mainMap["usb_connected"]?.let {
        it.toIntOrNull()?.let { builder.setUsbConnected(it) }
    }
    mainMap["adb_enabled"]?.let {
        it.toIntOrNull()?.let { builder.setAdbEnabled(it) }
    }
    mainMap["ui_version"]?.let {
        builder.setUiVersion(it)
    }
    mainMap["accessibility_service"]?.let {
        // The value must be a JSON array of strings. fastjson throws on malformed JSON, and that
        // ends the whole adapt call.
        builder.addAllAccessibilityService(JSON.parseArray(it, String::class.java))
    }
    // The JSON text is expanded into SensorInfo messages by toSensorList, which also throws on
    // malformed input.
    mainMap["sensors_info"]?.let {
        builder.addAllSensorsInfo(it.toSensorList())
    }

    return builder.build()
}

/**
 * Parses a JSON array with fastjson and builds one SensorInfo per element, in array order.
 */
private fun String.toSensorList(): List<SensorInfo> {
    val ret = mutableListOf<SensorInfo>()
    val jsonArray = JSON.parseArray(this)
    jsonArray.forEach { item ->
        val info = SensorInfo.newBuilder()
        // Each element is expected to be a JSON object, and any other element makes this cast
        // throw.
        val obj = item as JSONObject
        // getString gives the text form of any value, so a number such as 19.6 reads as "19.6" and
        // still parses below. A missing name or vendor becomes "".
        val name = obj.getString("name") ?: ""
        val vendor = obj.getString("vendor") ?: ""
        // A missing or unparsable numeric value becomes null here and 0 at the setter. For
        // example, {"name":"acc","type":"1"} gives name "acc", vendor "", type 1, and zero for
        // version, maxRange, resolution, power and minDelay.
        val version = obj.getString("version")?.toIntOrNull()
        val type = obj.getString("type")?.toIntOrNull()
        val maxRange = obj.getString("maxRange")?.toFloatOrNull()
        val resolution = obj.getString("resolution")?.toFloatOrNull()
        val power = obj.getString("power")?.toFloatOrNull()
        val minDelay = obj.getString("minDelay")?.toIntOrNull()

        info
            .setName(name)
            .setVendor(vendor)
            .setVersion(version ?: 0)
            .setType(type ?: 0)
            .setMaxRange(maxRange ?: 0f)
            .setResolution(resolution ?: 0f)
            .setPower(power ?: 0f)
            .setMinDelay(minDelay ?: 0)

        // A fresh builder is made per element, so values never carry over from one sensor to the
        // next.
        ret.add(info.build())
    }
    return ret
}
