/*
 * Declares Retrofit suspend endpoints that fetch paged transport messages, all or favourite only,
 * with page and perPage sent as query parameters.
 */
package ru.garratra.server

import retrofit2.http.GET
import retrofit2.http.Query

import ru.garratra.data.message.TransportMessages

interface MessagesRequestService {

    @GET("transport/messages")
    suspend fun getTransportMessages(@Query("page") page: Int, @Query("perPage") perPage: Int): TransportMessages

    @GET("transport/messages/favorite")
    suspend fun getFavoriteTransportMessages(@Query("page") page: Int, @Query("perPage") perPage: Int): TransportMessages
}
