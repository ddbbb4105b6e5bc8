/*
 * Builds the "mine" settings screen: it shows the app version, an auto-update toggle and ads, and
 * wires each row to a page, a dialog or an update check. An update check runs as a coroutine on
 * the main dispatcher and fetches a config entry. It parses the entry's JSON value into update
 * info, compares versions, and then shows either a NewVersionDialog or a "latest version" toast.
 * Unregistering the account takes two confirmation dialogs in a row, while revoking the agreement
 * takes one; both end by posting exitAppTask to run 3000 ms later. The "isFirst2" preference is
 * set to true by initView and cleared by onResume, so the ad in fl_g_a shows on the first onResume
 * after each initView.
 */
package com.ys.power.strongest.ui.mine

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.androidx.utilcode.CoreAppActivityUtil
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.ys.power.strongest.R
import com.ys.power.strongest.api.MRApiResult
import com.ys.power.strongest.api.MRRetrofitClient
import com.ys.power.strongest.bean.MRUpdateBean
import com.ys.power.strongest.bean.MRUpdateInfoBean
import com.ys.power.strongest.bean.MRUpdateRequest
import com.ys.power.strongest.dialog.DeleteDialogMR
import com.ys.power.strongest.dialog.DeleteUserDialogMR
import com.ys.power.strongest.dialog.NewVersionDialog
import com.ys.power.strongest.ui.base.MRBaseFragment
import com.ys.power.strongest.ad.AdSession
import com.ys.power.strongest.common.AppConfig
import com.ys.power.strongest.common.showGoAd
import com.ys.power.strongest.common.singleClick
import app.config.AgreementPage
import com.ys.power.strongest.util.AdManager
import com.ys.power.strongest.util.AppInfoUtil
import com.ys.power.strongest.util.ChannelUtil
import com.ys.power.strongest.util.DeviceUtil
import com.ys.power.strongest.util.SpHelper
import com.ys.power.strongest.util.ToastUtil
import com.ys.power.strongest.util.VersionUtil
import com.ys.power.strongest.util.ViewClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Builds its view from R.layout.yh_home_mine and does all of its wiring in initView; initData is
 * empty.
 */
class MineFragment: MRBaseFragment() {
    /**
     * Each click on the update row replaces this with a new job, so onDestroy can only cancel the
     * most recent check.
     */
    private var updateCheckJob: Job? = null
    private var versionDialog: NewVersionDialog? = null
    private var manufacturer: String? = null
    /**
     * This dialog and the two below are created lazily on first use and then reused, but their
     * listeners are set again on every click.
     */
    private var unRegistAccountDialog: DeleteDialogMR? = null
    private var unRegistAccountDialogTwo: DeleteDialogMR? = null
    private var deleteUserDialog: DeleteUserDialogMR? = null
    private val mHandler = Handler(Looper.getMainLooper())

