/*
 * Passes a feedback submission straight to the remote data source and returns its result
 * unchanged, with no caching or mapping.
 */
package com.ys.power.strongest.repository

import com.ys.power.strongest.bean.MRFeedbackBean
import com.ys.power.strongest.bean.base.MRResultData
import com.ys.power.strongest.repository.datasource.RemoteDataSource

class MRFeedbackRepository constructor(private val feedbackRemoteDataSource: RemoteDataSource){
    suspend fun feedback(bean: MRFeedbackBean): MRResultData<String> {
        return feedbackRemoteDataSource.feedback(bean)
    }
}
