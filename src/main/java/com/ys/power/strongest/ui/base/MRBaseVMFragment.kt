/*
 * Fragment base that defers view model creation and observer setup to onFragmentFirstVisible,
 * ahead of the parent's handling.
 */
package com.ys.power.strongest.ui.base

import com.ys.power.strongest.vm.base.BaseViewModel

abstract class MRBaseVMFragment<VM: BaseViewModel> :MRBaseFragment() {
    /**
     * Unset until onFragmentFirstVisible runs, so reading it earlier throws.
     */
    lateinit var mViewModel: VM

    abstract fun initVM(): VM
    abstract fun startObserve()

    override fun onFragmentFirstVisible() {
        mViewModel = initVM()
        startObserve()

        super.onFragmentFirstVisible()
    }
}
