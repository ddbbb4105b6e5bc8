/*
 * Both calls use the shared SettingsStore; put with null deletes the key.
 */
package app.shared.common.support.util

import com.ys.power.strongest.app.SettingsStore

object AgreementConfig {
    fun put(key: String, value: String?) = SettingsStore.put(key, value)

    fun isFirstInstall(key: String, default: Boolean): Boolean = SettingsStore.getBoolean(key, default)
}
