/*
 * Gets the channel name from the utils package's ChannelUtil.
 */
package com.ys.power.strongest.util

import android.content.Context

object ChannelUtil {
    fun getChannelName(context: Context): String = com.ys.power.strongest.utils.ChannelUtil.getChannel(context)
}