    // Closes the app after the account was unregistered or the agreement revoked
    private val exitAppTask: Runnable = Runnable {
        // Clearing every pending callback stops a second queued exitAppTask from running again if
        // both the unregister and revoke paths posted one.
        exitHandler.removeCallbacksAndMessages(null)
        AppConfig.getInstance().setAutoUpdate(false)
        AdSession.setEnabled(false)
        CoreAppActivityUtil.getInstance().popAllActivity()
    }
    /**
     * This is declared after exitAppTask, but the lambda only reads it when it runs, by which
     * time it is set.
     */
    private var exitHandler: Handler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        super.onDestroy()
        // Only mHandler's queue is cleared here; exitHandler keeps any exit task that is still
        // pending.
        mHandler.removeCallbacksAndMessages(null)
        // Cancelling the check keeps its toast or dialog code from calling requireActivity() after
        // the fragment has gone.
        updateCheckJob?.cancel()
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        // This flag works as a one-shot: the ad shows only while it is true, and it is reset
        // before showing so later resumes skip it.
        if (SpHelper.getBoolean("isFirst2")) {
            SpHelper.putBoolean("isFirst2", false)
            showGoAd(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_g_a))
        }
    }

    override fun initView() {
        // Arms the one-shot flag that the next onResume reads.
        SpHelper.putBoolean("isFirst2", true)
        manufacturer = DeviceUtil.getManufacturer()

        AdManager.showBanner(requireActivity(), requireView().findViewById(R.id.rl_pro_top))
        AdManager.showInterstitial(requireActivity(), false)

        // For example, if getVersionName returns "1.2.0", this shows "V 1.2.0".
        requireView().findViewById<TextView>(R.id.tv_version).text =
            "V " + AppInfoUtil.getVersionName()


        // The protect row is always hidden here, whatever the layout declares.
        requireView().findViewById<RelativeLayout>(R.id.rl_protect)
            .visibility = View.GONE

        // The toggle starts from the stored auto-update setting.
        requireView().findViewById<ImageButton>(R.id.iv_check)
            .isSelected = AppConfig.getInstance().isAutoUpdate()

        // Flips the button's selected state and stores the new value, so a selected toggle becomes
        // unselected and saves false.
        requireView().findViewById<ImageButton>(R.id.iv_check).singleClick {
            val selected: Boolean =
                requireView().findViewById<ImageButton>(R.id.iv_check).isSelected()
            requireView().findViewById<ImageButton>(R.id.iv_check)
                .setSelected(!selected)
            AppConfig.getInstance().setAutoUpdate(requireView().findViewById<ImageButton>(R.id.iv_check)
                .isSelected())

        }

        ViewClick.setOnClick(requireView().findViewById<RelativeLayout>(R.id.rl_update1), object : ViewClick.OnEventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "jcgx")
                // The request names the app source, the install channel and the config key
                // "version_message_info" to look up.
                val request = MRUpdateRequest()
                request.setAppSource("zqsdzs")
                request.setChannelName(ChannelUtil.getChannelName(requireActivity()))
                request.setConfigKey("version_message_info")
                // Everything after the fetch, including dialogs and toasts, runs on the main
                // thread because the scope uses Dispatchers.Main.
                updateCheckJob = CoroutineScope(Dispatchers.Main).launch {
                   try {
                        val apiService = MRRetrofitClient(1).getService()
                        val result: MRApiResult<MRUpdateBean> = apiService.fetchConfigList( request)

                        val bean: MRUpdateBean? = result.getData()
                        // A response reaches the parsing step only when the code is 200, the bean
                        // is present and its config value is non-empty; anything else gets the
                        // "latest version" toast.
                        if (result.getCode() == 200 && bean != null && !bean.getConfigValue().isNullOrEmpty()) {
                            // Malformed JSON makes Gson throw, and that exception lands in the
                            // catch below, which shows the same toast.
                            val updateInfo: MRUpdateInfoBean? = Gson().fromJson<MRUpdateInfoBean>(
                                bean.getConfigValue(),
                                MRUpdateInfoBean::class.java
                            )
                            // Only status 1 goes on to the version comparison; any other status
                            // shows the "latest version" toast.
                            if (bean.getStatus() == 1) {
                                // A null parse result or a null version id ends the check
                                // silently, with no toast.
                                if (updateInfo == null) return@launch
                                val remoteVer: String? = updateInfo.getVersionId()
                                if (remoteVer == null) return@launch
                                val currentVer: String = AppInfoUtil.getVersionName()
                                // The dialog appears only when VersionUtil.isNewer(current,
                                // remote) returns true.
                                if (VersionUtil.isNewer(currentVer, remoteVer)) {
                                    // If the body, URL or mustUpdate is null, the !! throws, and
                                    // the catch turns that into the "latest version" toast.
                                    versionDialog = NewVersionDialog(
                                        requireActivity(),
                                        updateInfo.getVersionId()!!,
                                        updateInfo.getVersionBody()!!,
                                        updateInfo.getDownloadUrl()!!,
                                        updateInfo.getMustUpdate()!!
                                    )
                                    versionDialog!!.show()
                                } else ToastUtil.show("您已是最新版本")
                            } else ToastUtil.show("您已是最新版本")
                        } else  ToastUtil.show("您已是最新版本")
                    } catch (e: Exception) {
                        // A cancelled check ends here without a toast.
                        ensureActive()
                        // Network failures and up-to-date results therefore look the same to the
                        // user.
                        ToastUtil.show("您已是最新版本")
                    }
                }
            }
        })

        // Each agreement row opens AgreementPage with a key that selects the document and a title
        // to display.
        ViewClick.setOnClick(requireView().findViewById<RelativeLayout>(R.id.rl_invite1), object : ViewClick.OnEventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "yhxy")
                AgreementPage.start(requireActivity(), "user_agreement","用户协议")
            }
        })

        ViewClick.setOnClick(requireView().findViewById<RelativeLayout>(R.id.rl_gywm), object : ViewClick.OnEventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "gywm")
                startActivity(Intent(requireActivity(), AboutUsActivityMR::class.java))
            }
        })

        ViewClick.setOnClick(requireView().findViewById<RelativeLayout>(R.id.rl_yjfk), object : ViewClick.OnEventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "yjfk")
                startActivity(Intent(requireActivity(), FeedbackActivityMR::class.java))
            }
        })

        ViewClick.setOnClick(requireView().findViewById<RelativeLayout>(R.id.rl_ys), object : ViewClick.OnEventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "ysxy")
                AgreementPage.start(requireActivity(), "privacy_agreement","隐私协议")
            }
        })
        // Step one of unregistering: confirming dialog type 0 opens the type 1 dialog through
        // showUnRegistAccountTwo.
        ViewClick.setOnClick(requireView().findViewById<RelativeLayout>(R.id.rl_account_unregist), object : ViewClick.OnEventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "zhzx")
                if (unRegistAccountDialog == null) unRegistAccountDialog =
                    DeleteDialogMR(requireActivity(), 0)
                unRegistAccountDialog!!.setOnClickListen(object : DeleteDialogMR.OnConfirmListen {
                    override fun onConfirm() {
                        showUnRegistAccountTwo()
                    }
                })
                unRegistAccountDialog!!.show()
            }
        })


        // This row and the next one log no analytics event, unlike the other rows.
        ViewClick.setOnClick(requireView().findViewById<RelativeLayout>(R.id.rl_sdk), object : ViewClick.OnEventClickListener {
            override fun onEventClick() {
                AgreementPage.start(requireActivity(), "sdk_list_agreement","第三方SDK列表")
            }
        })

        ViewClick.setOnClick(requireView().findViewById<RelativeLayout>(R.id.rl_detailed), object : ViewClick.OnEventClickListener {
            override fun onEventClick() {
                AgreementPage.start(requireActivity(), "detailed_list_agreement","收集个人信息明示清单")
            }
        })

        // Revoking the agreement takes a single confirmation, then schedules the same delayed exit
        // as unregistering.
        ViewClick.setOnClick(requireView().findViewById<RelativeLayout>(R.id.rl_delete_user), object : ViewClick.OnEventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "cxxy")
                if (deleteUserDialog == null) deleteUserDialog = DeleteUserDialogMR(requireActivity())
                deleteUserDialog!!.setSureListen(object : DeleteUserDialogMR.OnClickListen {
                    override fun onClick() {
                        Toast.makeText(requireActivity(), "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                        // The 3000 ms delay matches the "3s" promised in the toast before
                        // exitAppTask closes the app.
                        exitHandler.postDelayed(exitAppTask, 3000)
                    }
                })
                deleteUserDialog!!.show()
            }
        })


    }


    /**
     * Step two of unregistering: confirming dialog type 1 shows a toast and schedules the app
     * exit.
     */
    fun showUnRegistAccountTwo() {
        if (unRegistAccountDialogTwo == null) unRegistAccountDialogTwo =
            DeleteDialogMR(requireActivity(), 1)
        unRegistAccountDialogTwo!!.setOnClickListen(object : DeleteDialogMR.OnConfirmListen {
            override fun onConfirm() {
                Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // The delayed post lets the toast show before the activities are popped.
                exitHandler.postDelayed(exitAppTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    override fun setLayoutResId(): Int {
        return R.layout.yh_home_mine
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun initData() {
    }
}
