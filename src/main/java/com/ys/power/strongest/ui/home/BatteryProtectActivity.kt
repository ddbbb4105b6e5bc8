/*
 * Shows a battery protection screen whose five optimisation items are ticked off one at a time by
 * a countdown timer, after which it opens FinishActivity and closes itself. A shared list backs
 * the adapter, and the timer flips each entry's complete flag before notifying that row. A battery
 * view model supplies the charge percent, which is cached. Connection events then turn the cached
 * percent into an estimated remaining time on screen.
 */
package com.ys.power.strongest.ui.home

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.base.library.common.ext.autorun
import com.base.library.common.ext.back
import com.base.library.common.ext.mIO
import com.base.library.common.utils.ClickUtils
import com.base.library.common.utils.SPUtils
import com.base.library.common.utils.ViewUtils
import com.umeng.analytics.MobclickAgent
import com.ys.power.strongest.R
import com.ys.power.strongest.adapter.BatteryProtectAdapter
import com.ys.power.strongest.bean.BatteryProtectBean
import com.ys.power.strongest.ui.base.MRBaseActivity
import com.ys.power.strongest.vm.BatteryViewModel

import java.util.ArrayList

import kotlinx.android.synthetic.main.battery_protet_activity.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.startActivity

class BatteryProtectActivity : MRBaseActivity() {

    /**
     * Read from the launching intent in initView and passed on to FinishActivity when the timer
     * finishes.
     */
    var ifFromGuidePage: Boolean = false
    private var cdTimer: CountDownTimer? = null
    private var mAdapter = BatteryProtectAdapter(this)
    var mList: MutableList<BatteryProtectBean> = ArrayList()
    var intervalTime: Long = 500
    /**
     * Stays -1 until the first battery reading arrives, which keeps refreshTime from showing an
     * estimate.
     */
    private var percent = -1

    override fun initData() {

        ViewUtils.getLineLinear(this, rl_top)

        app_list.layoutManager = LinearLayoutManager(this)
        app_list.adapter = mAdapter
        // With no item animator, each notifyItemChanged redraws its row at once instead of running
        // a change animation.
        app_list.itemAnimator = null
        mList.add(BatteryProtectBean("后台耗电优化", false))
        mList.add(BatteryProtectBean("锁屏省电优化", false))
        mList.add(BatteryProtectBean("锁屏超时优化", false))
        mList.add(BatteryProtectBean("自动耗电优化", false))
        mList.add(BatteryProtectBean("应用互唤醒优化", false))
        // The adapter receives this same list, so setComplete on an entry here changes what the
        // adapter binds.
        mAdapter.setList(mList)
        startTimer()
        val viewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        viewModel.connectEventObservable().observe(this, Observer { batteryModel ->
            refreshTime(batteryModel.isConnected)
        })
        viewModel.getBatteryMutableLiveData().observe(this, Observer { model ->
            if (percent != model.percent) {
                percent = model.percent
            }
        })
    }

    private fun refreshTime(connected: Boolean) {
        if (percent == -1) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tv_text.text = "预计可用时间"
            // Each percent of battery is estimated as ten minutes of use
            tv_time.text = getTime(percent * 10F / 60, 0) + "小时" +
                getTime(percent * 10F / 60, 1) + "分钟"
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.battery_protet_activity
    }

    private fun startTimer() {
        // The total is (5 + 1) * 500 = 3000 ms, which leaves one extra interval after the last
        // item is ticked.
        cdTimer = object : CountDownTimer((mList.size + 1).toLong() * intervalTime, intervalTime) {
            override fun onFinish() {
                mIO {
                    // The extra value from_statu 8 is passed to FinishActivity together with the
                    // guide-page flag.
                    startActivity<FinishActivity>(
                        "from_statu" to 8,
                        "ifFromGuidePage" to ifFromGuidePage
                    )
                    finish()
                }
            }

            // Marks the items as complete one by one while the timer counts down
            override fun onTick(millisUntilFinished: Long) {
                // millisUntilFinished / intervalTime is the number of whole intervals left. At the
                // first tick (about 3000 ms left) it is 5, which is not below the size, so nothing
                // is marked. At about 2000 ms it is 4, giving index 0. Below 500 ms it is 0, giving
                // index 4.
                if (mList.size > (millisUntilFinished / intervalTime).toInt()) {
                    val index = mList.size - (millisUntilFinished / intervalTime).toInt() - 1
                    if (index < mList.size) {
                        mList[index].setComplete(true)
                        mAdapter.notifyItemChanged(index)
                        app_list.smoothScrollToPosition(index)
                    }
                }
            }
        }

        cdTimer?.start()
    }

    // type 0 gives the whole hours, any other type the remaining minutes
    private fun getTime(hours: Float, type: Int): String {
        val time = hours.toInt()
        // For percent 45, hours is 450 / 60 = 7.5, so time is 7 and minutes is (0.5 * 60) = 30.
        val minutes = (((hours - time) * 60).toInt())
        return if (type == 0) Math.abs(time).toString()
        else Math.abs(minutes).toString()
    }

    override fun onBackPressed() {
        back()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks and the onFinish navigation once the activity is gone.
        cdTimer?.cancel()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The isGuide flag is stored as true each time this screen is set up.
        SPUtils.putBoolean("isGuide", true)
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        if (ifFromGuidePage) {
            MobclickAgent.onEvent(this, "bdcs_sjjw")
        }
        tv_title.text = "电池健康保护"
        ClickUtils.setSingleClick(iv_back, object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                // Sending the back icon through onBackPressed gives it the same behaviour as the
                // system back key.
                onBackPressed()
            }
        })

        // After a one-second wait on the main thread, autorun is called with an empty block.
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            this@BatteryProtectActivity.autorun {}
        }
    }
}
