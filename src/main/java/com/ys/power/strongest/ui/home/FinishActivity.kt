/*
 * A result screen that reads the "from_statu" extra, shows a title and two lines of text for one
 * of eleven finished operations, and may offer a guide card leading to another operation. initView
 * runs first, filling the text and refreshing a per-type timestamp in SpHelper. initData then
 * gives setupGuide a callback that passes a guide type to showGuidepage. For a nonzero type, a
 * six-second countdown starts once runAfterAd runs its block, and either the countdown ending or a
 * tap on tv_commit reaches guidePageTodo, which logs analytics, opens the matching activity and
 * finishes this one. resultType, guideType, ifFromGuidePage and countDownTimer carry state between
 * these steps.
 */
package com.ys.power.strongest.ui.home

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.ys.power.strongest.R
import com.ys.power.strongest.bean.BanaberUpdate
import com.ys.power.strongest.ui.base.MRBaseActivity

import java.util.Date
import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

import shared.core.common.tools.helper.BatteryHelper
import shared.core.common.tools.helper.handleBack
import shared.core.common.tools.helper.loadAd
import shared.core.common.tools.helper.randomInRange
import shared.core.common.tools.helper.runAfterAd
import shared.core.common.tools.helper.setupGuide
import shared.core.common.tools.util.ClickHelper
import shared.core.common.tools.util.SpHelper
import shared.core.common.tools.util.StatusBarUtil

/**
 * 好了页面
 * 附加引导页
 */
class FinishActivity : MRBaseActivity() {
    /**
     * Defaults to false, so when the extra is absent, none of the result or click analytics events
     * are sent.
     */
    var ifFromGuidePage = false

    /**
     * Kept in a field so both onDestroy and guidePageTodo can cancel it. It stays null until
     * startCountdown runs, which the safe calls allow for.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * 0 means no guide is shown. Values 1 to 5 pick the button label and the screen guidePageTodo
     * opens. Only showGuidepage writes it.
     */
    var guideType = 0
    val handler = Handler()

