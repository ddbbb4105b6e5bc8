/*
 * Stores a value of any type and reads strings by key, both through SettingsStore.
 */
package com.ys.power.strongest.utils

import com.ys.power.strongest.app.SettingsStore

object SpUtils {
    fun put(key: String, value: Any?) = SettingsStore.put(key, value)

    fun getString(key: String): String? = SettingsStore.getString(key)
}
