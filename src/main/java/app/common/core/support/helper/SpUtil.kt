/*
 * Reads a Boolean from the shared SettingsStore, default when absent.
 */
package app.common.core.support.helper

import com.ys.power.strongest.app.SettingsStore

object SpUtil {
    fun getBoolean(key: String, default: Boolean): Boolean = SettingsStore.getBoolean(key, default)
}
