/*
 * Shows each dialog on a Robolectric activity, reads its texts, taps its buttons and records the
 * callbacks in log. note appends the tag followed by isShowing at the moment of the callback. So
 * "suretrue" means the listener ran while the dialog was still visible, and a later isShowing of
 * false means the dialog closed after it. idle() advances the paused main looper, so posted show
 * work and timed progress can run.
 */
package com.ys.power.strongest.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import app.ui.dialog.clean.AdTipDialog
import app.ui.dialog.clean.CleanProgressDialog
import app.ui.dialog.clean.SpeedUpDialog
import com.ys.power.strongest.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * JUnit makes a new instance for each test, so log starts empty in every test.
     */
    private val log = mutableListOf<String>()

    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The idle before the click lets work posted at show time finish. The idle after it runs the
     * click's effects, including any posted dismiss.
     */
    private fun Dialog.tap(id: Int) { idle(); findViewById<TextView>(id).performClick(); idle() }
    private fun <D : Dialog> D.shown() = apply { show(); idle() }
    /**
     * Joining a Boolean onto a String yields the text "true" or "false".
     */
    private fun note(d: Dialog, s: String) { log += s + d.isShowing }

    @Test
    fun commonDialogShowsTextsAndAnswersBoth() {
        val d = CommonDialog(activity, "标题", "内容", "同意", "取消")
        d.setOnClickAgree(object : CommonDialog.OnClickListen {
            override fun onCancel() { log += "cancel" }
            override fun onAgree() { log += "agree" }
        })
        d.shown()
        assertEquals(listOf("标题", "内容", "同意", "取消"), listOf(R.id.tv_title, R.id.tv_content, R.id.tv_sure, R.id.tv_cancel).map { d.text(it) })
        // Both buttons are tapped on the same dialog, and the log must show agree before cancel.
        d.tap(R.id.tv_sure); d.tap(R.id.tv_cancel)
        assertEquals(listOf("agree", "cancel"), log)
    }

    @Test
    fun deleteFileConfirmCallsBackThenCloses() {
        val d = DeleteFileDialog(activity, 3)
        d.setOnClickAgree(object : DeleteFileDialog.OnClickListen { override fun onClick() = note(d, "sure") })
        d.shown()
        // The count of 3 given to the constructor must appear inside the message.
        assertEquals("您勾选了3个文件，是否确认删除？", d.text(R.id.tv_content))
        d.tap(R.id.tv_sure)
        assertEquals(listOf("suretrue"), log); assertFalse(d.isShowing)
    }

    @Test
    fun deleteUserConfirmCallsBackThenCloses() {
        val d = DeleteUserDialogMR(activity)
        d.setSureListen(object : DeleteUserDialogMR.OnClickListen { override fun onClick() = note(d, "sure") })
        d.shown()
        // The content must embed the app name read from resources.
        assertTrue(d.text(R.id.tv_content).contains(activity.getString(R.string.app_name) + "隐私政策的同意"))
        d.tap(R.id.tv_sure)
        assertEquals(listOf("suretrue"), log); assertFalse(d.isShowing)
    }

    @Test
    fun firstTipClosesItselfWithoutAdAndTellsItsListener() {
        val d = FirstTipDialog(activity)
        d.setDismissListener(object : FirstTipDialog.DismissListener { override fun onDismiss() { log += "dismiss" } })
        d.shown()
        // No button is tapped. Showing the dialog and idling is enough for it to dismiss itself
        // and call its listener.
        assertEquals(listOf("dismiss"), log); assertFalse(d.isShowing)
    }

    @Test
    fun permissionTextsByTypeAndConfirm() {
        // Types 1, 2 and 3 select camera, storage and location text; for type 3 that text is the
        // whole content.
        val texts = (1..3).map { t -> JGQPermissionDialog(activity, t).shown().text(R.id.tv_content) }
        assertTrue(texts[0].contains("相机权限") && texts[1].contains("存储权限") && texts[2] == "需要获取位置权限")
        val d = JGQPermissionDialog(activity, 1)
        d.setOnClickAgree(object : JGQPermissionDialog.OnClickListen { override fun onClick() = note(d, "sure") })
        d.shown().tap(R.id.tv_sure)
        assertEquals(listOf("suretrue"), log); assertFalse(d.isShowing)
    }

    @Test
    fun adTipCloseAndGiveUpGoToListener() {
        // A fresh dialog is built for each button: iv_close must reach onClose and tv_ad_tip_fq
        // must reach onClick. There is no idle after the click, so the dialog is already closed
        // when the click returns.
        for (id in listOf(R.id.iv_close, R.id.tv_ad_tip_fq)) {
            val d = AdTipDialog(activity)
            d.setListener(object : AdTipDialog.AdTipListener {
                override fun onClick() = note(d, "giveup")
                override fun onClose() = note(d, "close")
            })
            d.shown()
            d.findViewById<android.view.View>(id).performClick()
            assertFalse(d.isShowing)
        }
        assertEquals(listOf("closetrue", "giveuptrue"), log)
    }

    @Test
    fun cleanProgressCountsToHundredThenCallsListenerOnce() {
        val d = CleanProgressDialog(activity, 0)
        d.setFinishListener(object : CleanProgressDialog.CleanProgressListener { override fun onFinish() = note(d, "end") })
        d.shown()
        // Six seconds of looper time must be enough to reach 100%. The single log entry shows the
        // listener fired once, while the dialog was still showing.
        idle(6000)
        assertEquals(listOf("endtrue"), log); assertFalse(d.isShowing)
        assertEquals("100%", d.text(R.id.tv_number))
    }

    @Test
    fun speedUpCountsToHundredThenCallsListener() {
        val d = SpeedUpDialog(activity, 0)
        d.setEndListener(object : SpeedUpDialog.SpeedUpListener { override fun onEnd() = note(d, "end") })
        d.shown()
        // Four seconds of looper time are enough here, and the dialog is shut after the listener
        // runs.
        idle(4000)
        assertEquals(listOf("endtrue"), log); assertFalse(d.isShowing)
        assertEquals("100%", d.text(R.id.tv_speedup))
    }
}
