/*
 * Builds a map of strings describing the device's sensors, location providers and biometric
 * hardware. sensor() first calls lazyField, which registers one listener on the light,
 * accelerometer and magnetic sensors. It then copies whatever light, angle and timestamp values
 * FingerprintFieldCache already holds into the map. Readings that arrive later go only into the
 * cache, so they show up in the result of a later call. sensor() then adds the sensor list and
 * presence flags.
 */
package com.bilibili.lib.biliid.internal.fingerprint.data.hw

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.LocationManager
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.utils.FingerprintFieldCache

const val KEY_SENSOR = "sensor"     //"name,vendor" of each sensor

const val KEY_SENSOR_INFO = "sensors_info"    //JSON description of each sensor

const val KEY_GPS_SENSOR = "gps_sensor"

const val KEY_SPEED_SENSOR = "speed_sensor"  //speed

const val KEY_LINEAR_SPEED_SENSOR = "linear_speed_sensor" //linear speed

const val KEY_GYROSCOPE = "gyroscope_sensor"

const val KEY_BIOMETRIC = "biometric"

const val KEY_BIOMETRICS = "biometrics"

const val KEY_LIGIHT_INTENSITY = "light_intensity"

const val KEY_DEVICE_ANGLE = "device_angle"

const val KEY_LAST_DUMP_TS = "last_dump_ts"


/**
 * Returns a new HashMap on every call; the light, angle and timestamp entries come from the cache
 * as it stood when lazyField ran.
 */
fun sensor(): Map<String, String> = hashMapOf<String, String>().also { m ->
    val manager = BiliContext.application()!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    lazyField(m, manager)
    manager.getSensorList(Sensor.TYPE_ALL).apply {
        // A sensor named A from vendor V yields ["A,V"]; several sensors are joined with ", ".
        m[KEY_SENSOR] = joinToString(prefix = "[", postfix = "]") { "\"${it.name},${it.vendor}\"" }
        m[KEY_SENSOR_INFO] = joinToString(prefix = "[", postfix = "]") { it.toJsonString() }
    }
    // The value is "1" if any provider name contains "gps", "0" if none does, and "-1" if the
    // lookup or cast throws.
    m[KEY_GPS_SENSOR] =
            try {
                BiliContext.application()!!.getSystemService(Context.LOCATION_SERVICE).let { it as LocationManager }
                        .allProviders.any {
                            it.contains("gps")
                        }.let { if (it) 1 else 0 }
            } catch (e: Exception) {
                -1
            }.toString()

    // The null check is inverted by the let below: a present sensor gives false and so "1", a
    // missing one gives "0", and an exception gives null, which the elvis turns into "-1".
    m[KEY_SPEED_SENSOR] =
            try {
                manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null
            } catch (e: Exception) {
                null
            }.let { if (it ?: return@let -1) 0 else 1 }.toString()

    // Uses the same three-way mapping as the accelerometer flag.
    m[KEY_LINEAR_SPEED_SENSOR] =
            try {
                manager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) == null
            } catch (e: Exception) {
                null
            }.let { if (it ?: return@let -1) 0 else 1 }.toString()

    // Uses the same three-way mapping as the accelerometer flag.
    m[KEY_GYROSCOPE] =
            try {
                manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null
            } catch (e: Exception) {
                null
            }.let { if (it ?: return@let -1) 0 else 1 }.toString()

    val pm = BiliContext.application()!!.packageManager
    val fp = pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
    val face = pm.hasSystemFeature(PackageManager.FEATURE_FACE)
    val iris = pm.hasSystemFeature(PackageManager.FEATURE_IRIS)


    // The value is "1" when any one of the three biometric features is reported.
    m[KEY_BIOMETRIC] = when {
        fp || face || iris -> "1"
        else -> "0"
    }

    // With only fingerprint and face reported, the value is "touchid,faceid"; with none, it is an
    // empty string.
    ArrayList<String>().apply {
        if (fp) add("touchid")
        if (face) add("faceid")
        if (iris) add("irisid")
    }.let {
        m[KEY_BIOMETRICS] = it.joinToString(",") { it }
    }


}

// Starts caching light and orientation readings in the background and fills result
// with the values cached so far.
private fun lazyField(result: HashMap<String, String>, sensorManager: SensorManager) {
    // Both flags start as true when the sensors they need are missing, so the listener never waits
    // for readings that cannot arrive.
    var light = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null
    var angle = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null ||
            sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null
    // These hold the latest accelerometer and magnetic values; an angle is computed only once both
    // have been seen.
    var acc: FloatArray? = null
    var mg: FloatArray? = null
    val listener = object : SensorEventListener {

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }

        override fun onSensorChanged(event: SensorEvent) {
            when (event.sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> acc = event.values
                Sensor.TYPE_MAGNETIC_FIELD -> mg = event.values
                Sensor.TYPE_LIGHT -> {
                    FingerprintFieldCache.save(KEY_LIGIHT_INTENSITY, event.values[0].toString())
                    light = true
                }
            }
            if (acc != null && mg != null) {
                // getRotationMatrix fills a 3x3 matrix, and getOrientation turns it into azimuth,
                // pitch and roll in radians.
                FloatArray(9).let { r ->
                    SensorManager.getRotationMatrix(r, null, acc, mg)
                    FloatArray(3).apply { SensorManager.getOrientation(r, this) }
                }.let {
                    // The angle is stored in the order pitch, azimuth, roll.
                    FingerprintFieldCache.save(KEY_DEVICE_ANGLE, "${it[1]},${it[0]},${it[2]}")
                    angle = true
                }
            }

            // The listener is removed only after a light value and an angle have each been saved or
            // found to have no sensor; until then it keeps receiving all three sensors.
            if (light && angle) {
                // Records when both values became available, just before the listener is removed.
                FingerprintFieldCache.save(KEY_LAST_DUMP_TS, System.currentTimeMillis().toString())
                sensorManager.unregisterListener(this)
            }
        }
    }

    sensorManager.registerListener(
            listener
            ,
            sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
            ,
            SensorManager.SENSOR_DELAY_UI
    )


    sensorManager.registerListener(
            listener
            ,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            ,
            SensorManager.SENSOR_DELAY_UI
    )

    sensorManager.registerListener(
            listener
            ,
            sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            ,
            SensorManager.SENSOR_DELAY_UI
    )
    // The cache is read right after registering, so the values come from earlier saves; if nothing
    // was saved yet, each entry is an empty string.
    result[KEY_LIGIHT_INTENSITY] = FingerprintFieldCache.get(KEY_LIGIHT_INTENSITY) ?: ""
    result[KEY_DEVICE_ANGLE] = FingerprintFieldCache.get(KEY_DEVICE_ANGLE) ?: ""
    result[KEY_LAST_DUMP_TS] = FingerprintFieldCache.get(KEY_LAST_DUMP_TS) ?: ""
}


/**
 * Builds JSON by joining strings and quotes every value as a string, so type 1 becomes "type":"1".
 */
internal fun Sensor.toJsonString() =
        "{" +
                "\"name\":\"$name\"," +
                "\"vendor\":\"$vendor\"," +
                "\"version\":\"$version\"," +
                "\"type\":\"$type\"," +
                "\"maxRange\":\"$maximumRange\"," +
                "\"resolution\":\"$resolution\"," +
                "\"power\":\"$power\"," +
                "\"minDelay\":\"$minDelay\"" +
                "}"
