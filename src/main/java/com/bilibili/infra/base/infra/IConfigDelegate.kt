/*
 * Supplies config and switch lookup functions; both default ones ignore the key and return the
 * caller's default.
 */
package com.bilibili.infra.base.infra

interface IConfigDelegate {

    fun config(): (key: String, default: String) -> String? {
        return { _, default -> default }
    }

    fun ab(): (key: String, default: Boolean) -> Boolean {
        return { _, default -> default }
    }
}
