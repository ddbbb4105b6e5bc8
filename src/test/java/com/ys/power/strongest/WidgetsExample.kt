/*
 * Renders each list adapter with sample rows, and each dialog, on one bare AppCompatActivity. It
 * prints visible texts and saves PNGs to target/widgets. The Choreographer is paused and the clock
 * is stepped in 10 ms slices, so dialog animations are captured at the times passed to dialog().
 */
package com.ys.power.strongest

import android.app.Dialog
import android.graphics.*
import android.os.Looper
import android.view.*
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.clean.AdTipDialog
import app.ui.dialog.clean.CleanProgressDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ys.power.strongest.adapter.*
import com.ys.power.strongest.bean.*
import com.ys.power.strongest.dialog.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/** Not a test: the README's example, each list adapter's rows and each dialog, printed and drawn to target/widgets/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetsExample {
    /**
     * The output folder is emptied on every run.
     */
    private val out = File("target/widgets").apply { deleteRecursively(); mkdirs() }
    /**
     * A bare AppCompatActivity, created and resumed, hosts every list and dialog.
     */
    private val act = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Advances the clock in 10 ms slices so frames and animators step through. idle(100) is ten
     * slices, and a remainder under 10 ms is dropped.
     */
    private fun idle(ms: Long) = repeat((ms / 10).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }
    /**
     * i = 0 picks mipmap im_shard_item1, so the rows below use icons 1 to 4.
     */
    private fun icon(i: Int) = ContextCompat.getDrawable(act, act.resources.getIdentifier("im_shard_item${i + 1}", "mipmap", act.packageName))

    @Test
    fun show() {
        ShadowChoreographer.setPaused(true) // frames follow the clock (else animators end on the first idle)
        // Each rows call replaces the activity's content with a fresh RecyclerView.
        rows("AdCleanAdapter", AdCleanAdapter(act), listOf(AdCleanBean("开屏广告", true), AdCleanBean("弹窗广告")))
        rows("ShardCleanAdapter", ShardCleanAdapter(act), listOf("应用缓存", "卸载残留", "空文件夹", "日志文件").mapIndexed { i, s -> ShardCleanBean(s, icon(i), i % 2 == 0) })
        rows("WxCleanAdapter", WxCleanAdapter(act), listOf("聊天图片", "聊天视频", "语音文件").mapIndexed { i, s -> WxCleanBean(s, icon(i), i == 0) })
        rows("WeixinScanAdapter", WeixinScanAdapter(act), listOf("垃圾文件", "缓存文件", "朋友圈").mapIndexed { i, s -> BatteryProtectBean(s, i == 0).apply { scan = i == 1 } })
        // One row with an icon, then five without. isSelect is true for i 0 and 3, and id 1
        // appears twice.
        rows("LargeFileAndInstallPackageAdapter", LargeFileAndInstallPackageAdapter(act, 0), listOf(
            CustomItemData(1, "有图标.apk", "/no/a.apk", icon(0))) + listOf("无图标.apk", "a.jpg", "b.mp4", "c.pdf", "d.zip").mapIndexed { i, s ->
            CustomItemData(i + 1, s, "/no/$s", isSelect = i % 3 == 0) })
        dialog("CommonDialog", CommonDialog(act, "温馨提示", "确定要清理所选内容吗？", "确定", "取消"))
        dialog("DeleteFileDialog", DeleteFileDialog(act, 3))
        dialog("FirstTipDialog", FirstTipDialog(act).apply { setDismissListener(object : FirstTipDialog.DismissListener { override fun onDismiss() = println("  (onDismiss)") }) })
        // One PNG for each type, 1 to 3.
        for (t in 1..3) dialog("JGQPermissionDialog-$t", JGQPermissionDialog(act, t))
        dialog("AdTipDialog", AdTipDialog(act))
        // Waits of 2500, 2400 and 600 ms give shots at 2500, 4900 and 5500 ms.
        dialog("CleanProgressDialog", CleanProgressDialog(act, 0).apply {
            setFinishListener(object : CleanProgressDialog.CleanProgressListener { override fun onFinish() = println("  (onFinish)") }) }, 2500, 2400, 600)
        println("=== PNGs in ${out.absolutePath}")
    }

    private fun <T> rows(name: String, a: BaseQuickAdapter<T, *>, items: List<T>) {
        val rv = RecyclerView(act).apply { layoutManager = LinearLayoutManager(act); adapter = a }
        act.setContentView(rv)
        a.setList(items)
        idle(100); Thread.sleep(300); idle(100) // Glide works off the main thread
        println("=== $name")
        // findViewHolderForAdapterPosition is null for rows that are not laid out, so every item
        // must fit on the 640 dp screen.
        items.indices.forEach { println("  row $it: " + texts(rv.findViewHolderForAdapterPosition(it)!!.itemView).joinToString(" | ")) }
        shot(name, null)
    }

    /**
     * By default there is one 100 ms wait and one shot named just name.
     */
    private fun dialog(name: String, d: Dialog, vararg waits: Long = longArrayOf(100)) {
        d.show()
        var t = 0L
        for (w in waits) { idle(w); t += w
            // With several waits the name carries the elapsed time, for example
            // CleanProgressDialog-4900ms.
            val n = if (waits.size > 1) "$name-${t}ms" else name
            // "(closed)" marks a dialog that dismissed itself during the wait.
            println("=== $n${if (d.isShowing) "" else " (closed)"}: " + texts(d.window!!.decorView).joinToString(" | "))
            shot(n, d)
        }
        // Dismissed here if still open, then idled so the next dialog starts without leftovers.
        if (d.isShowing) d.dismiss()
        idle(100)
    }

    /** Visible texts, and other visible views by [id]. */
    private fun texts(v: View): List<String> = when {
        // Only the view's own visibility flag is checked, but an invisible group hides all its
        // children.
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && !v.text.isNullOrEmpty() -> listOf(v.text.toString())
        // A TextView with empty text falls through to here. A view with an id shows as [entry
        // name], or [?] when the id has no resource name.
        v.id > 0 -> listOf("[" + runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?") + "]")
        else -> emptyList()
    }

    private fun shot(name: String, d: Dialog?) {
        val root = act.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp).apply { root.draw(this) }
        // Same composition as StartApp.report: a dim, then the dialog centred on top.
        d?.window?.decorView?.let { c.drawColor(0x99000000.toInt()); c.translate((bmp.width - it.width) / 2f, (bmp.height - it.height) / 2f); it.draw(c) }
        File(out, "$name.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
