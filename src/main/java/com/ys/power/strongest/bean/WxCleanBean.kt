/*
 * A label, an optional icon, and a completion flag that starts false.
 */
package com.ys.power.strongest.bean

import android.graphics.drawable.Drawable

class WxCleanBean(var label: String, var icon: Drawable?, var isComplete: Boolean = false)
