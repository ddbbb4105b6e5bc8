/*
 * Returns the app's version name through AppUtils.
 */
package common.library.core.utils.tools

import com.ys.power.strongest.utils.AppUtils

object AppInfo {
    fun versionName() = AppUtils.getVersionName()
}
