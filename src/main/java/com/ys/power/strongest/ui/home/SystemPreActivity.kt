/*
 * A timed checklist page. initData loads the items as incomplete rows and starts a countdown that
 * completes one row per interval, scrolling to each row as it completes. When the countdown
 * finishes, FinishActivity is started with fromStatu and ifFromGuidePage, and this page finishes.
 * Subclasses change the title, items, result code, and layout by overriding the open members and
 * setLayoutId.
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

import kotlinx.android.synthetic.main.system_pre_activity.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.startActivity

/**
 * 系统耗电优化
 * NetPreActivity runs the same list with its own title, items and result type.
 * */
open class SystemPreActivity: MRBaseActivity() {
    /**
     * Taken from the launching intent in initView and passed on to FinishActivity.
     */
    var ifFromGuidePage: Boolean = false

    open val pageTitle = "系统耗电优化"
    open val fromStatu = 6
    open val items = listOf("1、后台插件检测", "2、系统耗电扫描", "3、异常唤醒优化")

    private var cdTimer:CountDownTimer? = null
    private var mAdapter: BatteryProtectAdapter = BatteryProtectAdapter(this)
    var mList:MutableList<BatteryProtectBean> = mutableListOf()
    /**
     * Milliseconds per row, used both as the tick interval and as the unit of the total countdown
     * time.
     */
    var intervalTime = 600L
    override fun setLayoutId(): Int {
        return R.layout.system_pre_activity
    }

    private fun startTimer() {
        // One spare interval beyond the list: the first tick marks nothing, the last item completes before onFinish.
        cdTimer = object : CountDownTimer((mList.size + 1) * intervalTime, intervalTime) {

            override fun onTick(millisUntilFinished: Long) {
                // Marks the row at size - 1 - (whole intervals left). With 3 rows of 600 ms, 1300
                // ms left gives row 0 and 500 ms left gives row 2; 3 or more intervals left marks
                // nothing.
                if (mList.size > ((millisUntilFinished / intervalTime).toInt())) {
                    val i: Int = mList.size - ((millisUntilFinished / intervalTime).toInt()) - 1
                    if (i < mList.size) {
                        mList[i].isComplete = true
                        mAdapter.notifyItemChanged(i)
                        // Brings the just-completed row into view when the list is taller than the
                        // screen.
                        app_list.smoothScrollToPosition(i)
                    }
                }
            }

            override fun onFinish() {
                launch(this@SystemPreActivity) {
                    startActivity<FinishActivity>("from_statu" to fromStatu, "ifFromGuidePage" to ifFromGuidePage)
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
        // Stops further ticks and onFinish, so FinishActivity is never opened after this page is
        // destroyed.
        cdTimer?.cancel()
    }

    override fun initView(savedInstanceState: Bundle?) {
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)

        tv_title.text = pageTitle
        ClickUtil.setOnClick(iv_back, object : ClickUtil.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            runForActivity(this@SystemPreActivity) {}
        }
   }

    override fun initData() {
        TopBarUtil.fitTopBar(this,rl_top)
        app_list.layoutManager = LinearLayoutManager(this)
        app_list.adapter = mAdapter
        // With no item animator, each notifyItemChanged updates the row in place without a change
        // animation.
        app_list.itemAnimator = null
        items.forEach { mList.add(BatteryProtectBean(it, false)) }
        mAdapter.setList(mList)
        startTimer()
    }

}
