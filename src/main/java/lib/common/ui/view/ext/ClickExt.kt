/*
 * Routes a view's click handling through the singleClick extension with the given block.
 */
package lib.common.ui.view.ext

import android.view.View
import com.ys.power.strongest.common.singleClick

fun setClick(view: View?, block: () -> Unit) = view.singleClick(block)
