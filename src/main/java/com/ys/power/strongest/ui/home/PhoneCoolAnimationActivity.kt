/*
 * Shows a phone-cooling screen with back navigation blocked, then after a delay hands off to
 * FinishActivity and closes itself.
 */
package com.ys.power.strongest.ui.home

import android.os.Bundle
import android.os.Handler
import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseActivity
import kotlinx.android.synthetic.main.phone_cool_animation_activity.*
import org.jetbrains.anko.startActivity
import vendor.sdk.core.support.ad.AdHelper
import vendor.sdk.core.support.ui.TopBarUtils

class PhoneCoolAnimationActivity : MRBaseActivity() {


    /**
     * Read from the launching intent in initView, defaulting to false when the extra is absent,
     * and passed unchanged to FinishActivity.
     */
    var ifFromGuidePage = false
    private val handler = Handler()

    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text = "手机降温中"
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
    }

    override fun initData() {
        TopBarUtils.adjustTopBar(this, rl_top)
        // The 3000 ms delay is posted on this handler so onDestroy can cancel it; the hand-off
        // runs inside AdHelper.execute's callback.
        handler.postDelayed({
            AdHelper.execute(this) {

                startActivity<FinishActivity>(
                        "from_statu" to 10,
                        "ifFromGuidePage" to ifFromGuidePage
                )
                // Finishing removes this screen so that returning from FinishActivity does not
                // land here again.
                finish()
            }

        }, 3000)
    }

    override fun setLayoutId(): Int = R.layout.phone_cool_animation_activity

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending post keeps it from opening the result after this screen is gone.
        handler.removeCallbacksAndMessages(null)
    }


}
