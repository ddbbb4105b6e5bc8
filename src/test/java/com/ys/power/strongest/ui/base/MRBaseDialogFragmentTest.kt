/*
 * Tests MRBaseDialogFragment through TestDialog, a subclass whose hooks return fixed values and a
 * stock list-item layout, with zeroDim and scale set per test. One test checks that show() refuses
 * to add the fragment twice until it has been dismissed or cancelled. The other checks that
 * computeWidthScale sizes the window when the dim amount is zero.
 */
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

    /**
     * By default there is no zero dim and the scale is 0.
     */
    class TestDialog(private val zeroDim: Boolean = false, private val scale: Float = 0f) : MRBaseDialogFragment() {
        override fun isCancelable() = true
        override fun hasTitle() = false
        override fun dimAmountIsZero() = zeroDim
        override fun getY() = 0
        override fun getX() = 0
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun animIn() = 0
        override fun animOut() = 0
        override fun viewCreated(view: View?, savedInstanceState: Bundle?) {}
        override fun computeWidthScale() = scale
        /**
         * Routes the base class's dismissDialog hook to the fragment's own dismiss().
         */
        override fun dismissDialog() = dismiss()
        override fun getGravity() = Gravity.CENTER
    }

    /**
     * The fragment manager of a started activity, used by both tests.
     */
    private val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager

    // show() adds the dialog once however often it is called; after dismiss() or a cancel it can be shown again.
    @Test
    fun showGuardAddsOnceUntilDismissed() {
        val dialog = TestDialog()
        fun added(): Int {
            // Idles first so that posted fragment transactions have run before counting.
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
        // Cancelling the underlying Dialog, not the fragment, must also clear the guard and remove
        // the fragment.
        dialog.requireDialog().cancel()
        assertEquals(0, added())
        dialog.show(fm)
        assertEquals(1, added())
    }

    @Test
    fun widthScaleSizesTheWindowWithZeroDimToo() {
        val dialog = TestDialog(zeroDim = true, scale = 0.5f)
        dialog.show(fm)
        shadowOf(Looper.getMainLooper()).idle()
        // With scale 0.5 the width is the display width halved by integer division; for example,
        // 1080 pixels gives 540.
        assertEquals(dialog.resources.displayMetrics.widthPixels / 2, dialog.requireDialog().window!!.attributes.width)
    }
}
