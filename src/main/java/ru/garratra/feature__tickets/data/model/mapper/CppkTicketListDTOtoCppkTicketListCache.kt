/*
 * Copies the six list-item fields positionally into a cache row, so their order must match
 * CppkTicketCacheDTO's constructor parameters.
 */
package ru.garratra.feature__tickets.data.model.mapper

import ru.garratra.feature__tickets.data.model.dto.CppkTicketCacheDTO
import ru.garratra.feature__tickets.data.model.dto.TicketsListDTO

fun TicketsListDTO.TicketsListDTOItem.toCppkTicketCacheDTO(): CppkTicketCacheDTO {
    return CppkTicketCacheDTO(
        this.id,
        this.activeTo,
        this.fromStationName,
        this.toStationName,
        this.type,
        this.isExpired
    )
}
