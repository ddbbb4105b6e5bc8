/*
 * Stores a boolean setting under a key in SettingsStore.
 */
package com.ys.power.strongest.utils

import com.ys.power.strongest.app.SettingsStore

object Prefs {
    fun put(key: String, value: Boolean) = SettingsStore.put(key, value)
}
