/*
 * Shows a timed checklist screen. initData fills a fixed four-item list, binds it to the
 * RecyclerView and starts a countdown whose ticks mark the items complete in order and scroll to
 * each one. When the countdown ends, ExitHelper.onPageDone wraps the move to FinishActivity with
 * from_statu 9 and the guide flag, and the screen then finishes. onDestroy cancels the timer and
 * clears the handler's queue.
 */
package com.ys.power.strongest.ui.home

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.umeng.analytics.MobclickAgent
import com.ys.power.strongest.R
import com.ys.power.strongest.adapter.GameHdyhAdapter
import com.ys.power.strongest.bean.GameHdyhBean
import com.ys.power.strongest.helper.ExitHelper
import com.ys.power.strongest.ui.base.MRBaseActivity
import com.ys.power.strongest.utils.ClickHelper
import com.ys.power.strongest.utils.LayoutHelper
import com.ys.power.strongest.utils.Prefs
import kotlinx.android.synthetic.main.activity_game_pre.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

class GamePreActivity : MRBaseActivity() {
    private var mAdapter = GameHdyhAdapter(this)
    var mList: MutableList<GameHdyhBean> = mutableListOf()
    override fun setLayoutId(): Int {
        return R.layout.activity_game_pre
    }

    /**
     * Read from the launching intent in initData; it decides the analytics event and is forwarded
     * to FinishActivity.
     */
    var ifFromGuidePage = false
    override fun onBackPressed() {
        ExitHelper.exit(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        cdTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initView(savedInstanceState: Bundle?) {
        LayoutHelper.setup(this, rl_waste)
    }

    override fun initData() {
        // Stored each time this screen opens, whether or not it came from the guide.
        Prefs.put("isGuide", true)
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        if (ifFromGuidePage) {
            MobclickAgent.onEvent(this, "bdcs_dcjc")
        }
        mList.add(GameHdyhBean("异常插件屏蔽", false))
        mList.add(GameHdyhBean("游戏内存调节", false))
        mList.add(GameHdyhBean("手机发热检测", false))
        mList.add(GameHdyhBean("电池耗电匹配", false))
        rc_list.layoutManager = LinearLayoutManager(this)
        rc_list.adapter = mAdapter
        // With no item animator, each per-item refresh redraws at once with no change animation.
        rc_list.itemAnimator = null
        mAdapter.setList(mList)
        ClickHelper.setOnClick(im_back, object : ClickHelper.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            ExitHelper.onPageReady(this@GamePreActivity) {

            }
        }
        // Must run after mList is filled, because the timer's length comes from the list size.
        startTimer()
    }

    private var cdTimer: CountDownTimer? = null

    /**
     * Sets both the tick spacing and the total length in startTimer, so changing it changes both.
     */
    var intervalTime = 500L
    val handler = Handler()
    private fun startTimer() {
        // Gives one interval per item plus one extra: 4 items at 500 ms give 2500 ms in total.
        cdTimer = object : CountDownTimer((mList.size + 1) * intervalTime, intervalTime) {
            override fun onFinish() {
                ExitHelper.onPageDone(this@GamePreActivity) {
                    startActivity<FinishActivity>(
                        "from_statu" to 9,
                        "ifFromGuidePage" to ifFromGuidePage
                    )
                    finish()
                }
            }

            // Marks the items complete one by one as the countdown elapses
            override fun onTick(millisUntilFinished: Long) {
                // The first tick comes with nearly 2500 ms left, and 2499 / 500 = 4, which is not
                // below the size, so no item is marked during the extra interval.
                if (mList.size > (millisUntilFinished / intervalTime).toInt()) {
                // Counts up as time runs down: about 1999 ms left gives 3, so index = 4 - 3 - 1 =
                // 0, and about 499 ms left gives index 3.
                val index = mList.size - ((millisUntilFinished / intervalTime).toInt()) - 1
                    if (index < mList.size) {
                        mList[index].setComplete(true)
                        mAdapter.notifyItemChanged(index)
                        rc_list.smoothScrollToPosition(index)
                    }
                }
            }

        }
        cdTimer?.start()
    }
}
