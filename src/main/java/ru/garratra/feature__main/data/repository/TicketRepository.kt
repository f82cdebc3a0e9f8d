/*
 * Declares the suspend contract for tickets: loading them, marking one as chosen by id, listing
 * transport cards and fetching tariffs for a trip. Each call returns a Result holding success or
 * failure.
 */
package ru.garratra.feature__main.data.repository

import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkTariffsResponse
import ru.garratra.feature__main.data.model.dashboard.TransportCard
import ru.garratra.feature__main.data.model.tickets.Tickets

interface TicketRepository {
    suspend fun loadTickets(): Result<Tickets>
    suspend fun setChoosenTicker(id: String): Result<Unit>
    suspend fun getTransportCards(): Result<PersistentList<TransportCard>>
    suspend fun getTicketInfo(
        date: String,
        from: String,
        to: String,
        number: String,
        isExpress: Boolean
    ): Result<CppkTariffsResponse>
}
