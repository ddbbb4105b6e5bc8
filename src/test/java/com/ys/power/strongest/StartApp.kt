/*
 * Runs the whole app in Robolectric from its launcher intent and replays the steps given in the
 * steps system property. Steps are separated by ';' or newlines. The class keeps its own back
 * stack of ActivityControllers. settle builds each activity the app starts, honours CLEAR_TOP,
 * destroys finished ones and resumes the one below. After each step, report prints the foreground
 * screen's visible texts, the top dialog and any new toast. It also saves a PNG of the screen,
 * with any dialog over a dim, to target/start.
 */
package com.ys.power.strongest

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
    /**
     * The last entry is the foreground activity. Only settle and launch change the stack.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * Throws on an empty stack, which is why start checks for an empty stack before calling
     * report.
     */
    private val top get() = stack.last().get()
    /**
     * The last toast already printed, so that each toast is printed only once.
     */
    private var lastToast: Toast? = null
    /**
     * Emptied when the driver is created, so a run holds only its own screenshots.
     */
    private val out = File("target/start").apply { deleteRecursively(); mkdirs() }
    /**
     * Time of the previous report, used for the per-step duration.
     */
    private var tStep = System.nanoTime()

    @Test
    fun start() {
        val t0 = System.nanoTime()
        // Started before launch so the app's first requests reach it. It is stopped after the last
        // step.
        val api = ApiStandIn.start(8088) // the app's API stand-in, at the app's default base URL
        launch()
        report(0, "launch")
        // An unset property gives no steps, so only the launch is reported, as 00.png.
        val steps = System.getProperty("steps", "").split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() }
        for ((i, step) in steps.withIndex()) {
            // Split into at most three parts, so typed text keeps its spaces: "type et_name a b"
            // sets "a b".
            val p = step.split(Regex("\\s+"), limit = 3)
            // back closes a showing dialog first. wait advances the main-looper clock, while sleep
            // waits in real time. battery re-splits the step to allow a fourth part: "battery 80
            // 41.5" sends level 80 of 100, temperature 415 and plugged 0. BatteryHelper reads this
            // sticky broadcast only once, so the step affects it only if it comes before
            // BatteryHelper is first used.
            when (p[0]) {
                "tap" -> view(p[1]).performClick()
                "type" -> (view(p[1]) as EditText).setText(p.getOrElse(2) { "" })
                "back" -> dialog()?.onBackPressed() ?: top.onBackPressed()
                "wait" -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(p[1].toLong()))
                "sleep" -> Thread.sleep(p[1].toLong()) // real time, for work on background threads
                "battery" -> step.split(Regex("\\s+")).let { a -> // as a device sends it: level of 100, tenths of a degree
                    app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, a[1].toInt())
                        .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, (a[2].toFloat() * 10).toInt())
                        .putExtra(BatteryManager.EXTRA_PLUGGED, a.getOrElse(3) { "0" }.toInt()))
                }
                "app" -> shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                    // The label part is required, because p[2] is read without a default.
                    packageName = p[1]
                    // The flags stay 0, so getAppList, which drops FLAG_SYSTEM apps, lists the
                    // package under this label.
                    applicationInfo = ApplicationInfo().apply { packageName = p[1]; nonLocalizedLabel = p[2] }
                })
                "link" -> (view(p[1]) as TextView).let { v -> // the ClickableSpan that covers the text
                    val s = v.text as Spanned
                    // Only the first occurrence of the text is used. A text that is not present
                    // fails with IllegalArgumentException.
                    val at = s.indexOf(p[2]).also { require(it >= 0) { "no '${p[2]}' in ${p[1]}" } }
                    // single() fails unless exactly one ClickableSpan covers the whole text, so
                    // ambiguous or partial spans fail before onClick runs.
                    s.getSpans(at, at + p[2].length, ClickableSpan::class.java)
                        .single { s.getSpanStart(it) <= at && s.getSpanEnd(it) >= at + p[2].length }.onClick(v)
                }
                "launch" -> launch()
                else -> error("unknown step '$step' (tap <id> | type <id> <text> | back | wait <ms> | sleep <ms> | battery <level> <°C> [plugged] | app <package> <label> | link <id> <text> | launch)")
            }
            // Every step is followed by settle, so started and finished activities are applied
            // before anything is read.
            settle()
            if (stack.isEmpty()) {
                println("=== [${i + 1}] $step -> app finished")
                // An emptied stack ends the run unless the next step is launch. report is skipped
                // here because top would throw.
                if (steps.getOrNull(i + 1) == "launch") continue else break
            }
            report(i + 1, step)
        }
        api.stop()
        println("=== done in ${(System.nanoTime() - t0) / 1_000_000} ms; screenshots in ${out.absolutePath}")
    }

    /** Starts the app from its launcher intent, as the home screen does; what it stored stays. */
    private fun launch() {
        // The !! fails for a package without a launcher activity. FLAG_ACTIVITY_NEW_TASK is needed
        // to start an activity from the application context. Only the intent is recorded at this
        // point; settle builds the activity.
        app.startActivity(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        settle()
    }

    /** Run due main-looper work, follow started activities, drop finished ones. */
    private fun settle() {
        // Runs pending main-looper work first, so any activities it starts are recorded before the
        // loop below.
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            // Takes the started intents in order until none are left. Each new activity's own work
            // may add more.
            val intent = shadowOf(app).nextStartedActivity ?: break
            // Explicit intents name their class. Implicit ones are resolved through the package
            // manager.
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            // Anything that cannot load as an Activity class, such as an intent nothing in the app
            // handles, is printed and skipped.
            val cls = name?.let { runCatching { Class.forName(it).asSubclass(Activity::class.java) }.getOrNull() }
            if (cls == null) { println("  (not followed: $intent)"); continue }
            // FLAG_ACTIVITY_CLEAR_TOP: an instance of the class in the stack finishes, with all above it.
            val at = if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) stack.indexOfFirst { it.get().javaClass == cls } else -1
            // The matched instance is finished too and then rebuilt. With stack [Main, A, B] and
            // CLEAR_TOP to Main, all three finish and a new Main is pushed, as happens after
            // handleBack.
            if (at >= 0) stack.subList(at, stack.size).forEach { it.get().finish() }
            // The previous top is paused and stopped before setup() creates, starts and resumes
            // the new one.
            stack.lastOrNull()?.pause()?.stop()
            stack += Robolectric.buildActivity(cls, intent).setup()
            // Lets the new activity's startup work run, which may start further activities for
            // this loop.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Walks a reversed copy, top first, so removing entries is safe and the top is handled
        // before those below it.
        for (c in stack.toList().asReversed()) if (c.get().isFinishing) {
            val wasTop = c === stack.last()
            // Only the top is still resumed; the others were stopped when they were covered.
            if (wasTop) c.pause().stop()
            c.destroy(); stack.remove(c)
            // The activity now on top restarts and resumes, as when the user returns to it.
            if (wasTop && stack.isNotEmpty()) stack.last().restart().resume()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The latest shown dialog of the foreground activity. */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && owner(it.context) === top }

    /**
     * Unwraps ContextWrapper layers, such as a dialog's themed context, until an Activity is
     * found. Returns null if there is none.
     */
    private fun owner(c: Context?): Activity? = c as? Activity ?: (c as? ContextWrapper)?.baseContext?.let { owner(it) }

    private fun view(name: String): View {
        // getIdentifier returns 0 for an unknown name, which the next line turns into an error.
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        require(id != 0) { "no id '$name' in ${app.packageName}" }
        // The dialog is searched first, so its view wins over a view with the same id behind it.
        val v = dialog()?.findViewById<View>(id) ?: top.findViewById<View>(id) ?: error("id/$name not on screen")
        // A hidden view is still returned, so tap and type act on it after this warning.
        if (!v.isShown) println("  (warning: $name is not shown)")
        return v
    }

    /**
     * Only shown views count. WebView is tested before ViewGroup because it is one, and it yields
     * its last loaded URL instead of its children. A TextView with no text shows its hint as
     * "(hint) …", and other leaf views yield nothing.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is WebView -> listOf("${name(v) ?: "WebView"}: ${shadowOf(v).lastLoadedUrl}")
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> {
            val t = if (v.text.isNullOrEmpty()) v.hint?.let { "(hint) $it" } else v.text
            if (t.isNullOrEmpty()) emptyList() else listOf("${name(v) ?: v.javaClass.simpleName}: $t")
        }
        else -> emptyList()
    }

    /**
     * An id with no resource entry, such as a generated one, gives null through runCatching.
     */
    private fun name(v: View) = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null

    private fun report(i: Int, step: String) {
        // The time counts from the previous report, so it covers the step and its settle.
        println("=== [$i] $step -> ${top.javaClass.name}  (+${(System.nanoTime() - tStep) / 1_000_000} ms)")
        texts(top.window.decorView).forEach { println("  $it") }
        dialog()?.let { d -> println("  dialog ${d.javaClass.name}:"); texts(d.window!!.decorView).forEach { println("    $it") } }
        // Compared by identity with the toast printed last, so an old toast is not repeated after
        // steps that show none.
        ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let { lastToast = it; println("  toast: ${ShadowToast.getTextOfLatestToast()}") }
        val root = top.window.decorView
        // The bitmap matches the decor view's size. NATIVE graphics mode makes draw produce real
        // pixels.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        root.draw(c)
        dialog()?.window?.decorView?.let { d ->
            c.drawColor(0x99000000.toInt())
            c.translate((bmp.width - d.width) / 2f, (bmp.height - d.height) / 2f)
            d.draw(c)
        }
        // Files are named by step number: "00.png" for the launch, "03.png" for step 3.
        File(out, "%02d.png".format(i)).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        tStep = System.nanoTime()
    }
}
