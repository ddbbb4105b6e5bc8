/*
 * The base for the app's activities. onCreate sets the layout from setLayoutId, registers the
 * activity with CoreAppActivityUtil, and then runs initView followed by initData through
 * initActivity. onDestroy hands the activity back to CoreAppActivityUtil.
 */
package com.ys.power.strongest.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.androidx.utilcode.CoreAppActivityUtil

abstract class MRBaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        // On the activity stack, so closing the app (popAllActivity) closes this screen too.
        CoreAppActivityUtil.getInstance().addActivity(this)
        initActivity(savedInstanceState)
    }

    /**
     * Subclasses can override this to wrap or reorder the initView-then-initData step; the content
     * view is already set when it runs.
     */
    open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        CoreAppActivityUtil.getInstance().finishActivity(this)
    }
}
