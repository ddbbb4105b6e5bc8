/*
 * Sends a feedback bean through the repository and exposes the server's reply text as observable
 * state. The repository call runs on the IO dispatcher inside the base class's launch. Only a
 * Success result updates feedback.
 */
package com.ys.power.strongest.vm

import androidx.lifecycle.MutableLiveData
import com.ys.power.strongest.bean.MRFeedbackBean
import com.ys.power.strongest.bean.base.MRResultData
import com.ys.power.strongest.repository.MRFeedbackRepository
import com.ys.power.strongest.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class FeedbackViewModel(
    private val feedbackRepository: MRFeedbackRepository
) : BaseViewModel() {

    val feedback = MutableLiveData<String>()

    // Submits the feedback off the main thread and publishes the server reply on success.
    fun sendFeedback(bean: MRFeedbackBean): Job = launch {
        val data = withContext(Dispatchers.IO) {
            feedbackRepository.feedback(bean)
        }
        // Any result other than Success is dropped, so feedback keeps its previous value and
        // observers get no update on failure.
        if (data is MRResultData.Success) {
            feedback.value = data.data
        }
    }
}
