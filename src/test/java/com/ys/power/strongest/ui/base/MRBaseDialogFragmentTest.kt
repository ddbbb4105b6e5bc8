package com.ys.power.strongest.ui.base

import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MRBaseDialogFragmentTest {

    class TestDialog : MRBaseDialogFragment() {
        override fun isCancelable() = true
        override fun hasTitle() = false
        override fun dimAmountIsZero() = false
        override fun getY() = 0
        override fun getX() = 0
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun animIn() = 0
        override fun animOut() = 0
        override fun viewCreated(view: View?, savedInstanceState: Bundle?) {}
        override fun computeWidthScale() = 0f
        override fun dismissDialog() = dismiss()
        override fun getGravity() = Gravity.CENTER
    }

    // show() adds the dialog once however often it is called; after dismiss() it can be shown again.
    @Test
    fun showGuardAddsOnceUntilDismissed() {
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val dialog = TestDialog()
        fun added(): Int {
            shadowOf(Looper.getMainLooper()).idle()
            return fm.fragments.count { it === dialog }
        }
        dialog.show(fm)
        dialog.show(fm)
        assertEquals(1, added())
        dialog.dismiss()
        assertEquals(0, added())
        dialog.show(fm)
        assertEquals(1, added())
    }
}
