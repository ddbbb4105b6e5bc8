/*
 * Under Robolectric, checks that the separately named key-value helpers imported here all read and
 * write one shared store, keeping each value's type.
 */
package com.ys.power.strongest.app

import app.common.core.support.helper.SpUtil
import app.project.cache.CacheStore
import app.shared.common.support.util.AgreementConfig
import com.androidx.utilcode.CoreMmkvUtils
import com.base.library.common.utils.SPUtils
import com.ys.power.strongest.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import applib.common.core.helper.util.SpHelper as ApplibSpHelper
import shared.core.common.tools.util.SpHelper as SharedSpHelper

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {

    // Every named helper is one store: a value put under one name is read, with its type, under another.
    @Test
    fun helpersShareOneStore() {
        // The key starts false, so reading true afterwards can only come from the put made through
        // SpUtils.
        assertFalse(CoreMmkvUtils.getBoolean("agreementDialogIsClick"))
        SpUtils.put("agreementDialogIsClick", true)
        assertTrue(CoreMmkvUtils.getBoolean("agreementDialogIsClick"))

        SPUtils.putBoolean("isGuide", true)
        assertTrue(ApplibSpHelper.get("isGuide"))

        // The default of true is returned while the key is missing. After SpUtils stores false,
        // AgreementConfig reads false even though it is given the same default.
        assertTrue(SpUtil.getBoolean("isFirstInstallApp", true))
        SpUtils.put("isFirstInstallApp", false)
        assertFalse(AgreementConfig.isFirstInstall("isFirstInstallApp", true))

        AgreementConfig.put("privacy_agreement", "https://example.test/p.html")
        assertEquals("https://example.test/p.html", SpUtils.getString("privacy_agreement"))
        // An empty string is stored and read back as empty.
        CacheStore.put("project_manager", "")
        assertEquals("", SpUtils.getString("project_manager"))

        // A Long survives the round trip as a Long.
        SharedSpHelper.put("guide_sdgl_time", 1234L)
        assertEquals(1234L, SharedSpHelper.getLong("guide_sdgl_time"))
    }
}
