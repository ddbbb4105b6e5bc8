/*
 * Shows a speed-up screen with a native ad, a random percentage and a six-second countdown on the
 * commit button. When the countdown ends, or the bottom area is tapped, showDialog opens a
 * SpeedUpDialog. The dialog's end listener calls toFinish, which shows an interstitial; its
 * callback starts FinishActivity and closes this screen. The bottom click and onDestroy both
 * cancel the shared countDownTimer, so its onFinish cannot open the dialog again.
 */
package com.ys.power.strongest.ui.home

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.dialog.clean.ad.AdHelper
import app.ui.dialog.clean.SpeedUpDialog
import app.ui.dialog.clean.utils.ClickUtils
import app.ui.dialog.clean.utils.SpUtils
import app.ui.dialog.clean.utils.StatusBarUtils
import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseActivity
import org.jetbrains.anko.startActivity

class SjjsSecondActivity : MRBaseActivity() {
    /**
     * Read from the intent in initView and passed on unchanged to FinishActivity.
     */
    var ifFromGuidePage = false

    private var countDownTimer: CountDownTimer?=null
    /**
     * Checked by onBackPressed; toFinish sets it false just before finish().
     */
    private var isStartLoadGG:Boolean=false
    /**
     * Set by AdHelper.randomInt(11,39), shown in tv_number and sent to FinishActivity as the
     * "number" string.
     */
    private var speedup=0

    override fun onBackPressed() {
        // Back never reaches super; while isStartLoadGG is false, leaving goes through
        // AdHelper.backWithAd instead.
        if(!isStartLoadGG){
            AdHelper.backWithAd(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startCountdown()
    }

    // Counts down six seconds, then starts the speed-up on its own
    private fun startCountdown() {
        countDownTimer = object : CountDownTimer(6000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
          // Integer division truncates, so about 5990 ms left shows "5S". Any tick with under 1000
          // ms left gives 0, and the early return leaves the previous text in place.
          val seconds= (millisUntilFinished/1000).toInt()

                if (seconds == 0) {
                    return
                }
                findViewById<TextView>(R.id.tv_commit).text = "立即提速(" + seconds + "S)"
            }

            override fun onFinish() {
                showDialog()
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            // Stops a pending onFinish from calling showDialog after the activity is gone.
            countDownTimer!!.cancel()
        }
    }
    override fun setLayoutId(): Int {
    return R.layout.activity_sjjs_second
    }

    override fun initView(savedInstanceState: Bundle?) {

        SpUtils.put("isFirst", true)

        val rl_waste = findViewById<RelativeLayout>(R.id.rl_waste)
        StatusBarUtils.setPaddingTop(this, rl_waste)

        val adContainer = findViewById<FrameLayout>(R.id.fl_g_a)

        AdHelper.loadNativeAd(this,adContainer)
        StatusBarUtils.setDarkMode(this, false)
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)

        // The back arrow stays hidden while "isFirstInstallApp" is missing or true, since the
        // default is true.
        if (SpUtils.getBoolean("isFirstInstallApp", true)) {
            findViewById<ImageView>(R.id.im_back).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.im_back).visibility = View.VISIBLE
        }
        // The whole top bar routes to onBackPressed, so a tap takes the same ad path as the Back
        // key.
        ClickUtils.setOnNoRepeatClickListener(rl_waste, object : ClickUtils.OnNoRepeatClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        speedup = AdHelper.randomInt(11,39)
        findViewById<TextView>(R.id.tv_number).text = "本次预计可提速：" + speedup + "%"
        val ll_bottom_info = findViewById<LinearLayout>(R.id.ll_bottom_info)

        ClickUtils.setOnNoRepeatClickListener(ll_bottom_info, object : ClickUtils.OnNoRepeatClickListener {
            override fun onClick() {
                // Cancelling first keeps the timer's onFinish from opening a second dialog.
                if (countDownTimer != null) {
                    countDownTimer!!.cancel()
                }
                showDialog()
            }
        })
    }

    override fun initData() {

    }

    fun showDialog(){


        findViewById<TextView>(R.id.tv_commit).text="提速中"
        val speedUpDialog = SpeedUpDialog(this, 0)
        speedUpDialog.setEndListener(object : SpeedUpDialog.SpeedUpListener {
            override fun onEnd() {
                toFinish()
            }
        })

        speedUpDialog.show()


    }
    private fun toFinish() {
        AdHelper.showInterstitial(this) {
            // FinishActivity is started only from the interstitial callback, and this screen then
            // finishes, so Back from there does not return here.
            startActivity<FinishActivity>(
                "from_statu" to 5,
                "ifFromGuidePage" to ifFromGuidePage,
                "number" to speedup.toString()
            )
            isStartLoadGG = false
            finish()
        }
    }
    override fun onPause() {
        super.onPause()


    }


}
