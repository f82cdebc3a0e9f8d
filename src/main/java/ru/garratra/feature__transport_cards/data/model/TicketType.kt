/*
 * Ticket kinds, each keyed by its code string.
 */
package ru.garratra.feature__transport_cards.data.model

enum class TicketType(val code: String) {
    PERIOD("period"),
    TRIP("trip"),
    NONE(""),
    ;

    internal companion object {
        /**
         * Codes that match no entry, and null, fall back to NONE, so getByCode("zone") returns
         * NONE.
         */
        fun getByCode(code: String?): TicketType = values().firstOrNull { it.code == code } ?: NONE
    }
}
