/*
 * Activity base that creates its view model through initVM and registers observers before calling
 * the parent's initActivity.
 */
package com.ys.power.strongest.ui.base

import android.os.Bundle
import com.ys.power.strongest.vm.base.BaseViewModel

abstract class MRBaseVMActivity<VM: BaseViewModel> :MRBaseActivity() {
    /**
     * Unset until initActivity runs, so reading it earlier throws.
     */
    lateinit var mViewModel: VM
    abstract fun initVM(): VM
    override fun initActivity(savedInstanceState: Bundle?) {
        mViewModel=initVM()
        startObserve()
        super.initActivity(savedInstanceState)
    }
    abstract fun startObserve()
}
