package ru.garratra.feature__tickets.data.repository

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.feature__tickets.api.TicketsApi
import ru.garratra.feature__tickets.data.model.dto.AeroDetailsDTO
import ru.garratra.feature__tickets.data.model.dto.TicketActivationBodyDTO
import ru.garratra.feature__tickets.data.model.dto.TicketActivationResponseDTO
import ru.garratra.feature__tickets.data.model.dto.TicketDetailsDTO
import ru.garratra.feature__tickets.data.model.dto.TicketsListDTO
import ru.garratra.feature__tickets.data.model.dto.UserServicesStructDTO

/**
 * Every method forwards its arguments unchanged to TicketsApi and returns its result as is. There
 * is no caching, retry or mapping, so errors reach callers exactly as the API produces them.
 */
class TicketsMainRepositoryImpl (
    private val _ticketsApi : TicketsApi
) : TicketsMainRepository {
    override fun getTicketsForPage(pageNumber: Int): Single<TicketsListDTO> {
        return _ticketsApi.getTicketsForPage(pageNumber = pageNumber)
    }

    override fun getAeroDetailsById(ticketId: String): Single<AeroDetailsDTO> =
        _ticketsApi.getAeroDetailsById(ticketId = ticketId)

    /**
     * Backed by getUserServicesList in TicketsApi, not by a method of the same name.
     */
    override fun getUserServices(): Single<UserServicesStructDTO> =
        _ticketsApi.getUserServicesList()

    override fun getTaxiSocial(): Completable =
        _ticketsApi.getTaxiSocial()

    override fun getTicketDetailsById(ticketId: String): Single<TicketDetailsDTO> =
        _ticketsApi.getTicketDetailsById(ticketId = ticketId)

    override fun activateTicketById(
        ticketId: String, ticketActivationBody: TicketActivationBodyDTO
    ): Single<TicketActivationResponseDTO> =
        _ticketsApi.activateTicketById(
            ticketId = ticketId, ticketActivationBody = ticketActivationBody
        )

    override fun saveTicketToServerById(
        ticketId: String,
        imageFile: MultipartBody.Part,
    ): Completable = _ticketsApi.saveTicketToServerById(
        ticketId = ticketId,
        imageMultipartFile = imageFile,
    )

    override suspend fun getChargeServiceInfo(): ChargeServiceInfo =
        _ticketsApi.getChargeServiceInfo()

    /**
     * The block body drops any value the API call returns, so this ends with Unit once that call
     * returns.
     */
    override suspend fun activateChargeService() {
        _ticketsApi.activateChargeService()
    }

}
