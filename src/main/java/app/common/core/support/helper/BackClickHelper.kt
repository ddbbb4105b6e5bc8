/*
 * Turns the OnBackClickListener into a lambda for singleClick; view may be null.
 */
package app.common.core.support.helper

import android.view.View
import com.ys.power.strongest.common.singleClick

object BackClickHelper {
    interface OnBackClickListener {
        fun onBackClick()
    }

    fun setBackListener(view: View?, listener: OnBackClickListener) = view.singleClick { listener.onBackClick() }
}
