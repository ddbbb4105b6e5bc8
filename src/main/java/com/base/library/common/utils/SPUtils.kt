/*
 * Writes a Boolean to the shared SettingsStore, kept as Boolean.
 */
package com.base.library.common.utils

import com.ys.power.strongest.app.SettingsStore

object SPUtils {
    fun putBoolean(key: String, value: Boolean) = SettingsStore.put(key, value)
}
