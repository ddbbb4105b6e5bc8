/*
 * Passes the version name lookup through to AppUtils.
 */
package com.ys.power.strongest.util

import com.ys.power.strongest.utils.AppUtils

object AppInfoUtil {
    fun getVersionName() = AppUtils.getVersionName()
}
