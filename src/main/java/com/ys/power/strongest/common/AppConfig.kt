/*
 * A single shared instance that stores the auto-update switch as a boolean under one SettingsStore
 * key; getInstance always returns that instance.
 */
package com.ys.power.strongest.common

import com.ys.power.strongest.app.SettingsStore

class AppConfig private constructor() {

    fun isAutoUpdate(): Boolean = SettingsStore.getBoolean(KEY_AUTO_UPDATE)

    fun setAutoUpdate(autoUpdate: Boolean) = SettingsStore.put(KEY_AUTO_UPDATE, autoUpdate)

    companion object {
        private const val KEY_AUTO_UPDATE = "auto_update"
        private val instance = AppConfig()

        fun getInstance(): AppConfig = instance
    }
}
