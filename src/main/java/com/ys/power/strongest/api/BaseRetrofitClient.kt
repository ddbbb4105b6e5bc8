package com.ys.power.strongest.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of the app's API; subclasses add their own settings to the OkHttp client.
 */
abstract class BaseRetrofitClient {
    abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /** The app has one API host; every hostType resolves against [baseUrl]. */
    fun <S> getService(serviceClass: Class<S>, hostType: Int): S {
        val builder = OkHttpClient.Builder()
        handleBuilder(builder)
        return Retrofit.Builder()
            .client(builder.build())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
            .create(serviceClass)
    }

    companion object {
        /** The API's base URL: a setting, by default the stand-in server on this machine. */
        @JvmStatic
        var baseUrl = "http://127.0.0.1:8088/"
    }
}
