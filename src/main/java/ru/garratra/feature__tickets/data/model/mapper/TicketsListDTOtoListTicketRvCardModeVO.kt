/*
 * Maps a ticket list DTO onto the same card models used for cached tickets, with the same rule.
 * The type string "train" yields a CPPK card, "aeroexpress" yields an AERO card, and other types
 * produce no card.
 */
package ru.garratra.feature__tickets.data.model.mapper

import ru.garratra.core__android.resources.TextResource
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.data.model.dto.TicketsListDTO
import ru.garratra.feature__tickets.data.model.vo.TicketRvCardModelVO

fun TicketsListDTO.toListTicketRvCardModeVO():List<TicketRvCardModelVO> {
    return mutableListOf<TicketRvCardModelVO>().apply {
        this@toListTicketRvCardModeVO.forEachIndexed { index, it ->
            when (it.type) {
                "train" -> {
                    // The card id comes from the entry's id field, and the other fields mirror the
                    // cached mapper. The expiry hint is the plain toString form of activeTo, with
                    // no formatting.
                    add(TicketRvCardModelVO(id = it.id,
                            type = TicketRvCardModelVO.TicketType.CPPK,
                            typeDisplayName = TextResource.fromStringId(R.string.tickets_services_electric_train_name),
                            fromName = it.fromStationName,
                            toName = it.toStationName,
                            hintTextExpiresAt = it.activeTo.toString(),
                            isTicketExpired = it.isExpired))
                }
                "aeroexpress" -> {
                    add(TicketRvCardModelVO(id = it.id,
                            type = TicketRvCardModelVO.TicketType.AERO,
                            typeDisplayName = TextResource.fromStringId(R.string.tickets_services_aeroexpress_name),
                            fromName = it.fromStationName,
                            toName = it.toStationName,
                            hintTextExpiresAt = it.activeTo.toString(),
                            isTicketExpired = it.isExpired))
                }
            }
        }
    }
}
