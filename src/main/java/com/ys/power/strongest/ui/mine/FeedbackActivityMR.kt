/*
 * Collects a user's feedback text, a feedback category and an 11-digit mobile number, then passes
 * them as an MRFeedbackBean to FeedbackViewModel.sendFeedback. initView wires every view listener:
 * radio changes update feedbackType, and the commit button validates the inputs before building
 * the bean. The view model reports back through its feedback LiveData, which startObserve turns
 * into a toast followed by closing the screen. A reusable contact dialog, opened from tv_lxkf,
 * copies a fixed number to the clipboard.
 */
package com.ys.power.strongest.ui.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.ys.power.strongest.R
import com.ys.power.strongest.bean.MRFeedbackBean
import com.ys.power.strongest.ui.base.MRBaseVMActivity
import com.ys.power.strongest.vm.FeedbackViewModel

import java.util.regex.Matcher
import java.util.regex.Pattern

import org.koin.androidx.viewmodel.ext.android.getViewModel

import common.library.core.utils.tools.AppInfo
import common.library.core.utils.tools.DeviceUtils
import common.library.core.utils.tools.SpHelper
import common.library.core.utils.tools.StatusBarUtils
import common.library.core.utils.tools.ToastUtils
import common.library.core.utils.tools.StringUtils

class FeedbackActivityMR:MRBaseVMActivity<FeedbackViewModel>(){
    override fun initView(savedInstanceState: Bundle?) {
        // Writes true under both keys each time this screen is built, whatever the user later does
        // here.
        SpHelper.put("isFirst",true)
        SpHelper.put("isFirst2",true)
        StatusBarUtils.setTopPadding(this, findViewById<ConstraintLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(::backClick)
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Only warns: it runs after every change, so each edit that leaves 200 or more
                // characters shows the toast again, and the text itself is not cut.
                if (findViewById<EditText>(R.id.et_idea).text.length>=200){
                    ToastUtils.show("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }

        })
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener(::onFeedbackTypeChanged)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(::closeOnClick)
        findViewById<TextView>(R.id.tv_commit).setOnClickListener(::submitFeedback)
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener(::onContactClick)
    }

    override fun startObserve() {
        // Any message the view model emits, success or failure, is shown and then closes the
        // activity, so the user cannot retry on this screen after a reply.
        mViewModel.feedback.observe(this) {
            showToastAndFinish(it)
        }
    }

    /**
     * Category code sent with the feedback; it starts at 1, the same value the rb_jy branch sets,
     * and changes only in onFeedbackTypeChanged.
     */
    var feedbackType:Int = 1
    var isNight = false

    private fun showContact() {
        // The dialog is built once and reused, but setContentView re-inflates the layout on every
        // call, so the click listeners below must be attached again to the new views.
        if (mDialog == null) {
            mDialog = Dialog(this, R.style.DialogTheme2)
        }
        mDialog!!.setContentView(R.layout.dialog_kf)
        mDialog!!.findViewById<View>(R.id.iv_fock).setOnClickListener {
            dismissDialog(it)
        }
        mDialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener { setCopyQqNumber(it) }
        mDialog!!.setCanceledOnTouchOutside(true)
        mDialog!!.show()
    }

    /**
     * Null until showContact first runs; the dialog lives as long as the activity holds it.
     */
    private var mDialog: Dialog? = null
    private fun dismissDialog(view: View) {
        // Only reached from a view inside the dialog, which exists only after showContact has
        // assigned mDialog, so the non-null assertion holds.
        mDialog!!.dismiss()
    }

    /**
     * 点击事件
     *
     * @param view view 点击事件
     */
    private fun closeOnClick(view: View?) {
        finish()
    }

    private fun onFeedbackTypeChanged(group: RadioGroup, checkId: Int) {
        // Maps each radio button to a code (rb_jy 1, rb_ts 2, rb_gz 3, rb_qt 99) and repaints all
        // four labels so only the chosen one uses color_333333; unknown ids change nothing.
        when (checkId) {
            R.id.rb_ts -> {
                feedbackType = 2
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_333333))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_999999))

            }

            R.id.rb_gz -> {
                feedbackType = 3
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_333333))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_999999))
            }

            R.id.rb_qt -> {
                feedbackType = 99
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_333333))

            }

            R.id.rb_jy -> {
                feedbackType = 1
                findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_333333))
                findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_999999))
                findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_999999))
            }

            else -> {}
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_feedback
    }

    private fun backClick(view: android.view.View){
        finish()
    }

    private fun setCopyQqNumber(view: View) {
        // Puts the fixed text on the primary clip under the label "Label", replacing whatever the
        // clipboard held.
        val bm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 将文本内容放到系统剪贴板里。
        bm.setPrimaryClip(ClipData.newPlainText("Label", "100200300"))

        // 提示用户
        // Uses the application context, so the toast does not hold a reference to this activity.
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    private fun onContactClick(view: View){
        showContact()
    }

    private fun submitFeedback(view: View){
        // The phone must be exactly 11 characters and match isMobileNO: "13812345678" passes,
        // while "12812345678" fails because its second digit is below 3.
        if (findViewById<EditText>(R.id.et_phone).text.toString().length == 11 &&isMobileNO(findViewById<EditText>(R.id.et_phone).text.toString())){
            // The idea text is trimmed of spaces and control characters before the emptiness
            // check, so input made only of blanks is rejected.
            if (!StringUtils.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' })&&!StringUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' })&&findViewById<EditText>(R.id.et_phone).text.toString().length==11){
                val feedBackBean = MRFeedbackBean()
                feedBackBean.appSource = "zqsdzs"
                feedBackBean.appVersion = AppInfo.versionName()
                feedBackBean.deviceId = DeviceUtils.deviceId()
                // Content and contact are sent trimmed the same way as they were checked, and
                // feedbackType carries the category last chosen on the radio group.
                feedBackBean.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                feedBackBean.contactInformation = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                feedBackBean.feedbackType = feedbackType
                mViewModel.sendFeedback(feedBackBean)
            }else{
                ToastUtils.show("反馈内容或者联系人不能为空")
            }
        }else{
            ToastUtils.show("请输入正确的手机号码")
        }
    }

    /**
     * 验证手机格式: 接收一个手机号码，判断是否合法的函数。* @param mobiles 手机号码* @return 返回是否合法，true=代表合法 , false=不合法
     */
    fun isMobileNO(mobiles: String?): Boolean {
        var flag = false
        try {
            // Anchored pattern: a 1, then a digit from 3 to 9, then nine more digits, eleven
            // digits in all.
            val regex = "^1[3-9]\\d{9}$"
            val pattern: Pattern = Pattern.compile(regex)
            // A null input makes the matcher throw, and the catch below turns that into false
            // rather than a crash.
            val matcher: Matcher = pattern.matcher(mobiles)
            flag = matcher.matches()
        } catch (e: java.lang.Exception) {
            flag = false
        }
        return flag
    }

    private fun showToastAndFinish(message: String){
        // Shows the message before finishing, so the toast stays visible after the activity
        // closes.
        ToastUtils.show(message)
        finish()
    }

    /**
     * 初始化viewModel
     */
    override fun initVM(): FeedbackViewModel =getViewModel()

    override fun initData() {
    }
}
