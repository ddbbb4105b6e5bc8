/*
 * A guide screen with four entries, each opening a different activity with the extra
 * "ifFromGuidePage" set to true. initView stores "isGuide" as true in SpHelper and wires the
 * clicks. onResume calls uiJudge, which redraws each entry's state from AdConstant callbacks,
 * clears every highlight, then lets AdConstant.bindAll pick one entry to highlight or close the
 * screen. Highlighting an entry calls showInter, which clears the "isGuide" flag the first time,
 * so AdConstant.show runs once per creation. Every way out goes to MainActivityMR through goHome.
 */
package com.ys.power.strongest.ui.guide

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View

import com.umeng.analytics.MobclickAgent
import com.ys.power.strongest.R
import com.ys.power.strongest.ui.MainActivityMR
import com.ys.power.strongest.ui.base.MRBaseActivity
import com.ys.power.strongest.ui.home.BatteryProtectActivity
import com.ys.power.strongest.ui.home.GamePreActivity
import com.ys.power.strongest.ui.home.PowerManagementActivity
import com.ys.power.strongest.ui.home.SystemPreActivity

import kotlinx.android.synthetic.main.activity_guide.*

import org.jetbrains.anko.startActivity

import applib.common.core.helper.util.SpHelper
import applib.common.core.helper.util.ClickBinder.bt
import applib.common.core.helper.util.TopInfoBinder
import applib.common.core.helper.ad.AdConstant

