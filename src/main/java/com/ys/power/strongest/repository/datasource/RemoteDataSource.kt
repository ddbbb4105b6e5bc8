/*
 * Submits feedback through a Retrofit service inside safeApiCall and maps the reply to a Success
 * or Error result by its status code.
 */
package com.ys.power.strongest.repository.datasource

import com.ys.power.strongest.api.MRRetrofitClient
import com.ys.power.strongest.bean.MRFeedbackBean
import com.ys.power.strongest.bean.base.MRResultData
import com.ys.power.strongest.utils.safeApiCall
import java.io.IOException

class RemoteDataSource {

    suspend fun feedback(bean: MRFeedbackBean): MRResultData<String> {
        return safeApiCall {
            requestFeedback(bean)
        }
    }

    private suspend fun requestFeedback(bean: MRFeedbackBean): MRResultData<String> {
        val result = MRRetrofitClient(1).getService().submitFeedback(bean)
        // Only code 200 yields Success; any other code becomes an Error carrying the server
        // message.
        return if (result.code == 200) {
            MRResultData.Success(result.data)
        } else {
            MRResultData.Error(IOException("Failed to get feedback" + result.message))
        }
    }
}
