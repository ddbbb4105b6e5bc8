package app.sdk.net.report.util

import app.project.cache.CacheStore
import java.util.UUID

/**
 * Device facts sent with reports. The uuid is made once and kept in the app's store across runs.
 */
class SdkEnvironment private constructor() {

    fun getUuid(): String {
        val saved = CacheStore.get("sdk_uuid")
        if (!saved.isNullOrEmpty()) return saved
        val uuid = UUID.randomUUID().toString()
        CacheStore.put("sdk_uuid", uuid)
        return uuid
    }

    /** 1 when the WeChat open SDK is in the app, else 0. */
    fun getWxOpenSdkStatus(): Int = try {
        Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory")
        1
    } catch (e: ClassNotFoundException) {
        0
    }

    companion object {
        private val instance = SdkEnvironment()

        @JvmStatic
        fun getInstance(): SdkEnvironment = instance
    }
}
