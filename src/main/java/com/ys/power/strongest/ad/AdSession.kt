package com.ys.power.strongest.ad

import com.ys.power.strongest.app.SettingsStore

/**
 * The switch telling whether the ad SDK may be called: on once the user agrees to the privacy terms,
 * off after the agreement is revoked or the account unregistered. Kept in the settings store.
 */
object AdSession {
    private const val KEY = "ad_enabled"

    fun setEnabled(enabled: Boolean) = SettingsStore.put(KEY, enabled)

    fun isEnabled(): Boolean = SettingsStore.getBoolean(KEY)
}
