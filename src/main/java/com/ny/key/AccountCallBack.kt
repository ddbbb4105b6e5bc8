/*
 * Receives ak and sk pairs, single appKey values, or error.
 */
package com.ny.key

interface AccountCallBack {
    fun zijieInfro(ak: String, sk: String)
    fun baiduInfro(ak: String, sk: String)
    fun callshowInfro(appKey: String)
    fun jishuInfro(appKey: String)
    fun error()
}
