package com.ys.power.strongest.utils

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtil {
    // The channel is the manifest's UMENG_CHANNEL meta-data; "" when it has none.
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: ""
}
