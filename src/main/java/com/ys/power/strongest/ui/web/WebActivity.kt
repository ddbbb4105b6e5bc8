/*
 * Shows one of four agreement pages in a WebView and keeps the title bar in step with the loaded
 * page's title. The intent's "url" extra is not an address but a key, such as "privacy_agreement",
 * that names a cached agreement URL in SpUtils. With type 0 the screen always fetches the protocol
 * config first, caches every URL by type and then lets loadWebView pick one by key. Any other type
 * loads the cached URL at once and fetches only when that entry is empty. initWebView runs before
 * any load, so the settings and clients apply to the first page.
 */
package com.ys.power.strongest.ui.web

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.androidx.core.CoreManager
import com.androidx.utilcode.CoreAppActivityUtil
import com.androidx.utilcode.CoreMmkvUtils
import com.gyf.immersionbar.ImmersionBar
import com.ys.power.strongest.R
import com.ys.power.strongest.api.MRRetrofitClient
import com.ys.power.strongest.config.AdSession
import com.ys.power.strongest.utils.ChannelUtil
import com.ys.power.strongest.utils.SpUtils
import com.ys.power.strongest.utils.StatusBarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class WebActivity : AppCompatActivity() {


    /**
     * Holds an agreement key matched by the when blocks in initViewsAndEvents and loadWebView,
     * never loaded directly; a missing extra gives "", which matches no key.
     */
    private var mUrl: String? = null
    /**
     * 0 means fetch the config before loading; any other value tries the cache first.
     */
    private var mType = 0

    /**
     * Copies each page title the WebView reports into tv_title; the !! throws if the layout has no
     * such view.
     */
    val chromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            this@WebActivity.findViewById<TextView>(R.id.tv_title)!!.text = title
        }
    }

    /**
     * A client with no overrides, set so links open inside this WebView instead of being handed to
     * another app.
     */
    val viewClient = object : WebViewClient() {

    }

    private var mInitTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SpUtils.put("isFirst",true)
        SpUtils.put("isFirst2",true)
        setContentView(setLayoutId())
        // Registered here and removed by finishActivity in onDestroy.
        CoreAppActivityUtil.getInstance().addActivity(this)
        try {
            // Any exception from locking portrait is swallowed, so creation still reaches
            // initData.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } catch (ignored: Exception) {

        }
        initImmersionBar()

        // Runs after setContentView because every later step looks up views.
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Child views are cleared before destroy; any failure, including in finishActivity, is
            // swallowed.
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
            CoreAppActivityUtil.getInstance().finishActivity(this)
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * Missing keys give "" and 0, so a bare intent takes the type 0 path and ends on the error
     * address.
     */
    protected fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title", "")
        mType = extras.getInt("type", 0)

    }

    protected fun initImmersionBar() {

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.white)
            .init()
    }

    fun initData() {
        val bundle = intent.extras
        bundle?.apply {
            // Without extras the fields stay null and 0, which leads to the same error page.
            getBundleExtras(this)
        }
        initViewsAndEvents()
    }

    fun initViewsAndEvents() {

        StatusBarHelper.init(this, findViewById(R.id.rl_top))

        StatusBarHelper.setDark(this, true)

        initWebView()
        // Example: type 0 with "privacy_agreement" fetches, caches the type 1 URL and then loads
        // it through loadWebView.
        if (mType==0){
            getAgreementList()
        }else{
            when (mUrl) {
                "user_agreement" -> {
                    // The flag is set and the click reported before the page loads, on a cache hit
                    // or a miss alike.
                    CoreMmkvUtils.set(
                        getString(R.string.core_agreement_is_click),
                        true
                    )
                    reportAgreementClick()
                    val userAgreement = SpUtils.getString("user_agreement")
                    if (!userAgreement.isNullOrEmpty()) {
                        findViewById<WebView>(R.id.webView)?.loadUrl(userAgreement)
                    }else{
                        // With an empty cache, the fetch ends in loadWebView, which sets the flag
                        // again but reports the click only for type 0.
                        getAgreementList()
                    }
                }
                "detailed_list_agreement" -> {
                    val detailedListAgreement = SpUtils.getString("detailed_list_agreement")
                    if (!detailedListAgreement.isNullOrEmpty()) {
                        findViewById<WebView>(R.id.webView)?.loadUrl(detailedListAgreement)
                    }else{
                        getAgreementList()
                    }
                }
                "privacy_agreement" -> {
                    CoreMmkvUtils.set(
                        getString(R.string.core_agreement_is_click),
                        true
                    )
                    reportAgreementClick()

                    val privacyAgreement = SpUtils.getString("privacy_agreement")
                    if (!privacyAgreement.isNullOrEmpty()) {
                        findViewById<WebView>(R.id.webView)?.loadUrl(privacyAgreement)
                    }else{
                        getAgreementList()
                    }
                }
                "sdk_list_agreement" -> {
                    val sdkListAgreement = SpUtils.getString("sdk_list_agreement")
                    if (!sdkListAgreement.isNullOrEmpty()) {
                        findViewById<WebView>(R.id.webView)?.loadUrl(sdkListAgreement)
                    }else{
                        getAgreementList()
                    }
                }
                else -> {

                }
            }
        }

        initListener()
    }

    private fun getAgreementList() {
        // Runs in lifecycleScope, so leaving the screen cancels the request.
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                val response = MRRetrofitClient(1).service.fetchProtocolConfig()
                // A code other than 200 or a null data list skips caching but still reaches
                // loadWebView, which then uses whatever an earlier fetch cached.
                if (response.code==200){
                    if (response.data!=null){
                        // Cache each agreement URL under the key for its protocol type
                        for (item in response.data!!){
                            // Types other than 1, 2, 7 and 8 are ignored; when two items share a
                            // type, the later URL overwrites the earlier one.
                            if (item?.protocolType ==1){
                                SpUtils.put("privacy_agreement", item?.protocolUrl)
                            }
                            if (item?.protocolType ==2){
                                SpUtils.put("user_agreement", item?.protocolUrl)
                            }
                            if (item?.protocolType ==7){
                                SpUtils.put("sdk_list_agreement", item?.protocolUrl)
                            }
                            if (item?.protocolType ==8){
                                SpUtils.put("detailed_list_agreement", item?.protocolUrl)
                            }
                        }

                    }
                }
                // Example: an item with protocolType 2 is cached under "user_agreement", so mUrl
                // "user_agreement" loads its protocolUrl here.
                loadWebView()



            } catch (e: Exception) {
                // A closed screen cancels the fetch and ends here without loading.
                ensureActive()
                // A network or parsing failure still shows the earlier cached URL, or the error
                // address if none exists.
                loadWebView()
            }
        }
    }

    fun initListener() {
        // The back icon closes the screen like the back key.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        // JavaScript is on and caching is off, so each open fetches the agreement page fresh from
        // the network.
        val webSettings: WebSettings =findViewById<WebView>(R.id.webView).settings;
        webSettings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = viewClient
        findViewById<WebView>(R.id.webView).webChromeClient = chromeClient
        webSettings.setAppCacheEnabled(false)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setSupportZoom(true)
        webSettings.useWideViewPort = true
        // Wide viewport with single-column layout fits desktop-width pages to the screen; zoom
        // controls stay available.
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        webSettings.displayZoomControls = true
        webSettings.defaultFontSize = 12

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the screen even if the user followed links, so earlier pages are not stepped
        // back through; the event still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers restarts JavaScript timers for all WebViews in the process, not only this
        // one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
    }

    /**
     * Read once by onCreate for setContentView.
     */
    fun setLayoutId() = R.layout.web_activity;


    // Channels containing "lm" or "xxl-ks" always report the click. All other channels report
    // only when AdSession.isEnabled() returns true.
    private fun reportAgreementClick() {
        // Example: channel "abc-lm" reports without checking AdSession; channel "store" reports
        // only if AdSession.isEnabled() is true.
        if (!ChannelUtil.getChannel(this).contains("lm")) {
            if (!ChannelUtil.getChannel(this).contains("xxl-ks")) {
                if (AdSession.isEnabled()) {
                    CoreManager.reportCoreAgreementClick()
                }
            } else {
                CoreManager.reportCoreAgreementClick()
            }
        } else {
            CoreManager.reportCoreAgreementClick()
        }
    }

    /**
     * Reads only the cache and makes no request. An unknown key or an empty cached URL loads the
     * fixed error address, so the screen never stays blank once a fetch has finished.
     */
    private fun loadWebView(){
        when (mUrl) {
            "user_agreement" -> {
                CoreMmkvUtils.set(
                    getString(R.string.core_agreement_is_click),
                    true
                )
                // Other types reported the click when the screen opened.
                if (mType == 0) {
                    reportAgreementClick()
                }
                val userAgreement = SpUtils.getString("user_agreement")
                if (!userAgreement.isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl(userAgreement)
                }
                else  findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
            "detailed_list_agreement" -> {
                val detailedListAgreement = SpUtils.getString("detailed_list_agreement")
                if (!detailedListAgreement.isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl(detailedListAgreement)
                }else  findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
            "privacy_agreement" -> {
                CoreMmkvUtils.set(
                    getString(R.string.core_agreement_is_click),
                    true
                )
                // Other types reported the click when the screen opened.
                if (mType == 0) {
                    reportAgreementClick()
                }

                val privacyAgreement = SpUtils.getString("privacy_agreement")
                if (!privacyAgreement.isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl(privacyAgreement)
                }else  findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
            "sdk_list_agreement" -> {
                val sdkListAgreement = SpUtils.getString("sdk_list_agreement")
                if (!sdkListAgreement.isNullOrEmpty()) {
                    findViewById<WebView>(R.id.webView)?.loadUrl(sdkListAgreement)
                }else  findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
            else -> {
                findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
        }
    }

}
