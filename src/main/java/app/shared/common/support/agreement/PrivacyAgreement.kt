package app.shared.common.support.agreement

import com.ys.power.strongest.app.SettingsStore

// Whether the user has agreed to the privacy terms on the splash screen.
object PrivacyAgreement {
    private const val KEY = "privacy_agreed"

    fun isAgreed(): Boolean = SettingsStore.getBoolean(KEY)

    fun setAgreed(agreed: Boolean) = SettingsStore.put(KEY, agreed)
}
