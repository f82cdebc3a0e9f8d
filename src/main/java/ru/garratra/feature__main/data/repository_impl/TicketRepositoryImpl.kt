/*
 * Fetches transport cards, tickets and tariffs from MainApi and returns each outcome as a Result.
 * Transport cards go through NetworkUtils.withRetry with a count of 3. The other three calls run
 * once on Dispatchers.IO inside runCatching, so any exception they throw comes back as a failed
 * Result.
 */
package ru.garratra.feature__main.data.repository_impl

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.garratra.feature__main.api.MainApi
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkTariffsResponse
import ru.garratra.feature__main.data.model.dashboard.TransportCard
import ru.garratra.feature__main.data.model.tickets.Tickets
import ru.garratra.feature__main.data.repository.TicketRepository
import ru.garratra.feature__main.utils.NetworkUtils

internal class TicketRepositoryImpl(private val _api: MainApi) : TicketRepository {

    override suspend fun getTransportCards(): Result<PersistentList<TransportCard>> {
        // This call is not moved to Dispatchers.IO here, unlike the calls below.
        return NetworkUtils.withRetry(3) {
            _api.getTransportCards()
        }
    }

    override suspend fun loadTickets(): Result<Tickets> = withContext(Dispatchers.IO) {
        runCatching {
            _api.loadTickets()
        }
    }

    override suspend fun setChoosenTicker(id: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            _api.setChoosenTicker(id)
        }
    }

    override suspend fun getTicketInfo(
        date: String,
        from: String,
        to: String,
        number: String,
        isExpress: Boolean
    ): Result<CppkTariffsResponse> = withContext(Dispatchers.IO) {
        runCatching {
            // from and to are passed as fromId and toId, and the other arguments go through
            // unchanged.
            _api.getCppkTariffsByDate(
                date = date,
                fromId = from,
                toId = to,
                number = number,
                isExpress = isExpress
            )
        }
    }

}
