/*
 * Supplies the API service for the given host type, created on first access and then reused, and
 * leaves the HTTP client builder unchanged.
 */
package com.ys.power.strongest.api

import app.net.api.ApiService as MRApiService
import okhttp3.OkHttpClient

class MRRetrofitClient(hostType: Int) : BaseRetrofitClient() {
    override fun handleBuilder(builder: OkHttpClient.Builder) {}

    @get:JvmName("service")
    val service: MRApiService by lazy {
        getService(MRApiService::class.java, hostType)
    }
    fun getService() = service
}
