/*
 * Holds the key strings used in the collected fingerprint maps, grouped loosely by topic. All of
 * them are compile-time constants on the companion object, so callers read them as Protocol.NAME
 * and the class holds no state. The string values, not the constant names, are what end up as
 * keys, and they mix camelCase, snake_case and plain lowercase forms.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data

class Protocol {
    companion object {
        const val GUID = "guid"

        const val EMU = "emu"
        const val BOOT = "boot"
        /**
         * ROOT and ROOT_BOOL are separate keys, root and is_root, so both can sit in one map.
         */
        const val ROOT = "root"
        const val VAID = "vaid"

        const val FTS = "fts"
        const val T = "t"
        const val CPUFREQ = "cpuFreq"
        const val CPUCOUNT = "cpuCount"
        const val CPUVENDOR = "cpuVendor"
        const val CPUMODEL = "cpuModel"

        const val PROPS = "props"
        const val VIRTUAL = "virtual"

        const val UID = "uid"
        const val PROC = "proc"
        /**
         * MEM, MEMORY and MEM_FREE have distinct strings. Because main merges every collector into
         * one map, two constants sharing a value would let one collector overwrite another.
         */
        const val MEM = "mem"
        const val NET = "net"
        const val MAPS = "maps"
        const val FILES = "files"
        const val VIRTUALPROC = "virtualproc"

        const val MID = "mid"
        const val UDID = "udid"
        const val OAID = "oaid"
        const val AAID = "aaid"
        const val ADID = "adid"
        const val GADID = "gadid"
        const val AXPOSED = "axposed"

        // keys about storage / memory
        const val MEMORY = "memory"
        /**
         * The key text differs from the constant name here, as it also does for LANGUAGE, AP_SSID,
         * VOLUME, APPS_TOP20_RECENT and AP_TOP5. When tracing a key, search for the string value.
         */
        const val FREE_SPACE = "fstorage"
        const val TOTAL_SPACE = "totalSpace"

        const val MEM_FREE = "free_memory"

        // keys about screen
        const val SCREEN = "screen"
        const val BRIGHTNESS = "brightness"
        const val DEVICE_ANGLE = "device_angle"

        /**
         * Constants ending in _STR carry a str_ prefix in their value and pair with a plain key:
         * brightness, batteryState and app_id.
         */
        const val BRIGHTNESS_STR = "str_brightness"

        // keys about network
        const val NETWORK = "network"
        const val COUNTRY_ISO = "countryIso"
        const val IMEI = "imei"
        const val IMSI = "imsi"
        const val ICCID = "iccid"
        const val SIM = "sim"
        const val WIFI_MAC = "wifimac"
        const val BTMAC = "btmac"
        const val LANGUAGE = "languages"

        // sensor
        const val SENSOR = "sensor"
        const val CAMLIGHT = "camlight"
        const val CAMPX = "campx"

        const val GLIMIT = "glimit"

        // system info
        const val UI_VERSION = "ui_version"
        /**
         * model, brand and band equal the literals that LocalValue uses for the hash and for
         * fingerprintV2Valid. Those literals do not refer to these constants, so both places have
         * to change together.
         */
        const val MODEL = "model"
        const val CHID = "chid"
        const val APP_VER = "app_version"
        const val APP_VER_CODE = "app_version_code"
        const val BRAND = "brand"
        const val OS = "os"
        const val OSVER = "osver"
        const val SDK_VER = "sdkver"
        const val BUILD_ID = "build_id"
        const val BAND = "band"
        const val SENSOR_LINEAR_SPEED = "linear_speed_sensor"
        const val SENSOR_GYROSCOPE = "gyroscope_sensor"
        const val SENSOR_GPS = "gps_sensor"


        // battery
        const val BATTERY_STATE_STR = "str_battery"
        /**
         * The value here is batteryState, while its _STR partner is str_battery, so the two keys
         * follow no shared base name.
         */
        const val BATTERY_STATE = "batteryState"
        const val BATTERY = "battery"


        //system setting
        const val ADB_ENABLED = "adb_enabled"
        const val ROOT_BOOL = "is_root"
        const val KERNEL_VER = "kernel_version"

        const val OID = "oid"


        const val CAMCNT = "camcnt"
        const val CAMZOOM = "camzoom"

        const val COUNTRY = "country"

        const val CITY = "city"

        const val DATA_CONNECT_STATE = "data_connect_state"
        const val DATA_ACTIVITY_STATE = "data_activity_state"
        const val AP_SSID = "ssid"
        const val AP_BSSID = "bssid"
        const val CELL = "cell"
        const val DATA_NETWORK_TYPE = "data_network_type"
        const val VOICE_NETWORK_TYPE = "voice_network_type"
        const val VOICE_SERVICE_STATE = "voice_service_state"

        const val APP_ID = "app_id"
        const val APP_ID_STR = "str_app_id"
        const val LOCATION = "location"

        const val USB_CONNECTED = "usb_connected"

        const val SYS = "sys"
        const val SENSOR_SPEED = "speed_sensor"
        const val SENSOR_INFO_LIST = "sensors_info"
        const val VOLUME = "systemvolume"
        const val APPS_TOP20_SYS = "androidsysapp20"
        const val APPS_TOP20_USER = "androidapp20"
        const val APPS_COUNT = "androidappcnt"
        const val APPS_TOP20_RECENT = "apps"

        /**
         * The value matches the constant name in lowercase, unlike the renamed keys above.
         */
        const val BUVID_LOCAL = "buvid_local"

        const val BIOMETRIC = "biometric"
        const val BIOMETRIC_DETAIL = "biometrics"

        const val LAST_DUMP_TS = "last_dump_ts"
        const val MAC = "mac"

        const val APP_FIRST_RUN = "first"

        const val LIGHT_STRENGTH = "light_intensity"

        const val ACCESSIBILITY_SERVICE = "accessibility_service"
        /**
         * Stored under wifimaclist; the key text has no sign of the top-five in the constant name.
         */
        const val AP_TOP5 = "wifimaclist"
    }
}
