/*
 * Declares the data-access contract for tickets, aero details, user services, a taxi call and a
 * charge service. Most methods return RxJava Single or Completable values, which do no work until
 * subscribed. The two charge-service methods are suspend functions, so they must be called from a
 * coroutine or another suspend function.
 */
package ru.garratra.feature__tickets.data.repository

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.feature__tickets.data.model.dto.AeroDetailsDTO
import ru.garratra.feature__tickets.data.model.dto.TicketActivationBodyDTO
import ru.garratra.feature__tickets.data.model.dto.TicketActivationResponseDTO
import ru.garratra.feature__tickets.data.model.dto.TicketDetailsDTO
import ru.garratra.feature__tickets.data.model.dto.TicketsListDTO
import ru.garratra.feature__tickets.data.model.dto.UserServicesStructDTO

interface TicketsMainRepository {
    /**
     * The page number is passed through unchanged by the implementation, so its range and starting
     * index are set by the API.
     */
    fun getTicketsForPage(pageNumber: Int) : Single<TicketsListDTO>
    fun getAeroDetailsById(ticketId: String): Single<AeroDetailsDTO>
    fun getUserServices(): Single<UserServicesStructDTO>
    /**
     * Completable reports only completion or an error, with no data.
     */
    fun getTaxiSocial(): Completable
    fun getTicketDetailsById(ticketId: String): Single<TicketDetailsDTO>
    fun activateTicketById(
        ticketId: String, ticketActivationBody: TicketActivationBodyDTO
    ): Single<TicketActivationResponseDTO>
    /**
     * The image must already be wrapped as a multipart part before calling.
     */
    fun saveTicketToServerById(ticketId: String, imageFile: MultipartBody.Part, ): Completable
    suspend fun getChargeServiceInfo(): ChargeServiceInfo
    /**
     * Returns nothing, so failure can only surface as a thrown exception.
     */
    suspend fun activateChargeService()
}
