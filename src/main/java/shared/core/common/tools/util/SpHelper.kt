/*
 * Reads and writes SettingsStore values by key. GuideHelper's isGuideDue reads its Long time
 * stamps through getLong.
 */
package shared.core.common.tools.util

import com.ys.power.strongest.app.SettingsStore

object SpHelper {
    fun put(key: String, value: Any) = SettingsStore.put(key, value)

    fun getLong(key: String): Long = SettingsStore.getLong(key)
}
