/*
 * Retrofit interface of suspend POST calls that must run in a coroutine; Retrofit resolves
 * relative paths against its base URL, and most responses come wrapped in MRApiResult.
 */
package app.net.api

import com.ys.power.strongest.api.MRApiResult
import com.ys.power.strongest.bean.MRAgreementEntry
import com.ys.power.strongest.bean.MRBdTokenResponse
import com.ys.power.strongest.bean.MRFeedbackBean
import com.ys.power.strongest.bean.MRUpdateBean
import com.ys.power.strongest.bean.MRUpdateRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    /**
     * The request object is serialized as the POST body.
     */
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun fetchConfigList(@Body request: MRUpdateRequest): MRApiResult<MRUpdateBean>

    /**
     * Sends no body and returns a list of entries.
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun fetchProtocolConfig(): MRApiResult<List<MRAgreementEntry>>

    /**
     * An absolute URL makes Retrofit skip the base URL here; the response is not wrapped in
     * MRApiResult.
     */
    @POST(
        "https://aip.baidubce.com/oauth/2.0/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=client_credentials"
    )
    suspend fun fetchAccessToken(): MRBdTokenResponse

    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun submitFeedback(@Body feedback: MRFeedbackBean): MRApiResult<String>
}
