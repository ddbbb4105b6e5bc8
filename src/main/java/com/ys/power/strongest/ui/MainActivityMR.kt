/*
 * The home screen has two tabs: a scroll view of feature entries, and a container holding
 * MineFragment. initView maps each entry view to its target activity and gives it a click that
 * starts that activity. It adds MineFragment once and wires the tab labels to showTab, which
 * switches which area is visible and which label is selected. initData does nothing.
 */
package com.ys.power.strongest.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseActivity
import com.ys.power.strongest.ui.guide.GuideActivity
import com.ys.power.strongest.ui.home.BatteryProtectActivity
import com.ys.power.strongest.ui.home.BatteryShardActivity
import com.ys.power.strongest.ui.home.GamePreActivity
import com.ys.power.strongest.ui.home.NetPreActivity
import com.ys.power.strongest.ui.home.OverchargeProtectActivity
import com.ys.power.strongest.ui.home.PhoneCoolAnimationActivity
import com.ys.power.strongest.ui.home.PowerManagementActivity
import com.ys.power.strongest.ui.home.ScreenPreActivity
import com.ys.power.strongest.ui.home.SjjsFirstActivity
import com.ys.power.strongest.ui.home.SystemPreActivity
import com.ys.power.strongest.ui.mine.MineFragment
import com.ys.power.strongest.utils.SpUtils
import kotlinx.android.synthetic.main.activity_main_mr.*

/**
 * The home: one entry per feature screen, and MineFragment as the second tab.
 */
class MainActivityMR : MRBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_main_mr
    }

    override fun initView(savedInstanceState: Bundle?) {
        // From now on the splash leads here instead of the first-run speed-up.
        SpUtils.put("isFirstInstallApp", false)
        // Each click starts a new instance of the mapped screen with no extras; adding a feature
        // means adding one more view-to-class pair here.
        mapOf(
            tv_guide to GuideActivity::class.java, tv_sjjs to SjjsFirstActivity::class.java,
            tv_screen to ScreenPreActivity::class.java, tv_overcharge to OverchargeProtectActivity::class.java,
            tv_shard to BatteryShardActivity::class.java, tv_net to NetPreActivity::class.java,
            tv_system to SystemPreActivity::class.java, tv_power to PowerManagementActivity::class.java,
            tv_protect to BatteryProtectActivity::class.java, tv_game to GamePreActivity::class.java,
            tv_cool to PhoneCoolAnimationActivity::class.java
        ).forEach { (view, cls) -> view.setOnClickListener { startActivity(Intent(this, cls)) } }
        // After recreation the fragment manager restores MineFragment itself, so adding it again
        // here would put a second copy in fl_mine.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_mine, MineFragment()).commit()
        }
        tv_tab_home.setOnClickListener { showTab(false) }
        tv_tab_mine.setOnClickListener { showTab(true) }
        // showTab(false) runs on every creation, so a recreated screen returns to the home tab
        // even if the mine tab was showing.
        showTab(false)
    }

    private fun showTab(mine: Boolean) {
        sv_entries.visibility = if (mine) View.GONE else View.VISIBLE
        fl_mine.visibility = if (mine) View.VISIBLE else View.GONE
        tv_tab_home.isSelected = !mine
        tv_tab_mine.isSelected = mine
    }

    override fun initData() {}
}
