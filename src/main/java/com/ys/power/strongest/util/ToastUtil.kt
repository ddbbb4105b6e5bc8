/*
 * Shows a short toast with the application context, so no activity is needed.
 */
package com.ys.power.strongest.util

import android.widget.Toast
import com.ys.power.strongest.app.MRAthoughtApplication

object ToastUtil {
    fun show(message: String) = Toast.makeText(MRAthoughtApplication.getInstance(), message, Toast.LENGTH_SHORT).show()
}
