/*
 * Holds the process-wide current Env, read lazily from shared preferences, and broadcasts changes
 * to subscribers. Assigning current persists it and emits it. A preference change under the same
 * key reassigns current through the listener.
 */
package com.bilibili.lib.foundation.env

import android.content.SharedPreferences
import com.bilibili.lib.foundation.fsp
import com.bilibili.lib.foundation.function.WritableLazy
import kotlin.reflect.KProperty
import rx.Observable
import rx.subjects.PublishSubject

object EnvManager {
    private const val ENV_KEY = "foundation:env"

    private val subject = PublishSubject.create<Env>()

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly.
     */
    private val prefListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (ENV_KEY == key) {
            current = findEnv()
        }
    }

    init {
        fsp.registerOnSharedPreferenceChangeListener(prefListener)
    }

    @JvmStatic
    val listeners: Observable<Env>
        get() = subject.serialize()

    @JvmStatic
    var current by CurrentLazy(findEnv)

    // The persisted value is the ordinal of the env; anything but 0 means TEST
    internal val findEnv: () -> Env
        get() = {
            if (fsp.getInt(ENV_KEY, 0) != 0) Env.TEST else Env.PROD
        }

    private class CurrentLazy(function: () -> Env) : WritableLazy<Env>(function) {
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Env) {
            synchronized(lock) {
                // The equality check stops the preference write below from emitting twice when the
                // change listener reassigns the same env.
                if (getValue(thisRef, property) != value) {
                    super.setValue(thisRef, property, value)
                    fsp.edit().putInt(ENV_KEY, value.ordinal).apply()
                    subject.onNext(value)
                }
            }
        }
    }
}
