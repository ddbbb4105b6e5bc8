/*
 * Reports the device maker as Build.MANUFACTURER gives it.
 */
package com.ys.power.strongest.util

import android.os.Build

object DeviceUtil {
    fun getManufacturer(): String = Build.MANUFACTURER
}
