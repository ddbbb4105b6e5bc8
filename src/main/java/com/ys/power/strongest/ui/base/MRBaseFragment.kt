/*
 * The base for the app's fragments. onCreateView inflates setLayoutResId without attaching it,
 * onViewCreated calls initView and then initData, and onFragmentFirstVisible runs once, on the
 * first onResume.
 */
package com.ys.power.strongest.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class MRBaseFragment : Fragment() {
    /**
     * This flag belongs to each instance, so a recreated fragment starts at true and runs the
     * first-visible hook again.
     */
    private var firstVisible = true

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutResId(), container, false)

    // The view exists here, so initView may use requireView().
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    open fun onFragmentFirstVisible() {}
}
