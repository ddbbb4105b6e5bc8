/*
 * Stores a Boolean under a key through SettingsStore.put.
 */
package lib.power.common.util.helper

import com.ys.power.strongest.app.SettingsStore

object PreferenceUtils {
    fun put(key: String, value: Boolean) = SettingsStore.put(key, value)
}
