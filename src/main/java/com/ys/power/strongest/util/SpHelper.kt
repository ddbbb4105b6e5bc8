/*
 * Reads and writes boolean settings by key, passing each call to SettingsStore.
 */
package com.ys.power.strongest.util

import com.ys.power.strongest.app.SettingsStore

object SpHelper {
    fun getBoolean(key: String): Boolean = SettingsStore.getBoolean(key)

    fun putBoolean(key: String, value: Boolean) = SettingsStore.put(key, value)
}
