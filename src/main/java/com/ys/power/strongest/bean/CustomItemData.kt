package com.ys.power.strongest.bean

import android.graphics.drawable.Drawable

/** A large file or install package: type 1 package, 2 image, 3 video, 4 pdf, 5 zip. */
class CustomItemData(var type: Int, var name: String, var path: String, var drawable: Drawable? = null, var isSelect: Boolean = false)
