package com.ys.power.strongest.repository

import com.ys.power.strongest.bean.MRFeedbackBean
import com.ys.power.strongest.bean.base.MRResultData
import com.ys.power.strongest.repository.datasource.RemoteDataSource

class MRFeedbackRepository constructor(private val feedbackRemoteDataSource: RemoteDataSource){
    suspend fun feedback(bean: MRFeedbackBean): MRResultData<String> {
        val result = feedbackRemoteDataSource.feedback(bean)
        if (result is MRResultData.Success) {
        }
        // Success and Error results alike reach the caller unchanged, with nothing converted here.
        return result
    }
}
