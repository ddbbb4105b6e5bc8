/*
 * Runs a screen power-saving animation. initData fills three rows, binds them to the adapter and
 * starts a countdown timer. Each tick marks the next row complete, redraws it and scrolls to it.
 * When the timer finishes, it opens FinishActivity with the guide-page flag and closes this
 * screen. The timer is kept in a field so onDestroy can cancel it.
 */
package com.ys.power.strongest.ui.home

import android.os.Bundle
import android.os.CountDownTimer

import androidx.recyclerview.widget.LinearLayoutManager

import com.ys.power.strongest.R
import com.ys.power.strongest.adapter.BatteryProtectAdapter
import com.ys.power.strongest.bean.BatteryProtectBean
import com.ys.power.strongest.ui.base.MRBaseActivity

import com.common.base.lib.ext.back
import com.common.base.lib.ext.launch
import com.common.base.lib.ext.runForActivity
import com.common.base.lib.utils.ClickUtil
import com.common.base.lib.utils.TopBarUtil

import kotlinx.android.synthetic.main.screen_pre_activity.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.startActivity

/**
 * 屏幕省电
 * */
class ScreenPreActivity: MRBaseActivity() {
    /**
     * Read from the launching intent in initView and passed on to FinishActivity unchanged.
     */
    var ifFromGuidePage: Boolean = false


    private var cdTimer:CountDownTimer? = null
    private var mAdapter: BatteryProtectAdapter = BatteryProtectAdapter(this)
    var mList:MutableList<BatteryProtectBean> = mutableListOf()
    var intervalTime = 600L
    override fun setLayoutId(): Int {
        return R.layout.screen_pre_activity
    }

    private fun startTimer() {
        // The timer runs one interval per row plus one more. With 3 rows at 600 ms, it runs for
        // 2400 ms and ticks roughly every 600 ms.
        cdTimer = object : CountDownTimer((mList.size + 1) * intervalTime, intervalTime) {

            override fun onTick(millisUntilFinished: Long) {

                // The quotient is the number of whole intervals left. The first tick, at about
                // 2399 ms, gives 3, which is not less than the size, so it is skipped. Later ticks
                // give 2, 1 and 0, which mark rows 0, 1 and 2 in turn.
                if (mList.size > ((millisUntilFinished / intervalTime).toInt())) {
                    val i: Int = mList.size - ((millisUntilFinished / intervalTime).toInt()) - 1
                    if (i < mList.size) {
                        mList[i].isComplete = true
                        mAdapter.notifyItemChanged(i)
                        app_list.smoothScrollToPosition(i)
                    }
                }
            }

            override fun onFinish() {
                launch(this@ScreenPreActivity) {
                    startActivity<FinishActivity>("from_statu" to 1, "ifFromGuidePage" to ifFromGuidePage)
                    finish()
                }
            }
        }.apply {
            start()
        }
    }
    override fun onBackPressed() {
        back()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks from touching views and keeps onFinish from starting
        // FinishActivity after the screen is gone.
        cdTimer?.cancel()
    }

    override fun initView(savedInstanceState: Bundle?) {
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false);

        tv_title.text = "屏幕省电"
        ClickUtil.setOnClick(iv_back, object : ClickUtil.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            runForActivity(this@ScreenPreActivity) {}
        }
   }

    override fun initData() {
        TopBarUtil.fitTopBar(this,rl_top)
        app_list.layoutManager = LinearLayoutManager(this)
        app_list.adapter = mAdapter
        // Removing the animator makes each notifyItemChanged redraw the row without the default
        // change animation.
        app_list.itemAnimator = null
        mList.add(BatteryProtectBean("1、屏幕调节背光",false))
        mList.add(BatteryProtectBean("2、色彩智能匹配",false))
        mList.add(BatteryProtectBean("3、深度屏幕待机",false))
        mAdapter.setList(mList)
        // Must come after the rows are added, because the timer's length is taken from mList.size.
        startTimer()
    }

}
