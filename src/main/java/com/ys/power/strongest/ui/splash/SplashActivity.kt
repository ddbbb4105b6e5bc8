/*
 * Gates startup on the privacy agreement, then races a remote configuration load against timers to
 * choose between a splash ad and going straight to the home screen. initView fills the agreement
 * links, then calls loadSplash either at once or after the user agrees in AgreementDialog.
 * loadSplash arms a 5-second fallback to openHome. It then either decides immediately, if
 * configuration has already finished, or sets splashPending so that onAllConfigFinish decides
 * later. Both paths make the same choice: show the ad through showLuckSplash, or swap the fallback
 * for a 2-second delay. Every timed or ad-driven exit goes through openHome, which finishes this
 * activity.
 */
package com.ys.power.strongest.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import app.shared.common.support.agreement.PrivacyAgreement
import app.shared.common.support.util.AgreementConfig
import app.shared.common.support.util.ChannelUtil
import com.androidx.core.CoreManager
import com.androidx.core.listener.NetCallBack
import com.androidx.support.callback.LuckResultListener
import com.androidx.support.utils.LuckBuilder
import com.androidx.support.utils.LuckManager
import com.androidx.utilcode.CoreMmkvUtils
import com.ys.power.strongest.R
import com.ys.power.strongest.api.MRRetrofitClient
import com.ys.power.strongest.app.MRAthoughtApplication
import com.ys.power.strongest.ui.MainActivityMR
import com.ys.power.strongest.ui.base.MRBaseActivity
import com.ys.power.strongest.ui.home.SjjsFirstActivity

