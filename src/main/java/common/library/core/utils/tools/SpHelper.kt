/*
 * Saves a boolean setting by key through SettingsStore.
 */
package common.library.core.utils.tools

import com.ys.power.strongest.app.SettingsStore

object SpHelper {
    fun put(key: String, value: Boolean) = SettingsStore.put(key, value)
}
