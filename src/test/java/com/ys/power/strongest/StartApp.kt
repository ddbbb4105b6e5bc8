package com.ys.power.strongest

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.api.ApiStandIn
import java.io.File
import java.time.Duration

/** Not a test: the app's start, a driver. mvn test -Dtest=StartApp -Dsteps="tap tv_title;type et_name 张三;tap btn_ok;wait 2000;back" */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val top get() = stack.last().get()
    private var lastToast: Toast? = null
    private val out = File("target/start").apply { deleteRecursively(); mkdirs() }
    private var tStep = System.nanoTime()

    @Test
    fun start() {
        val t0 = System.nanoTime()
        val api = ApiStandIn.start(8088) // the app's API stand-in, at the app's default base URL
        app.startActivity(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        settle()
        report(0, "launch")
        val steps = System.getProperty("steps", "").split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() }
        for ((i, step) in steps.withIndex()) {
            val p = step.split(Regex("\\s+"), limit = 3)
            when (p[0]) {
                "tap" -> view(p[1]).performClick()
                "type" -> (view(p[1]) as EditText).setText(p.getOrElse(2) { "" })
                "back" -> dialog()?.onBackPressed() ?: top.onBackPressed()
                "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(p[1].toLong()))
                "sleep" -> Thread.sleep(p[1].toLong()) // real time, for work on background threads
                else -> error("unknown step '$step' (tap <id> | type <id> <text> | back | wait <ms> | sleep <ms>)")
            }
            settle()
            if (stack.isEmpty()) { println("=== [${i + 1}] $step -> app finished"); break }
            report(i + 1, step)
        }
        api.stop()
        println("=== done in ${(System.nanoTime() - t0) / 1_000_000} ms; screenshots in ${out.absolutePath}")
    }

    /** Run due main-looper work, follow started activities, drop finished ones. */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            val cls = name?.let { runCatching { Class.forName(it).asSubclass(Activity::class.java) }.getOrNull() }
            if (cls == null) { println("  (not followed: $intent)"); continue }
            stack.lastOrNull()?.pause()?.stop()
            stack += Robolectric.buildActivity(cls, intent).setup()
            shadowOf(Looper.getMainLooper()).idle()
        }
        for (c in stack.toList().asReversed()) if (c.get().isFinishing) {
            val wasTop = c === stack.last()
            if (wasTop) c.pause().stop()
            c.destroy(); stack.remove(c)
            if (wasTop && stack.isNotEmpty()) stack.last().restart().resume()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun view(name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        require(id != 0) { "no id '$name' in ${app.packageName}" }
        val v = dialog()?.findViewById<View>(id) ?: top.findViewById<View>(id) ?: error("id/$name not on screen")
        if (!v.isShown) println("  (warning: $name is not shown)")
        return v
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> {
            val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            val t = if (v.text.isNullOrEmpty()) v.hint?.let { "(hint) $it" } else v.text
            if (t.isNullOrEmpty()) emptyList() else listOf("${id ?: v.javaClass.simpleName}: $t")
        }
        else -> emptyList()
    }

    private fun report(i: Int, step: String) {
        println("=== [$i] $step -> ${top.javaClass.name}  (+${(System.nanoTime() - tStep) / 1_000_000} ms)")
        texts(top.window.decorView).forEach { println("  $it") }
        dialog()?.let { d -> println("  dialog ${d.javaClass.name}:"); texts(d.window!!.decorView).forEach { println("    $it") } }
        ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let { lastToast = it; println("  toast: ${ShadowToast.getTextOfLatestToast()}") }
        val root = top.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        root.draw(c)
        dialog()?.window?.decorView?.let { d ->
            c.drawColor(0x99000000.toInt())
            c.translate((bmp.width - d.width) / 2f, (bmp.height - d.height) / 2f)
            d.draw(c)
        }
        File(out, "%02d.png".format(i)).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        tStep = System.nanoTime()
    }
}
