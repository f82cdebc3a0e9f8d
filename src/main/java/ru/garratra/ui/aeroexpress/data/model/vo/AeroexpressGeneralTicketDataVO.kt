/*
 * Pairs the tariff list with the selectable date list for the ticket screen.
 */
package ru.garratra.ui.aeroexpress.data.model.vo

data class AeroexpressGeneralTicketDataVO(
    val tariffs: List<AeroexpressTariffItemVO>,
    val dates: List<AeroexpressMainCardInfoVO.TicketDateStruct>
)
