/*
 * Strings kept in the shared SettingsStore; get returns null when absent.
 */
package app.project.cache

import com.ys.power.strongest.app.SettingsStore

object CacheStore {
    fun put(key: String, value: String) = SettingsStore.put(key, value)

    fun get(key: String): String? = SettingsStore.getString(key)
}
