/*
 * Runs a timed overcharge-protection screen: four check items start unchecked, a countdown timer
 * marks them complete one by one, and when it ends an ad call leads on to FinishActivity. initView
 * reads the guide flag, wires the back button and schedules the entry ad; initData fills the list
 * and starts the timer; onDestroy cancels it.
 */
package com.ys.power.strongest.ui.home

import android.os.Bundle
import android.os.CountDownTimer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ys.power.strongest.R
import com.ys.power.strongest.adapter.BatteryProtectAdapter
import com.ys.power.strongest.bean.BatteryProtectBean
import com.ys.power.strongest.ui.base.MRBaseActivity
import common.lib.base.core.ext.ad
import common.lib.base.core.ext.adOnBack
import common.lib.base.core.ext.adOnEnter
import common.lib.base.core.utils.DuplicateClickHelper
import common.lib.base.core.utils.TopBarHelper
import kotlinx.android.synthetic.main.overcharge_protect_activity.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class OverchargeProtectActivity : MRBaseActivity() {

    var ifFromGuidePage = false
    private var cdTimer: CountDownTimer? = null


    override fun onBackPressed() {
        adOnBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending onFinish from opening FinishActivity after this screen is
        // gone.
        cdTimer?.cancel()
    }

    override fun setLayoutId(): Int = R.layout.overcharge_protect_activity

    override fun initView(savedInstanceState: Bundle?) {
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        tv_title.text = "过充保护"
        DuplicateClickHelper.setOnDuplicateClickListener(iv_back, object : DuplicateClickHelper.OnDuplicateClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        GlobalScope.launch(Dispatchers.Main) {
            // The entry ad runs one second after the view is set up, on the main thread.
            delay(1000)
            adOnEnter {
            }

        }
    }

    private var mAdapter = BatteryProtectAdapter(this)

    var mList = mutableListOf<BatteryProtectBean>()

    override fun initData() {
        TopBarHelper.setHeight(this, rl_top)
        app_list.layoutManager = LinearLayoutManager(this)
        app_list.adapter = mAdapter
        app_list.itemAnimator = null
        mList.add(BatteryProtectBean("异常插件屏蔽", false))
        mList.add(BatteryProtectBean("游戏内存调节", false))
        mList.add(BatteryProtectBean("手机发热检测", false))
        mList.add(BatteryProtectBean("电池耗电匹配", false))
        mAdapter.setList(mList)
        startTimer()
    }


    /**
     * Serves both as the tick interval and as the time given to each item.
     */
    var intervalTime: Long = 500L;

    private fun startTimer() {
        // With four items the total is (4 + 1) * 500 = 2500 ms, ticking every 500 ms, so the last
        // half-second is left after the final item.
        cdTimer = object : CountDownTimer((mList.size + 1) * intervalTime, intervalTime) {
            override fun onFinish() {
              ad {
                  // Passes the guide flag on, and finishes this screen so back does not return to
                  // it.
                  startActivity<FinishActivity>("from_statu" to 2, "ifFromGuidePage" to ifFromGuidePage)
                  finish()
              }
            }

            // Marks one more item as complete on each tick, based on the remaining time
            override fun onTick(millisUntilFinished: Long) {
                // With 1999 ms left, 1999 / 500 = 3, so position = 4 - 3 - 1 = 0; with 499 ms left
                // the quotient is 0, giving position 3; while the quotient is 4 or more, nothing
                // changes.
                if (mList.size > (millisUntilFinished / intervalTime).toInt()) {
                    val position = mList.size - (millisUntilFinished / intervalTime).toInt() - 1
                    if (position < mList.size) {
                        mList.get(position).complete = true
                        mAdapter.notifyItemChanged(position)
                        app_list.smoothScrollToPosition(position)
                    }
                }
            }
        }
        cdTimer?.start()
    }
}
