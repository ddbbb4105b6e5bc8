package com.ys.power.strongest.utils

import com.ys.power.strongest.bean.base.MRResultData

/** Runs an API call; a thrown exception (network, parsing) becomes an Error. */
suspend fun <T> safeApiCall(call: suspend () -> MRResultData<T>): MRResultData<T> = try {
    call()
} catch (e: Exception) {
    MRResultData.Error(e)
}
