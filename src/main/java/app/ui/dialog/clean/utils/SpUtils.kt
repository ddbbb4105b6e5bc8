/*
 * Booleans go to the shared SettingsStore; an absent key reads back as default.
 */
package app.ui.dialog.clean.utils

import com.ys.power.strongest.app.SettingsStore

object SpUtils {
    fun put(key: String, value: Boolean) = SettingsStore.put(key, value)

    fun getBoolean(key: String, default: Boolean): Boolean = SettingsStore.getBoolean(key, default)
}
