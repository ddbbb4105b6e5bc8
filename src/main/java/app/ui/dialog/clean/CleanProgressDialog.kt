/*
 * Once the base dialog calls init, a five-second animation runs a BigDecimal value from 0 to 100.
 * Each frame rounds that value to a whole percent, which is shown in a circular progress view and
 * in a percent label. When the animation ends, the finish listener is told first and the dialog
 * then dismisses itself. The custom evaluator does a linear interpolation between the BigDecimal
 * bounds, while the accelerate-decelerate interpolator shapes the fraction it is given. Enter and
 * exit animations are turned off.
 */
package app.ui.dialog.clean

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.appcompat.widget.AppCompatTextView

import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseDialog
import com.ys.power.strongest.view.CircularProgressView

import java.math.BigDecimal

class CleanProgressDialog(context: Context, private var mode: Int) : MRBaseDialog(context) {
    /**
     * This is read only when the animation ends, so it must be set within the five seconds to be
     * notified.
     */
    var onFinishListener: CleanProgressListener? = null
    private var animator: ValueAnimator? = null

    override val contentViewId: Int get() = R.layout.clean_progress

    override fun init() {
        startProgressAnimation()
    }

    override fun getDimAmount(): Float = 0.8f

    private fun startProgressAnimation() {
        // 创建渐变动画
        animator = ValueAnimator.ofObject(
            BigDecimalEvaluator(),
            BigDecimal(0),
            BigDecimal(100)
        ).apply {
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()

            // 添加更新监听器
            addUpdateListener {
                updateProgressText(it)
            }

            // 添加完成监听器
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onFinishListener?.onFinish()
                    dismiss()
                }
            })

            start()
        }
    }

    // 获取动画
    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    private fun updateProgressText(animation: ValueAnimator) {
        val value = animation.animatedValue as BigDecimal
        // Half-up rounding turns 49.5 into 50 and 49.49 into 49. The label always lands exactly on
        // 100%.
        val percent = value.setScale(0, BigDecimal.ROUND_HALF_UP).toInt()

        findViewById<CircularProgressView>(R.id.circular_progress).setProgress(percent)
        findViewById<AppCompatTextView>(R.id.tv_number).text = "${percent}%"
    }

    fun setFinishListener(listener: CleanProgressListener) {
        this.onFinishListener = listener
    }


    // BigDecimal动画估值器
    class BigDecimalEvaluator : TypeEvaluator<BigDecimal?> {
        override fun evaluate(
            fraction: Float,
            startValue: BigDecimal?,
            endValue: BigDecimal?
        ): BigDecimal? {
            // Computes (end − start) × fraction + start. For example, fraction 0.25 gives 100 ×
            // 0.25 + 0 = 25. Because BigDecimal(double) keeps the float's exact binary value, the
            // result can carry long decimal tails, which updateProgressText removes by rounding.
            val difference = endValue!!.subtract(startValue)
            return difference.multiply(BigDecimal(fraction.toDouble()))
                .add(startValue)
        }
    }

    interface CleanProgressListener {
        fun onFinish()
    }
}
