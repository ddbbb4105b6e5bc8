/*
 * Shows a four-second progress animation from 0 to 100 percent next to an animated percentage
 * label, attaches an ad container and loads an ad, then opens SjjsSecondActivity and closes
 * itself. initView sets up the views and calls start; the animator's update listener calls
 * toFinish once the bar reaches 100, and toFinish forwards the ifFromGuidePage flag. A back press
 * cancels the animator, disposes any timer subscription and releases the ad session before
 * finishing.
 */
package com.ys.power.strongest.ui.home

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.common.core.support.ad.AdHelper
import app.common.core.support.anim.evaluator.BigDecimalEvaluator
import app.common.core.support.helper.BackClickHelper
import app.common.core.support.helper.SpUtil
import app.common.core.support.helper.WasteHelper
import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.android.synthetic.main.activity_sjjs_first.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class SjjsFirstActivity : MRBaseActivity() {
    var ifFromGuidePage = false
    private var mdDisposable: io.reactivex.disposables.Disposable? = null
    private var isFinish = false
    private var speedup = 0

    override fun setLayoutId(): Int {
        return R.layout.activity_sjjs_first
    }

    override fun initData() {}
    override fun initView(savedInstanceState: Bundle?) {
        WasteHelper.bind(this, rl_waste)
        WasteHelper.setFlag(this, false)
        // Read from the launching intent so it can be passed unchanged to the next page in
        // toFinish.
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        // A missing key counts as a first install, so the back button stays hidden until the flag
        // is stored as false.
        if (SpUtil.getBoolean("isFirstInstallApp", true)) {
            im_back.visibility = View.GONE
        } else {
            im_back.visibility = View.VISIBLE
        }
        BackClickHelper.setBackListener(rl_waste, object : BackClickHelper.OnBackClickListener {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        // nextInt(9) yields 0 to 8, so speedup falls between 3 and 11.
        speedup = Random.nextInt(9) + 3
        tv_speedup.setDuration(4000)
        tv_speedup.setRange("0", "100")
        tv_speedup.setPostfixString("%")
        start()
        AdHelper.attach(this, fl_g_a)
        // The one-second delay lets the ad container attached above be in place before the load
        // starts.
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            AdHelper.loadAd(this@SjjsFirstActivity) { }
        }
    }

    private var animator: ValueAnimator? = null
    /**
     * One-shot guard: the listener keeps firing after the bar hits 100, and only the first of
     * those frames may navigate.
     */
    private var isStartLoadGG = true
    private fun start() {

        animator =
            ValueAnimator.ofObject(BigDecimalEvaluator(), BigDecimal(0), BigDecimal(100))
        animator?.duration = 4000
        animator?.interpolator = AccelerateDecelerateInterpolator()
        animator?.addUpdateListener { valueAnimator ->
            val currentValue = valueAnimator.animatedValue as BigDecimal
            // Rounding half up turns 99.5 into 100, so the bar can report 100 a frame before the
            // animation's final value.
            val rounded = currentValue.setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
            pb_progress.progress = rounded

            // Leave the page only once, when the progress bar first reaches 100
            if (pb_progress.progress >= 100 && isStartLoadGG) {
                isStartLoadGG = false
                toFinish()
            }
        }
        animator?.start()


    }

    override fun onPause() {
        super.onPause()

    }

    private fun toFinish() {

        runOnUiThread {
            // Navigation and finish run inside the callback handed to AdHelper.runOnUi rather than
            // directly.
            AdHelper.runOnUi(this) {
                startActivity<SjjsSecondActivity>("ifFromGuidePage" to ifFromGuidePage)
                isFinish = false
                finish()
            }

        }

    }


    /**
     * Stops the animation, the timer and the ad session, then closes this page.
     */
    override fun onBackPressed() {
        if (!isFinish) {
            animator?.cancel()

            mdDisposable?.dispose()
            AdHelper.release(this)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps the update listener from opening the next page after this one is gone.
        animator?.cancel()
    }


    private fun startTest(){

        // Emits four ticks one second apart after a one-second delay, then calls toFinish on
        // completion; the disposable is kept so onBackPressed can stop it.
        mdDisposable = Flowable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .doOnComplete { toFinish() }
            .subscribe()


    }
}
