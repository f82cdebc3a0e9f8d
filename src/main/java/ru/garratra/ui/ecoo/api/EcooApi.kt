/*
 * Retrofit endpoints for appeals: one appeal's details by id, a page of the user's appeals
 * filtered by statuses, and the list of statuses, each returned as an RxJava Single.
 */
package ru.garratra.ui.ecoo.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.garratra.ui.ecoo.data.model.EcooApealDetailInfoDTO
import ru.garratra.ui.ecoo.data.model.EcooApealStatusesDTO
import ru.garratra.ui.ecoo.data.model.EcooUserApealsDTO

interface EcooApi {

    @GET("appeal/{id}")
    fun getAppealDetailInfo(
        @Path("id") id: String
    ): Single<EcooApealDetailInfoDTO>

    /**
     * Retrofit leaves a null nextFrom out of the query string.
     */
    @GET("appeal")
    fun getUserAppealsForPage(
        @Query("statuses") statuses: String,
        @Query("perPage") perPage: Int,
        @Query("nextFrom") nextFrom: String?
    ): Single<EcooUserApealsDTO>

    @GET("appeal/status")
    fun getAppealStatusesList(): Single<List<EcooApealStatusesDTO>>


}
