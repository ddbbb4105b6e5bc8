/*
 * Shows the list returned by getAppList and steps through it on a CountDownTimer, marking one app
 * as selected per tick, then shows an ad and opens FinishActivity. initData loads the list and
 * wires the adapter before starting the timer, because the timer's length is computed from the
 * list size. The timer is cancelled in onDestroy.
 */
package com.ys.power.strongest.ui.home

import android.os.Bundle
import android.os.CountDownTimer
import androidx.recyclerview.widget.LinearLayoutManager
import com.umeng.analytics.MobclickAgent
import com.ys.power.strongest.R
import com.ys.power.strongest.adapter.BatteryPrefAdapter
import com.ys.power.strongest.bean.AppListBean
import com.ys.power.strongest.ui.base.MRBaseActivity
import kotlinx.android.synthetic.main.battery_power_management_activity.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.power.common.util.ext.getAppList
import lib.power.common.util.ext.preloadAd
import lib.power.common.util.ext.showAdThen
import lib.power.common.util.helper.PreferenceUtils
import lib.power.common.util.helper.StatusBarUtils
import org.jetbrains.anko.startActivity

class PowerManagementActivity : MRBaseActivity() {

    private var cdTimer: CountDownTimer? = null
    var ifFromGuidePage = false
    private var mAdapter = BatteryPrefAdapter(this)
    var mList: MutableList<AppListBean> = ArrayList()
    var intervalTime = 300L

    private fun startTimer() {
        cdTimer =
            object : CountDownTimer((mList.size + 1) * intervalTime, intervalTime) {
                override fun onFinish() {

                    // FinishActivity opens only in the callback passed to showAdThen, with
                    // from_statu 7 and the guide flag, and this screen then closes.
                    showAdThen(this@PowerManagementActivity, {
                        this@PowerManagementActivity.startActivity<FinishActivity>(
                            "from_statu" to 7,
                            "ifFromGuidePage" to ifFromGuidePage
                        )
                        this@PowerManagementActivity.finish()
                    })
                }

                // Each tick marks the next app in the list as selected and scrolls to it
                override fun onTick(millisUntilFinished: Long) {
                    // With 3 apps at 300 ms, 899 ms left gives quotient 2 and position 0, 599
                    // gives 1, and 299 gives position 2; earlier ticks fail this check.
                    if (mList.size > (millisUntilFinished / intervalTime).toInt()) {
                        val position = (mList.size-((millisUntilFinished / intervalTime).toInt())-1)
                        if (position < mList.size) {
                            mList[position].select = true
                            mAdapter.notifyItemChanged(position)
                            app_list.smoothScrollToPosition(position)
                        }
                    }
                }

            }
        cdTimer?.start()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks from touching the list and views after destruction.
        cdTimer?.cancel()
    }

    override fun initView(savedInstanceState: Bundle?) {
        tv_title.text = "省电管理"
    }

    override fun initData() {
        PreferenceUtils.put("isGuide", true)
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        if (ifFromGuidePage) {
            MobclickAgent.onEvent(this, "bdcs_course")
        }
        StatusBarUtils.fitStatusBar(this, rl_top)
        app_list.layoutManager = LinearLayoutManager(this)
        app_list.adapter = mAdapter
        // No animator, so the per-tick notifyItemChanged calls redraw without change animations.
        app_list.itemAnimator = null
        mList = getAppList()
        mAdapter.setList(mList)
        // The ad preload waits one second on the main dispatcher and does not block the timer.
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000L)
            preloadAd(this@PowerManagementActivity) {}
        }
        startTimer()
    }

    override fun setLayoutId(): Int = R.layout.battery_power_management_activity

}
