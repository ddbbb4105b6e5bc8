/*
 * Only the layout, title, three items, and result code 4 differ from SystemPreActivity.
 */
package com.ys.power.strongest.ui.home

import com.ys.power.strongest.R

/**
 * 网络耗电优化
 * */
class NetPreActivity : SystemPreActivity() {
    override val pageTitle = "网络耗电优化"
    override val fromStatu = 4
    override val items = listOf("1、后台联网检测", "2、网络请求优化", "3、待机网络调节")

    override fun setLayoutId(): Int = R.layout.net_pre_activity
}
