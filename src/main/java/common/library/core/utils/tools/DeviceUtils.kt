/*
 * Reads the device's ANDROID_ID through the application's content resolver, and returns an empty
 * string when it is null.
 */
package common.library.core.utils.tools

import android.provider.Settings
import com.ys.power.strongest.app.MRAthoughtApplication

object DeviceUtils {
    fun deviceId(): String =
        Settings.Secure.getString(MRAthoughtApplication.getInstance().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
