/*
 * Forwards to the app's own ChannelUtil.getChannel with the same context.
 */
package app.shared.common.support.util

import android.content.Context

object ChannelUtil {
    fun getChannel(context: Context): String = com.ys.power.strongest.utils.ChannelUtil.getChannel(context)
}
