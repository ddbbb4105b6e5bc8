/*
 * Shows an ad tip dialog that back presses and outside touches cannot cancel, so the user closes
 * it through its two clickable views. Each click first tells the optional listener which view was
 * used and then dismisses the dialog.
 */
package app.ui.dialog.clean

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ys.power.strongest.R

class AdTipDialog(private val activity: Activity) : Dialog(activity, R.style.UpdateDialog),
    View.OnClickListener {

    private var listener: AdTipListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_tip)
        // With the next line, neither an outside touch nor the back key dismisses the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        setClickListeners()
    }

    private fun setClickListeners() {
        // This id comes from the com.beizi.ad R class, not the app's own R. The layout must hold
        // views with both ids, or one of these calls throws.
        findViewById<ImageView>(com.beizi.ad.R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ad_tip_fq).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // If no listener is set, both views still dismiss the dialog. Clicks on views with any
        // other id do nothing.
        when (view?.id) {
            com.beizi.ad.R.id.iv_close -> {
                listener?.onClose()
                dismiss()
            }
            R.id.tv_ad_tip_fq -> {
                listener?.onClick()
                dismiss()
            }
        }
    }

    fun setListener(listener: AdTipListener?) {
        this.listener = listener
    }

    interface AdTipListener {
        fun onClick()
        fun onClose()
    }
}
