/*
 * Builds the AB contract with Boolean values and the config contract with nullable String values
 * for an environment.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.foundation.env.Env

internal interface Factory {

    fun createAB(env: Env): TypedContract<Boolean>

    fun createConfig(env: Env): TypedContract<String?>
}
