/*
 * Fetches account entries from a remote endpoint on a background thread and reports each one
 * through AccountCallBack. getAcccount picks a host from isDebug and theme, then posts appSource
 * as a JSON body. On HTTP 200 it passes the response's "data" string through DataParser.parseData,
 * reads the result as a JSON array and dispatches each element by its "atype" value. Any exception
 * along the way is logged and reported once through error().
 */
package com.ny.key

import android.util.Log
import parser.data.DataParser
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

object KeyInfro {

    @JvmStatic
    fun getAcccount(appSource: String, isDebug: Boolean,theme : String? ="sample888" ,callBack: AccountCallBack? = null) {
        // The blocking execute() call needs this worker thread, so getAcccount returns at once and
        // every callback runs on this thread, not the caller's.
        Thread {
            try {
                // A null theme is interpolated as the literal text null inside the host name.
                val url: String = if (isDebug) {
                    "https://t-api.$theme.example/account/acc/as"
                } else {
                    "https://api.$theme.example/account/acc/as"
                }

                val jsonObject = JSONObject()
                jsonObject.put("appSource", appSource)
                val json: String = jsonObject.toString()
                val client = OkHttpClient()
                val request: Request =
                    Request.Builder().addHeader("Content-Type", "application/json")
                        .url(url)
                        .post(RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json))
                        .build()
                val response: Response = client.newCall(request).execute()
                // Any other status code ends the thread without invoking any callback, not even
                // error().
                if (response.code == 200) {
                    val bodyString: String? = response.body!!.string()
                    val json = JSONObject(bodyString)
                    // Decode the "data" field into a JSON array string
                    val data: String = DataParser.parseData(json.getString("data"))
                    val array = JSONArray(data)
                    for (i in 0 until array.length()) {
                        val account = array.getJSONObject(i)
                        // Elements whose atype is not 1 to 4 are skipped. A missing atype, ak, sk
                        // or appKey throws JSONException, which stops the loop and calls error()
                        // after earlier elements have already been delivered.
                        when (account.getString("atype")) {
                            "1" -> callBack?.zijieInfro(account.getString("ak"), account.getString("sk"))
                            "2" -> callBack?.baiduInfro(account.getString("ak"), account.getString("sk"))
                            "3" -> callBack?.callshowInfro(account.getString("appKey"))
                            "4" -> callBack?.jishuInfro(account.getString("appKey"))
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("dst:", "request error " + e.message)
                callBack?.error()
            }
        }.start()
    }
}
