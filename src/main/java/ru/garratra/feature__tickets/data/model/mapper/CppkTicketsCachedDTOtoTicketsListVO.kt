/*
 * Turns cached ticket records into card models for the ticket list, keeping their input order. The
 * record's type string picks the card. "train" gives a CPPK card with the electric-train name.
 * "aeroexpress" gives an AERO card with the aeroexpress name. Records of any other type are left
 * out.
 */
package ru.garratra.feature__tickets.data.model.mapper

import ru.garratra.core__android.resources.TextResource
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.data.model.dto.CppkTicketCacheDTO
import ru.garratra.feature__tickets.data.model.vo.TicketRvCardModelVO

/**
 * Builds a fresh list, so the receiver is not changed, and an empty input gives an empty list.
 * Example: records typed train, bus, aeroexpress yield two cards, CPPK then AERO.
 */
fun List<CppkTicketCacheDTO>.toTicketsListVO():List<TicketRvCardModelVO> {
    return mutableListOf<TicketRvCardModelVO>().apply {
        this@toTicketsListVO.forEachIndexed { index, it ->
            when (it.type) {
                "train" -> {
                    add(
                            TicketRvCardModelVO(
                                    id = it.ticketId,
                                    type = TicketRvCardModelVO.TicketType.CPPK,
                                    typeDisplayName = TextResource.fromStringId(R.string.tickets_services_electric_train_name),
                                    fromName = it.fromStationName,
                                    toName = it.toStationName,
                                    hintTextExpiresAt = it.activeTo.toString(),
                                    isTicketExpired = it.isExpired)
                    )
                }
                "aeroexpress" -> {
                    add(
                        TicketRvCardModelVO(
                            id = it.ticketId,
                            type = TicketRvCardModelVO.TicketType.AERO,
                            typeDisplayName = TextResource.fromStringId(R.string.tickets_services_aeroexpress_name),
                            fromName = it.fromStationName,
                            toName = it.toStationName,
                            hintTextExpiresAt = it.activeTo.toString(),
                            isTicketExpired = it.isExpired)
                    )
                }
            }
        }
    }
}
