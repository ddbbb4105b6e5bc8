/*
 * Shows a dialog with a dim amount of 1.0. When the base dialog calls init, it sets up the number
 * animating text view with a 3000 ms duration, a range from "0" to "100" and a "%" postfix. When
 * that view reports its end, the optional end listener is told and the dialog dismisses itself.
 */
package app.ui.dialog.clean

import android.animation.AnimatorSet
import android.content.Context

import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseDialog
import com.ys.power.strongest.view.NumberAnimTextView

class SpeedUpDialog(context: Context, private var mode: Int) : MRBaseDialog(context) {
    var onEndListener: SpeedUpListener? = null

    override val contentViewId: Int get() {
        return R.layout.sjjs_dialog
    }

    override fun getDimAmount(): Float {
        return 1.0f
    }

    fun setEndListener(listener: SpeedUpListener) {
        onEndListener = listener
    }

    override fun init() {
        findViewById<NumberAnimTextView>(R.id.tv_speedup).apply {
            setDuration(3000L)
            setRange("0", "100")
            setPostfixString("%")
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            setOnEndListener {
                notifyEnd()
            }
        }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    private fun notifyEnd() {
        onEndListener?.onEnd()
        dismiss()
    }

    interface SpeedUpListener {
        fun onEnd()
    }
}
