package com.ys.power.strongest.common.web

import android.content.Context
import android.content.Intent
import com.ys.power.strongest.ui.web.WebActivity

object WebViewHelper {
    /** Opens the agreement page named by [key] (a cached link's key) under [title]. */
    fun start(context: Context, key: String, title: String, type: Int) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("url", key)
        intent.putExtra("title", title)
        intent.putExtra("type", type)
        context.startActivity(intent)
    }
}
