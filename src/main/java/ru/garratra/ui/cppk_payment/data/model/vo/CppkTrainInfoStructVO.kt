/*
 * Bundles train data for display: tariff options, a timetable list, an optional announcement and
 * selectable dates, with tariffs and dates carrying mutable selection flags that can be toggled in
 * place.
 */
package ru.garratra.ui.cppk_payment.data.model.vo

import ru.garratra.feature__tickets.data.model.vo.CppkAeroTimetableVOItem

data class CppkTrainInfoStructVO(
    val tariffs: List<CppkTariffItemListVO>,
    val schedule: List<CppkAeroTimetableVOItem.TimetableVOItem>,
    val announcementStruct: AnnouncementStruct?,
    val availableDates: List<TicketDateStruct>
) {
    /**
     * Because isTariffSelected is a var inside a data class, flipping it changes equals and
     * hashCode.
     */
    data class CppkTariffItemListVO(
        val tariffId: String,
        val tariffName: String,
        val ticketType: String,
        val tariffPriceOneWay: Float,
        val tariffPriceTwoWays: Float,
        var isTariffSelected: Boolean
    )

    data class TicketDateStruct(
        val dateTimeStamp: String,
        var isDateSelected: Boolean
    )

    /**
     * Every text part is nullable, so each may be absent.
     */
    data class AnnouncementStruct(
        val attentionText: String?,
        val headerText: String?,
        val bodyText: String?
    )
}
