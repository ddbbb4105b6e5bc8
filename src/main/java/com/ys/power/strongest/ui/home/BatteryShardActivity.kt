/*
 * Runs a battery-shard scan screen that marks four fixed items complete one by one and then moves
 * on to the finish screen. initData fills mList, hands it to the adapter, sets up the percentage
 * counter and starts a CountDownTimer. Each tick flips the next item's complete flag and refreshes
 * that row. When the timer ends, a full-screen native ad is shown, and its callback opens
 * FinishActivity with from_statu 3 and the ifFromGuidePage flag read in initView.
 */
package com.ys.power.strongest.ui.home

import android.os.Bundle
import android.os.CountDownTimer
import androidx.recyclerview.widget.LinearLayoutManager
import base.core.common.ui.ext.handleBackPressed
import base.core.common.ui.ext.showBannerAd
import base.core.common.ui.ext.showFullNativeAd
import base.core.common.ui.ext.showNativeAd
import base.core.common.ui.utils.AdViewUtils
import base.core.common.ui.utils.ClickUtil
import com.ys.power.strongest.R
import com.ys.power.strongest.adapter.BatteryShardAdapter
import com.ys.power.strongest.bean.BatteryProtectBean
import com.ys.power.strongest.ui.base.MRBaseActivity
import kotlinx.android.synthetic.main.battery_shard_activity.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class BatteryShardActivity : MRBaseActivity() {
    private var cdTimer: CountDownTimer? = null

    private var mAdapter = BatteryShardAdapter(this)
    var mList = mutableListOf<BatteryProtectBean>()
    var intervalTime = 500L
    var ifFromGuidePage = false

    private fun startTimer() {
        // The timer lasts one interval per item plus one extra, so four items at 500 ms give a
        // 2500 ms countdown that ticks every 500 ms.
        cdTimer = object : CountDownTimer((mList.size+1) * intervalTime, intervalTime) {
            override fun onFinish() {
                showFullNativeAd {
                    startActivity<FinishActivity>(Pair("from_statu", 3), Pair("ifFromGuidePage", ifFromGuidePage))
                    finish()
                }
            }

            // Marks one more item as complete on each tick
            override fun onTick(millisUntilFinished: Long) {
                // The position is size minus the whole intervals left minus one. With four items
                // and 1999 ms left, 1999/500 is 3, so position 0 completes. This check keeps the
                // position from going negative.
                if (mList.size > (millisUntilFinished/intervalTime).toInt()){
                    var position = mList.size - (millisUntilFinished/intervalTime).toInt() -1
                    if (position < mList.size){
                        mList[position].complete = true
                        mAdapter.notifyItemChanged(position)
                        app_list.smoothScrollToPosition(position)
                    }
                }
            }
        }
        cdTimer?.start()
    }

    override fun onBackPressed() {
        this.handleBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops onTick from touching views and onFinish from starting
        // FinishActivity after the screen is gone.
        cdTimer?.cancel()
    }

    override fun setLayoutId(): Int {
        return R.layout.battery_shard_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        showBannerAd( fy_shard )

        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)

        tv_title.text = "电池碎片"

        ClickUtil.setOnClick(iv_back, object : ClickUtil.OnClick {
            override fun onClick() {
                onBackPressed()
            }
        })

        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            showNativeAd {  }
        }
    }

    override fun initData() {
        AdViewUtils.showNativeInstall(this, rl_top)

        app_list.layoutManager = LinearLayoutManager(this)
        app_list.adapter = mAdapter
        // With no item animator, notifyItemChanged redraws a row without the change animation.
        app_list.itemAnimator = null

        mList.add(BatteryProtectBean("电池插件碎片", false))
        mList.add(BatteryProtectBean("拖慢充电碎片", false))
        mList.add(BatteryProtectBean("电池耗电碎片", false))
        mList.add(BatteryProtectBean("系统异常碎片", false))
        mAdapter.setList(mList)

        // The counter runs from 0 to 100 percent over one interval per item, which here is 2000
        // ms.
        tv_speedup.setDuration(intervalTime * mList.size)
        tv_speedup.setRange("0", "100")
        tv_speedup.setPostfixString("%")

        startTimer()
    }


}
