package com.ys.power.strongest.util

object VersionUtil {
    /** True when [remote] is newer than [current]: dotted parts compared as numbers, a missing part counts as 0. */
    @JvmStatic
    fun isNewer(current: String, remote: String): Boolean {
        val now = current.split(".")
        val other = remote.split(".")
        for (i in 0 until maxOf(now.size, other.size)) {
            val a = now.getOrNull(i)?.toIntOrNull() ?: 0
            val b = other.getOrNull(i)?.toIntOrNull() ?: 0
            if (a != b) return b > a
        }
        return false
    }
}
