/*
 * Declares the Retrofit endpoints for the metro escort feature: station list, request submission,
 * agreement links and contacts. Three calls return RxJava Single and run only when subscribed.
 * getAgreementLinks is a suspend function, so it must be called from a coroutine and throws on
 * failure instead of emitting an error.
 */
package ru.garratra.ui.escort.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.garratra.ui.escort.data.model.Agreement
import ru.garratra.ui.escort.data.model.Contact
import ru.garratra.ui.escort.data.model.EscortRequestBody
import ru.garratra.ui.escort.data.model.MetroStation
import ru.garratra.ui.escort.data.model.SuccessEscortResponse

interface EscortApi {

    @GET("transport/subway/stations/dratevio")
    fun getSubwayStation(): Single<ArrayList<MetroStation>>

    @POST("metro/accessibility/bid")
    fun sendEscortRequest(@Body escortRequestBody: EscortRequestBody): Single<SuccessEscortResponse>

    @GET("metro/accessibility/agreement")
    suspend fun getAgreementLinks(): Agreement

    @GET("metro/accessibility/contact")
    fun getContacts(): Single<Contact>
}