    /**
     * Builds a 6000 ms timer that ticks every 1000 ms and rewrites the tv_commit label with the
     * seconds left. When the timer ends it calls guidePageTodo, just as a tap would.
     */
    private fun startCountdown(type: Int) {
        countDownTimer = object : CountDownTimer(6000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so a tick at 5400 ms left shows 5. A tick below 1000
                // ms gives 0 and is skipped, so the label never reads 0S.
                val time = (millisUntilFinished / 1000).toInt()
                if (time == 0) return
                // Types 1 to 5 each get a fixed label plus the seconds. Any other type leaves the
                // text untouched while the timer still runs on to onFinish.
                when (type) {
                    1 ->                         //耗电优化
                        findViewById<AppCompatTextView>(R.id.tv_commit).text =
                            "耗电优化($time" + "S)"

                    2 ->                         //过充保护
                        findViewById<AppCompatTextView>(R.id.tv_commit).text =
                            "开启保护($time" + "S)"

                    3 ->                         //电池碎片
                        findViewById<AppCompatTextView>(R.id.tv_commit).text =
                            "深度清理($time" + "S)"

                    4 ->                         //网络耗电
                        findViewById<AppCompatTextView>(R.id.tv_commit).text =
                            "延迟待机($time" + "S)"

                    5 ->                         //手机加速
                        findViewById<AppCompatTextView>(R.id.tv_commit).text =
                            "立即加速($time" + "S)"
                }
            }

            override fun onFinish() {
                // Reaching zero navigates exactly as a tap on tv_commit does, including cancelling
                // the already finished timer.
                guidePageTodo()
            }
        }
        countDownTimer?.start()
    }

    /**
     * 当前界面类型
     * from_statu 如果有
     */
    var resultType = 1

    /**
     * Back presses go to the shared handleBack helper instead of the default finish. The title-bar
     * back icon is routed here as well.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onFinish from calling guidePageTodo and starting an activity after
        // this screen has been destroyed.
        countDownTimer?.cancel()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_activity_finish
    }

    override fun initView(savedInstanceState: Bundle?) {
        SpHelper.put("isFirst", true)
        val view = findViewById<RelativeLayout>(R.id.rl_com_title)
        StatusBarUtil.setTitleBar(this, view)
        StatusBarUtil.setStatusBarMode(this, false)
        // The extra "ifFromGuidePage" gates the analytics events for types 6 to 9 here and in
        // guidePageTodo.
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        // A missing extra falls back to 1, the screen-saving result.
        resultType = intent.getIntExtra("from_statu", 1) //之前界面传入
        // Only the type 5 branch reads this value, where it becomes the speed-up percentage.
        val number = intent.getStringExtra("number") //之前界面传入
        val fl_g_a = findViewById<FrameLayout>(R.id.fl_g_a)
        // The ad is loaded into fl_g_a before any branch text is set. runAfterAd later decides
        // when the guide countdown may start.
        loadAd(fl_g_a)
        // Each branch sets tv_common_title, tv_text and tv_text1. Branches 1, 2, 3 and 5 always
        // show the same message and only check their timestamp to decide whether to refresh it.
        // The other branches show a quieter message while their own timestamp is less than 1800000
        // ms (30 minutes) old. A refresh stores the current time and posts BanaberUpdate(0, 1,
        // null) on the default EventBus. Values outside 1 to 11 leave the layout's own text.
        when (resultType) {
            1 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "屏幕省电完成"
                findViewById<TextView>(R.id.tv_text).text = "屏幕异常已修复"
                findViewById<TextView>(R.id.tv_text1).text = "屏幕省电已开启"
                // Date().time and System.currentTimeMillis read the same clock. If guide_pmsd_time
                // was stored 20 minutes ago, 1200000 is below 1800000 and nothing is posted. After
                // 31 minutes, 1860000 passes the check, the key is reset and an update is posted.
                if (Date().time - SpHelper.getLong("guide_pmsd_time") >= 1800000) {
                    SpHelper.put(
                        "guide_pmsd_time",
                        System.currentTimeMillis()
                    )
                    EventBus.getDefault().post(BanaberUpdate(0, 1, null))
                }
            }

            2 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "过充保护完成"
                findViewById<TextView>(R.id.tv_text).text = "过充保护已开启"
                findViewById<TextView>(R.id.tv_text1).text = "减少电池硬件损坏"
                if (Date().time - SpHelper.getLong("guide_gcbh_time") >= 1800000) {
                    SpHelper.put("guide_gcbh_time", System.currentTimeMillis())
                    EventBus.getDefault().post(BanaberUpdate(0, 1, null))
                }
            }

            3 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "电池碎片清理完成"
                // Html.fromHtml renders the font color and big tags, so the random count appears
                // larger and in yellow ahead of the plain text.
                val html =
                    "<font color='#FFE800'><big>" + randomInRange(2, 15) + "个</big></font>垃圾碎片已清理"
                findViewById<TextView>(R.id.tv_text).text = Html.fromHtml(html)
                findViewById<TextView>(R.id.tv_text1).text = "整理碎片，提升电池实际容量"
                if (Date().time - SpHelper.getLong("guide_dcsp_time") >= 1800000) {
                    SpHelper.put("guide_dcsp_time", System.currentTimeMillis())
                    EventBus.getDefault().post(BanaberUpdate(0, 1, null))
                }
            }

            4 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "网络耗电优化完成"
                // Here the test is reversed: inside the 30-minute window the plain text is shown
                // and nothing is stored. Outside it, the screen shows a random standby gain and
                // restarts the window.
                if (Date().time - SpHelper.getLong("guide_wlhd_time") < 1800000) {
                    findViewById<TextView>(R.id.tv_text).text = "应用网络请求正常"
                    findViewById<TextView>(R.id.tv_text1).text = "网络耗电已优化"
                } else {
                    val html =
                        "待机时长增加<font color='#FFE800'><big>" + randomInRange(
                            15,
                            29
                        ) + "分钟</big></font>"
                    findViewById<TextView>(R.id.tv_text).text = Html.fromHtml(html)
                    findViewById<TextView>(R.id.tv_text1).text = "网络耗电已优化"
                    SpHelper.put("guide_wlhd_time", System.currentTimeMillis())
                    EventBus.getDefault().post(BanaberUpdate(0, 1, null))
                }
            }

            5 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "手机加速完成"
                // The percentage comes straight from the caller's "number" extra, not from
                // randomInRange.
                val html = "手机已提速<font color='#FFE800'><big>" + number + "%</big></font>"
                findViewById<TextView>(R.id.tv_text).setText(Html.fromHtml(html))
                // The freed memory figure is random on every visit, independent of the 30-minute
                // check below.
                findViewById<TextView>(R.id.tv_text1).text = "已为您释放" + randomInRange(
                    400,
                    700
                ) + "M内存"
                if (Date().time - SpHelper.getLong("guide_sjjs_time") >= 1800000) {
                    SpHelper.put("guide_sjjs_time", System.currentTimeMillis())
                    EventBus.getDefault().post(BanaberUpdate(0, 1, null))
                }
            }

            6 -> {
                if (ifFromGuidePage) {
                    MobclickAgent.onEvent(this, "sjjs_result")
                }
                findViewById<TextView>(R.id.tv_common_title).text = "系统耗电优化完成"
                // Inside the window the screen reports that nothing was found. Only the refresh
                // path shows a random plugin count.
                if (Date().time - SpHelper.getLong("guide_xthdyh_time") < 1800000) {
                    findViewById<TextView>(R.id.tv_text).text = "未发现系统异常"
                    findViewById<TextView>(R.id.tv_text1).text = "定期检测，提升电池健康"
                } else {
                    val html =
                        "已清除<font color='#FFE800'><big>" + randomInRange(
                            2,
                            15
                        ) + "个</big></font>耗电插件"
                    findViewById<TextView>(R.id.tv_text).text = Html.fromHtml(html)
                    findViewById<TextView>(R.id.tv_text1).text = "定期检测，提升电池健康"
                    SpHelper.put("guide_xthdyh_time", System.currentTimeMillis())
                    EventBus.getDefault().post(BanaberUpdate(0, 1, null))
                }
            }

            7 -> {
                if (ifFromGuidePage) {
                    MobclickAgent.onEvent(this, "bdcs_result")
                }
                findViewById<TextView>(R.id.tv_common_title).text = "省电管理优化完成"
                // In the refresh path, tv_text1 also carries a random minutes figure. The quiet
                // path uses fixed text for both lines.
                if (Date().time - SpHelper.getLong("guide_sdgl_time") < 1800000) {
                    findViewById<TextView>(R.id.tv_text).text = "未发现耗电应用程序"
                    findViewById<TextView>(R.id.tv_text1).text = "省电中，目前手机状态佳"
                } else {
                    val html =
                        "已关闭<font color='#FFE800'><big>" + randomInRange(
                            2,
                            9
                        ) + "个</big></font>高耗电程序"
                    findViewById<TextView>(R.id.tv_text).text = Html.fromHtml(html)
                    findViewById<TextView>(R.id.tv_text1).text = "延长待机时间" + randomInRange(
                        20,
                        40
                    ) + "分钟"
                    SpHelper.put("guide_sdgl_time", System.currentTimeMillis())
                    EventBus.getDefault().post(BanaberUpdate(0, 1, null))
                }
            }

            8 -> {
                if (ifFromGuidePage) {
                    MobclickAgent.onEvent(this, "sjjw_result")
                }
                findViewById<TextView>(R.id.tv_common_title).text = "电池健康保护"
                // Both paths use fixed strings. The only difference is whether the timestamp is
                // refreshed and the update posted.
                if (Date().time - SpHelper.getLong("guide_dcjkbh_time") < 1800000) {
                    findViewById<TextView>(R.id.tv_text).text = "电池已达最佳状态"
                    findViewById<TextView>(R.id.tv_text1).text = "定期检测，手机电池更耐用"
                } else {
                    findViewById<TextView>(R.id.tv_text).text = "电池保护中"
                    findViewById<TextView>(R.id.tv_text1).text = "异常放电已修复"
                    SpHelper.put("guide_dcjkbh_time", System.currentTimeMillis())
                    EventBus.getDefault().post(BanaberUpdate(0, 1, null))
                }
            }

            9 -> {
                if (ifFromGuidePage) {
                    MobclickAgent.onEvent(this, "dcjc_result")
                }
                findViewById<TextView>(R.id.tv_common_title).text = "游戏耗电优化完成"
                // Both paths share the same tv_text1 line and differ only in tv_text.
                if (Date().time - SpHelper.getLong("guide_yxhd_time") < 1800000) {
                    findViewById<TextView>(R.id.tv_text).text = "游戏场景优化已完成"
                    findViewById<TextView>(R.id.tv_text1).text = "游戏中检测电池温度"
                } else {
                    findViewById<TextView>(R.id.tv_text).text = "耗电异常已优化"
                    findViewById<TextView>(R.id.tv_text1).text = "游戏中检测电池温度"
                    SpHelper.put("guide_yxhd_time", System.currentTimeMillis())
                    EventBus.getDefault().post(BanaberUpdate(0, 1, null))
                }
            }

            10 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "电池降温完成"
                // Inside the window the screen reports that cooling is done and changes no stored
                // temperature.
                if (Date().time - SpHelper.getLong("guide_cool_time") < 1800000) {
                    findViewById<TextView>(R.id.tv_text).text = "降温已完成"
                    findViewById<TextView>(R.id.tv_text1).text = "试试别的炫酷功能吧"
                } else {
                    val temperature = BatteryHelper.getInstance().temperature.toInt()
                    var cooled = 0
                    // The range is inclusive. 30 to 40 °C gives a drop of 1 or 2, above 40 gives 4
                    // or 5, and below 30 cooled stays 0, so the text reports a 0 °C drop.
                    if (temperature in 30..40) {
                        cooled = Random().nextInt(2) + 1
                    } else if (BatteryHelper.getInstance().temperature.toInt() > 40) {
                        cooled = Random().nextInt(2) + 4
                    }
                    // The reduction is written back into the shared BatteryHelper temperature, so
                    // later screens reading it see the lowered value. At 35 °C, for example, cooled
                    // is 1 or 2 and the stored value drops to 34 or 33.
                    BatteryHelper.getInstance().temperature = BatteryHelper.getInstance().temperature - cooled
                    findViewById<TextView>(R.id.tv_text).text = "成功降温了" + cooled + "°C"
                    findViewById<TextView>(R.id.tv_text1).text = "降温后等待60s效果将达到最佳哦！"
                    // The timestamp is written after the temperature change, so a repeat visit
                    // within 30 minutes skips the reduction entirely.
                    SpHelper.put("guide_cool_time", System.currentTimeMillis())
                    EventBus.getDefault().post(BanaberUpdate(0, 1, null))
                }
            }

            11 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "视频耗电优化完成"
                if (Date().time - SpHelper.getLong("guide_sphd_time") < 1800000) {
                    findViewById<TextView>(R.id.tv_text).text = "耗电优化已完成"
                    findViewById<TextView>(R.id.tv_text1).text = "视频下载，播放更省电"
                } else {
                    // The saving percentage is random and shown only when the 30-minute window has
                    // expired.
                    val html = "视频播放可节省<font color='#FFE800'><big>" + randomInRange(
                        2,
                        9
                    ) + "%</big></font>电量"
                    findViewById<TextView>(R.id.tv_text).text = Html.fromHtml(html)
                    findViewById<TextView>(R.id.tv_text1).text = "视频下载，播放更省电"
                    SpHelper.put("guide_sphd_time", System.currentTimeMillis())
                    EventBus.getDefault().post(BanaberUpdate(0, 1, null))
                }
            }
        }
        // The back icon shares the system back path, so both end in handleBack.
        ClickHelper.setOnClick(findViewById<ImageView>(R.id.iv_com_back), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                onBackPressed()
            }
        })
    }

    /**
     * Result types 1 to 5 call setupGuide with true and the current type. Types outside that range
     * use its defaults. Either way, the Int handed to the callback goes to showGuidepage.
     */
    override fun initData() {
        if (resultType in 1..5) {
            setupGuide(true, resultType) { showGuidepage(it) }
        } else {
            setupGuide { showGuidepage(it) }
        }
    }

    /**
     * Fills the guide card for types 1 to 5. For 0 it hides the card and the finger animation. A
     * nonzero type outside 1 to 5 keeps the layout's default card, starts a countdown that never
     * changes the label, and ends in guidePageTodo opening nothing.
     */
    fun showGuidepage(type: Int) {
        // This is stored before anything else, because the countdown, the button labels and
        // guidePageTodo all branch on guideType rather than on the parameter.
        guideType = type
        //设置引导页数据
        if (type != 0) {
            when (type) {
                1 -> {
                    //屏幕省电
                    findViewById<AppCompatTextView>(R.id.tv_title).setText("屏幕省电")
                    findViewById<AppCompatTextView>(R.id.tv_subhead).setText("检测到手机正在")
                    findViewById<AppCompatTextView>(R.id.tv_tip).setText("持续放电")
                    findViewById<ImageView>(R.id.im_image).setImageResource(R.mipmap.finish_guide_1)
                }

                2 -> {
                    //过充保护
                    findViewById<AppCompatTextView>(R.id.tv_title).setText("过充保护")
                    findViewById<AppCompatTextView>(R.id.tv_subhead).setText("电池容量实时检测")
                    findViewById<AppCompatTextView>(R.id.tv_tip).setText("避免过充")
                    findViewById<ImageView>(R.id.im_image).setImageResource(R.mipmap.finish_guide_2)
                }

                3 -> {
                    //电池碎片
                    findViewById<AppCompatTextView>(R.id.tv_title).setText("电池碎片")
                    findViewById<AppCompatTextView>(R.id.tv_subhead).setText("存在大量缓存垃圾")
                    findViewById<AppCompatTextView>(R.id.tv_tip).setText("占用内存")
                    findViewById<ImageView>(R.id.im_image).setImageResource(R.mipmap.finish_guide_3)
                }

                4 -> {
                    //网络耗电
                    findViewById<AppCompatTextView>(R.id.tv_title).setText("网络耗电优化")
                    findViewById<AppCompatTextView>(R.id.tv_subhead).setText("检测到后台程序")
                    findViewById<AppCompatTextView>(R.id.tv_tip).setText("异常耗电")
                    findViewById<ImageView>(R.id.im_image).setImageResource(R.mipmap.finish_guide_4)
                }

                5 -> {
                    //手机加速
                    findViewById<AppCompatTextView>(R.id.tv_title).setText("手机优化")
                    findViewById<AppCompatTextView>(R.id.tv_subhead).setText("运行速度过慢")
                    findViewById<AppCompatTextView>(R.id.tv_tip).setText("严重卡顿")
                    findViewById<ImageView>(R.id.im_image).setImageResource(R.mipmap.finish_guide_5)
                }
            }
        } else {
            // Hiding both views leaves only the commit button from the guide area. Tapping it
            // still calls guidePageTodo, which then just finishes.
            findViewById<RelativeLayout>(R.id.ll_guide_info).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.lav_finger).visibility = View.GONE
        }
        // These labels match startCountdown's texts without the seconds suffix. Each one is
        // overwritten once the first tick arrives.
        when (guideType) {
            1 -> findViewById<AppCompatTextView>(R.id.tv_commit).setText("耗电优化")
            2 -> findViewById<AppCompatTextView>(R.id.tv_commit).setText("开启保护")
            3 -> findViewById<AppCompatTextView>(R.id.tv_commit).setText("深度清理")
            4 -> findViewById<AppCompatTextView>(R.id.tv_commit).setText("延迟待机")
            5 -> findViewById<AppCompatTextView>(R.id.tv_commit).setText("立即加速")
        }
        runAfterAd {
            if (guideType != 0) {
                // The countdown starts only once runAfterAd invokes this block. With guideType 0,
                // no timer runs and the page waits for a tap.
                startCountdown(type)
            }
        }
        // The listener is set even when guideType is 0, so a tap always leaves this screen through
        // guidePageTodo.
        ClickHelper.setOnClick(findViewById<AppCompatTextView>(R.id.tv_commit), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                guidePageTodo()
            }
        })
    }

    /**
     * Shared exit for both the countdown and the button. It logs an analytics event, opens the
     * screen chosen by guideType and closes this one.
     */
    fun guidePageTodo() {
        // Cancelling first means a tap made during the countdown cannot be followed by onFinish
        // running a second navigation.
        countDownTimer?.cancel()
        if (ifFromGuidePage) {
            // The analytics key follows resultType, the operation just finished, not guideType,
            // the one being offered. Types 1 to 5 and 10 to 11 log nothing.
            when (resultType) {
                6 -> MobclickAgent.onEvent(this, "sjjs_result_click") //统计
                7 -> MobclickAgent.onEvent(this, "bdcs_result_click") //统计
                8 -> MobclickAgent.onEvent(this, "sjjw_result_click") //统计
                9 -> MobclickAgent.onEvent(this, "dcjc_result_click") //统计
            }
        }
        // Types 1 to 5 map one to one onto target activities. For 0 or any other value no activity
        // starts.
        when (guideType) {
            1 -> {
                startActivity<ScreenPreActivity>()
            }

            2 -> {
                startActivity<OverchargeProtectActivity>()
            }

            3 -> {
                startActivity<BatteryShardActivity>()
            }

            4 -> {
                startActivity<NetPreActivity>()
            }

            5 -> {
                startActivity<SjjsFirstActivity>()
            }
        }
        // finish runs whether or not a target was started, so going back from the target screen
        // does not return to this result page.
        finish()
    }
}
