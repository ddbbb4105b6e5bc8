package com.ys.power.strongest.common

import android.os.SystemClock
import android.view.View

/** Runs [block] on a click, but at most once per 500 ms, so a fast double tap acts once. */
fun View?.singleClick(block: () -> Unit) {
    var last = -500L
    this?.setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= 500) {
            last = now
            block()
        }
    }
}
