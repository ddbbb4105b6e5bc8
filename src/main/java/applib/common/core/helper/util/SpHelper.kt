/*
 * put stores a real Boolean; get reads it with default false.
 */
package applib.common.core.helper.util

import com.ys.power.strongest.app.SettingsStore

object SpHelper {
    fun put(key: String, value: Boolean) = SettingsStore.put(key, value)

    fun get(key: String): Boolean = SettingsStore.getBoolean(key)
}