class GuideActivity : MRBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Set again on each creation, so a newly created guide can show the interstitial once more
        // through showInter.
        SpHelper.put("isGuide", true)
        MobclickAgent.onEvent(this, "guidepage")
        // Routes the back arrow through onBackPressed so it logs the same event and leaves by the
        // same path as the system back key.
        im_back.bt {
            onBackPressed()
        }
        rl_fun1.bt {
            MobclickAgent.onEvent(this, "gp_click_sjjs")
            startActivity<SystemPreActivity>("ifFromGuidePage" to true)
        }
        rl_fun2.bt {
            MobclickAgent.onEvent(this, "gp_click_bdcs")
            startActivity<PowerManagementActivity>("ifFromGuidePage" to true)
        }
        rl_fun3.bt {
            MobclickAgent.onEvent(this, "gp_click_sjjw")
            startActivity<BatteryProtectActivity>("ifFromGuidePage" to true)
        }
        rl_fun4.bt {
            MobclickAgent.onEvent(this, "gp_click_dcjc")
            startActivity<GamePreActivity>("ifFromGuidePage" to true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from one of the four launched activities refreshes
        // the counts, item states and highlight.
        uiJudge()
    }

    /**
     * super is not called, so back never just pops this screen; it always logs both events and
     * opens the home activity.
     */
    override fun onBackPressed() {
        MobclickAgent.onEvent(this, "guidepage_back")
        goHome()
    }

    fun goHome() {
        MobclickAgent.onEvent(this, "guidepage_tohome")
        val intent = Intent(this@GuideActivity, MainActivityMR::class.java)
        // With CLEAR_TOP, an existing MainActivityMR in the task has the activities above it
        // removed instead of getting a second copy stacked on top.
        intent.apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
        startActivity(intent)
        // Finishing here removes the guide even when it does not sit above MainActivityMR.
        finish()
    }

    fun uiJudge() {
        // The count text from AdConstant is wrapped in a font tag to color it, and a fixed suffix
        // follows it.
        tv_number.text = Html.fromHtml("<font color='#FFE800'>" + AdConstant.getCountText(this) + "</font>项")

        // For every item, a callback value of 0 shows the commit view and hides the completion
        // icon; any other value does the reverse and uses the muted colors.
        AdConstant.bindItem(this, 1) {
            if (it == 0) {
                tv_fun1_tip.setTextColor(resources.getColor(R.color.color_FF4B40))
            } else {
                tv_fun1_tip.setTextColor(resources.getColor(R.color.color_999999))
            }
            tv_fun1_commit.visibility = if (it == 0) View.VISIBLE else View.GONE
            im_fun1_complete.visibility = if (it == 0) View.GONE else View.VISIBLE
        }
        AdConstant.bindItem(this, 2) {
            if (it == 0) {
                tv_fun2.setTextColor(resources.getColor(R.color.color_FF4B40))
                tv_fun2_tip.text = Html.fromHtml("<font color='#FF4B40'>多个应用</font>在后台偷偷耗电")
            } else {
                tv_fun2.setTextColor(resources.getColor(R.color.color_333333))
                tv_fun2_tip.text = Html.fromHtml("<font color='#999999'>多个应用</font>在后台偷偷耗电")
            }
            tv_fun2_commit.visibility = if (it == 0) View.VISIBLE else View.GONE
            im_fun2_complete.visibility = if (it == 0) View.GONE else View.VISIBLE
        }

        AdConstant.bindItem(this, 3) {
            if (it == 0) {
                tv_fun3.setTextColor(resources.getColor(R.color.color_FF4B40))
            } else {
                tv_fun3.setTextColor(resources.getColor(R.color.color_333333))
            }
            tv_fun3_commit.visibility = if (it == 0) View.VISIBLE else View.GONE
            im_fun3_complete.visibility = if (it == 0) View.GONE else View.VISIBLE
        }

        AdConstant.bindItem(this, 4) {
            if (it == 0) {
                tv_fun4.text = Html.fromHtml("<font color='#FF4B40'>游戏</font>耗电优化")
            } else {
                tv_fun4.text = Html.fromHtml("<font color='#333333'>游戏</font>耗电优化")
            }
            tv_fun4_commit.visibility = if (it == 0) View.VISIBLE else View.GONE
            im_fun4_complete.visibility = if (it == 0) View.GONE else View.VISIBLE
        }

        // Clears all four highlights before bindAll is called, so a highlight left over from an
        // earlier resume does not stay on alongside a new one.
        updateDefault()

        // 0 leaves the guide, 1..4 highlight the matching item
        AdConstant.bindAll(this) {
            when (it) {
                0 -> {
                    // Going through onBackPressed means this case logs "guidepage_back" and
                    // "guidepage_tohome" just like a manual back press.
                    onBackPressed()
                }
                1 -> {
                    rl_fun1.background = resources.getDrawable(R.drawable.bg_guide_selected, null)
                    lv_fun1.visibility = View.VISIBLE
                    showInter()
                }
                2 -> {
                    rl_fun2.background = resources.getDrawable(R.drawable.bg_guide_selected, null)
                    lv_fun2.visibility = View.VISIBLE
                    showInter()
                }
                3 -> {
                    rl_fun3.background = resources.getDrawable(R.drawable.bg_guide_selected, null)
                    lv_fun3.visibility = View.VISIBLE
                    showInter()
                }
                4 -> {
                    rl_fun4.background = resources.getDrawable(R.drawable.bg_guide_selected, null)
                    lv_fun4.visibility = View.VISIBLE
                    showInter()
                }
            }
        }
    }

    override fun initData() {
        TopInfoBinder.bind(this, ll_top_info)
    }

    // Runs only once after the guide page was opened
    fun showInter(){
        // The flag is cleared before AdConstant.show, so later highlights on the same screen skip
        // the show even if the show call fails or comes back quickly.
        if(SpHelper.get("isGuide")){
            SpHelper.put("isGuide",false)
            AdConstant.show(this)
        }
    }

    /**
     * Every entry returns to the unselected background with its lv_ view hidden, and nothing is
     * highlighted until the bindAll callback chooses one.
     */
    private fun updateDefault() {
        rl_fun1.background = resources.getDrawable(R.drawable.bg_guide_unselected, null)
        rl_fun2.background = resources.getDrawable(R.drawable.bg_guide_unselected, null)
        rl_fun3.background = resources.getDrawable(R.drawable.bg_guide_unselected, null)
        rl_fun4.background = resources.getDrawable(R.drawable.bg_guide_unselected, null)
        lv_fun1.visibility = View.GONE
        lv_fun2.visibility = View.GONE
        lv_fun3.visibility = View.GONE
        lv_fun4.visibility = View.GONE
    }

}
