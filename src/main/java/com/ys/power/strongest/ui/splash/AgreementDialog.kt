/*
 * Shows a modal consent dialog whose text joins fixed wording with two clickable links, one to the
 * privacy policy and one to the user agreement. The companion show builds the dialog only for a
 * non-null activity, attaches the callback and makes that activity its owner. onCreate sets up the
 * window, then initView builds the spans and the buttons. Both links go through Helper, which
 * stores a click flag and opens a web page. Agree reports to the callback and dismisses, disagree
 * only reports, and back finishes the owner activity.
 */
package com.ys.power.strongest.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.ys.power.strongest.R
import com.ys.power.strongest.common.web.WebViewHelper
import com.ys.power.strongest.utils.SpUtils
import com.ys.power.strongest.utils.SpanUtils
import kotlinx.android.synthetic.main.app_splash_dialog_agreement.*

class AgreementDialog(context: Context) : Dialog(context) {

    interface AgreementCallBack {
        fun onCancel()
        fun onAgree()
    }

    // Every use goes through ?., so a dialog with no callback still opens and agree still
    // dismisses it.
    private var mCallBack: AgreementCallBack? = null

    fun setCallBack(callBack: AgreementCallBack?) {
        mCallBack = callBack
    }

    companion object {
        fun show(activity: Activity?, callBack: AgreementCallBack?) {
            // With a null activity no dialog is built and show returns without doing anything.
            val dialog = if (activity == null) null else AgreementDialog(activity)
            if (dialog != null) {
                dialog.setCallBack(callBack)
                // onKeyDown finishes this owner on back; the !! holds because dialog is non-null
                // only when activity is.
                dialog.ownerActivity = activity!!
                dialog.show()
            }
        }
    }


    private fun initView() {
        // A transparent highlight stops a tapped link from flashing a tinted background.
        tv_agreement.highlightColor = Color.TRANSPARENT
        // Each setForegroundColor and setClickSpan applies to the text appended just before it, so
        // only the two bracketed titles are blue and clickable.
        SpanUtils.with(tv_agreement)
            .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》")
            .setForegroundColor(Color.parseColor("#0068FF"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.openPrivacyPolicy(context)
                }

                // Overrides the default link paint so the link stays blue and underlined.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#0068FF")//设置颜色
                    ds.isUnderlineText = true//设置下划线
                }
            })
            .append("和")
            .append("《用户服务协议》")
            .setForegroundColor(Color.parseColor("#0068FF"))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Helper.openUserAgreement(context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#0068FF")//设置颜色
                    ds.isUnderlineText = true//设置下划线
                }
            })
            .append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
            .create()

        // The dialog is not dismissed here; onCancel alone decides what happens next.
        tv_cancel.setOnClickListener {
            // 点击了不同意。
            mCallBack?.onCancel()
        }
        tv_agree.setOnClickListener {
            // 点击了同意
            mCallBack?.onAgree()
            this@AgreementDialog.dismiss()
        }
    }

    object Helper {

        fun openUserAgreement(context: Context) {
            // The flag is stored before the page opens, whichever link is tapped.
            SpUtils.put("agreementDialogIsClick", true)
            WebViewHelper.start(context,"user_agreement","用户协议",1)
        }

        fun openPrivacyPolicy(context: Context) {
            SpUtils.put("agreementDialogIsClick", true)
            WebViewHelper.start(context,"privacy_agreement","隐私协议",1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.app_splash_dialog_agreement)
        // Outside taps do nothing, so only the buttons or the back key end the dialog.
        this.setCanceledOnTouchOutside(false)
        // The transparent background lets the layout draw its own shape, at full width and content
        // height.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        initView()
    }

    //捕获手机back键
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        // Returns true for every key, so all key presses are consumed. For back, the owner
        // activity is finished instead of the dialog being dismissed.
        return true
    }


}
