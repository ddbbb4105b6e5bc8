/*
 * An update prompt built on MRBaseDialog, whose onCreate calls init to fill in the version line
 * and the release notes and to wire the buttons. The later button only dismisses. The update
 * button hands url to whichever app handles ACTION_VIEW.
 */
package com.ys.power.strongest.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseDialog

/**
 * Offers a newer version: "update" opens [url] in the browser; a must-update hides "later" and can't be dismissed.
 */
class NewVersionDialog(
    activity: Activity,
    private val versionId: String,
    private val body: String,
    private val url: String,
    private val mustUpdate: Boolean
) : MRBaseDialog(activity) {
    override val contentViewId: Int
        get() = R.layout.dialog_new_version

    override fun init() {
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_version).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_body).text = body
        findViewById<View>(R.id.tv_later).visibility = if (mustUpdate) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_later).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_update).setOnClickListener {
            dialogContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            // On a forced update the dialog stays showing after the browser opens, so returning to
            // the app shows it again.
            if (!mustUpdate) dismiss()
        }
    }
}
