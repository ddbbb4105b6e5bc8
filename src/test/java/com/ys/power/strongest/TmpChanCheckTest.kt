package com.ys.power.strongest

import android.content.pm.PackageManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TmpChanCheckTest {
    @Test
    fun t() {
        val app = RuntimeEnvironment.getApplication()
        println("CHK before A=" + app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData?.getString("UMENG_CHANNEL") + " B=" + app.applicationInfo.metaData?.getString("UMENG_CHANNEL"))
        shadowOf(app.packageManager).getInternalMutablePackageInfo("com.ys.power.strongest").applicationInfo.metaData.putString("UMENG_CHANNEL", "baidu")
        println("CHK after A=" + app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData?.getString("UMENG_CHANNEL") + " B=" + app.applicationInfo.metaData?.getString("UMENG_CHANNEL")
            + " C=" + app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_META_DATA).applicationInfo.metaData?.getString("UMENG_CHANNEL"))
    }
}