import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashActivity : MRBaseActivity(){
    /**
     * Set only by the ad's onSuccess, and read in onFinish to decide whether to leave at once or
     * wait two more seconds.
     */
    private var isShowSplash = false
    /**
     * This flag and splashPending are only ever set to true or false. Together they record whether
     * loadSplash or onAllConfigFinish ran first, so whichever runs second makes the ad-or-home
     * choice.
     */
    private var allConfigFinished: Boolean? = false
    private var splashPending: Boolean? = false
    private val handler = Handler()
    /**
     * One shared Runnable, so each removeCallbacks(goMainTask) cancels a pending jump to home no
     * matter which delay armed it.
     */
    private val goMainTask = Runnable { openHome() }
    private fun loadAllConfig() {
        // For channels containing either substring, no request is made and onAllConfigFinish never
        // runs. splashPending then stays true, and only the 5-second fallback from loadSplash
        // opens home.
        if(!ChannelUtil.getChannel(this).contains("lm")&&!ChannelUtil.getChannel(this).contains("xxl-ks")){
                CoreManager.requestAllConfig(object : NetCallBack() {
                    override fun finish() {
                        // The SDK is initialised before onAllConfigFinish, which may call
                        // showLuckSplash directly from this callback.
                        LuckManager.getInstance().initLuckSDK(applicationContext) //初始化 Luck SDK
                        onAllConfigFinish()
                        LuckManager.getInstance().preLoad(this@SplashActivity) //预加载
                    }
                })

            }


    }
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun showLuckSplash() {
        // Cancels the pending fallback so the ad, not the timer, decides when to leave.
        handler.removeCallbacks(goMainTask)
        LuckBuilder.Builder(
            this,
            CoreManager.findCoreEntryByPositionId(
                CoreManager.decode(CoreManager.LUCK_SPLASH)
            )
        ).addContainer(findViewById<FrameLayout>(R.id.fl_container)).addPreload(true)
            .addLuckResultListener(object : LuckResultListener() {
                // For example, if the ad showed, isShowSplash is true and home opens at once; if
                // it never showed, home opens 2000 ms after onFinish.
                override fun onFinish() {
                    if (isShowSplash) {
                            openHome()
                    } else{
                        handler.postDelayed(goMainTask, 2000)
                    }
                }

                override fun onSuccess() {
                    super.onSuccess()
                    isShowSplash = true
                }
            }).builder().start()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        showAgreementLinks()
        //同意之后
        if (PrivacyAgreement.isAgreed()) {
            // Agreed on an earlier launch, so the dialog is skipped.
            loadSplash()
        } else {
            AgreementDialog.show(this,
                object : AgreementDialog.AgreementCallBack {
                    override fun onCancel() {
                        // Declining closes the splash without starting any other screen.
                        finish()
                    }
                    override fun onAgree() {
                        PrivacyAgreement.setAgreed(true)
                        // Uses the same channel exclusion as loadAllConfig, so those channels skip
                        // the click report and the post-agreement initialisation.
                        if (!ChannelUtil.getChannel(this@SplashActivity).contains("lm")&&!ChannelUtil.getChannel(this@SplashActivity).contains("xxl-ks")){
                            if (CoreMmkvUtils.getBoolean(
                                    "agreementDialogIsClick"
                                )
                            ) CoreManager.reportCoreAgreementClick()
                            (MRAthoughtApplication.getInstance() as MRAthoughtApplication).initAfterAgree()
                        }

                        loadSplash()
                    }
                })
        }
    }
    private fun onAllConfigFinish() {
        allConfigFinished = true
        // Acts only if loadSplash already ran; otherwise loadSplash will find allConfigFinished
        // true and decide itself.
        if (splashPending!!) {
            // activity 已准备好
            if (CoreManager.getCoreAllIsShow() && CoreManager.isCoreTagApp()) {
                showLuckSplash()
            } else {
                // Replaces the 5-second fallback with a 2-second delay counted from now.
                handler.removeCallbacks(goMainTask)
                handler.postDelayed(goMainTask, 2000)
            }
        }
    }
    private fun checkCoreMarker() {
        CoreManager.isCoreMarker()
    }
    private fun showAgreementLinks() {
        // One channel gets fixed links; every other channel fetches them from the server.
        if (ChannelUtil.getChannel(this) == "baidu"){
            AgreementConfig.put("privacy_agreement", "https://h5.protocol-host.example/protocol-config/app/a9caa1014bd24a6982a21a1b670354e2.html")
            AgreementConfig.put("user_agreement", "https://h5.protocol-host.example/protocol-config/app/b55f8f078d1a4aeabc7c6611c72e5660.html")
            AgreementConfig.put("sdk_list_agreement", "https://h5.protocol-host.example/protocol-config/app/422d7ea39afe448898c771c2d5652ef5.html")
            AgreementConfig.put("detailed_list_agreement", "https://h5.protocol-host.example/protocol-config/app/30e43258fc7541edb9b37721a28d9364.html")
        }else{
            // The fetch runs on an IO coroutine and does not block, so loadSplash may start before
            // the links arrive.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = MRRetrofitClient(1).getService().fetchProtocolConfig()
                    // Only a 200 response with a non-null list updates links; any other result or
                    // exception leaves AgreementConfig unchanged.
                    if (response.code == 200 && response.data != null) {
                        for (item in response.data!!) {
                            // 按协议类型保存对应链接
                            if (item?.protocolType?.toInt() == 1) {
                                AgreementConfig.put("privacy_agreement", item.protocolUrl)
                            }
                            if (item?.protocolType?.toInt() == 2) {
                                AgreementConfig.put("user_agreement", item.protocolUrl)
                            }
                            if (item?.protocolType?.toInt() == 7) {
                                AgreementConfig.put("sdk_list_agreement", item.protocolUrl)
                            }
                            if (item?.protocolType?.toInt() == 8) {
                                AgreementConfig.put("detailed_list_agreement", item.protocolUrl)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 忽略异常
                }
            }
        }
    }

    fun loadSplash(){
        loadAllConfig()
        checkCoreMarker()

        // Upper bound on the splash. Home opens after 5 seconds unless showLuckSplash cancels this
        // or it is replaced by a 2-second delay.
        handler.postDelayed(goMainTask, 5000)

        iv_ani.setVisibility(View.VISIBLE)
        iv_ani.playAnimation()
        CoreManager.deviceCoreActive()

        if (allConfigFinished!!) {
            // 配置已完成，可以直接显示广告或跳转
            splashPending = false
            if (CoreManager.getCoreAllIsShow() && CoreManager.isCoreTagApp()) {
                showLuckSplash()
            } else {
                handler.removeCallbacks(goMainTask)
                handler.postDelayed(goMainTask, 2000)
            }
        } else {
            // 等待配置加载完成
            splashPending = true
        }
    }

    private fun openHome() {
        // Read with a default of true, so when no stored value exists the user is routed to
        // SjjsFirstActivity.
        val intent = if (AgreementConfig.isFirstInstall(
                "isFirstInstallApp", true)
        ) {
            Intent(this, SjjsFirstActivity::class.java)
        } else {
            Intent(this, MainActivityMR::class.java)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        // Finishing keeps the splash out of the back stack behind the started screen.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
        // Drops any pending goMainTask so a destroyed splash does not start home.
        handler.removeCallbacksAndMessages(null)
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming the back key stops the user from leaving the splash; other keys go to the
        // parent.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽返回键
            return true //不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event) //继续执行父类其他点击事件
    }
}
