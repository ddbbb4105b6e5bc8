/*
 * Reads versionName from the app's own package info, and returns an empty string when it is null.
 */
package com.ys.power.strongest.utils

import com.ys.power.strongest.app.MRAthoughtApplication

object AppUtils {
    fun getVersionName(): String {
        val app = MRAthoughtApplication.getInstance()
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    }
}
