/*
 * Holds the values for one ticket card, with an enum type giving its kind and a TextResource label
 * for that kind.
 */
package ru.garratra.feature__tickets.data.model.vo

import ru.garratra.core__android.resources.TextResource

data class TicketRvCardModelVO(

    val id: String,
    val type: TicketType,
    val typeDisplayName: TextResource,
    val fromName: String,
    val toName: String,
    val hintTextExpiresAt: String,
    val isTicketExpired: Boolean,
) {

    enum class TicketType {

        AERO,
        CPPK,
    }

}
