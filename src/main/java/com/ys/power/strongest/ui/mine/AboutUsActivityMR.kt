/*
 * Sets up an about screen by giving MRBaseActivity a layout id and two setup hooks. The hooks wire
 * the back arrow, set the title and show the app version.
 */
package com.ys.power.strongest.ui.mine

import android.os.Bundle

import com.ys.power.strongest.R
import com.ys.power.strongest.ui.base.MRBaseActivity
import com.ys.power.strongest.utils.AppUtils
import com.ys.power.strongest.utils.SpUtils
import com.ys.power.strongest.utils.StatusBarHelper
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivityMR : MRBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both keys are set to true every time this screen sets up its views; nothing in this
        // class reads them.
        SpUtils.put("isFirst",true)
        SpUtils.put("isFirst2",true)
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        StatusBarHelper.setTopPadding(this,rl_top)
        tv_title.text = "关于我们"
        // The version name gets a V prefix, so a name of 1.2.0 shows as V1.2.0.
        tv_version.text = "V"+AppUtils.getVersionName()

    }
}
