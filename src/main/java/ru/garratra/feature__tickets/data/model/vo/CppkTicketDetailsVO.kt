/*
 * Holds the details of a single ticket as immutable values, mostly plain strings, plus a timetable
 * item and station info reused from TicketDetailsDTO. Activation status is kept both as a name
 * string and as an enum. The barcode link, destination station, activation-unavailable message and
 * QR backup may be null.
 */
package ru.garratra.feature__tickets.data.model.vo

import ru.garratra.feature__tickets.data.model.dto.TicketDetailsDTO

data class CppkTicketDetailsVO(

    val id: String,

    val expiresAt: String,
    val tariffName: String,
    val routeName: String,
    val transferCompanyName: String,

    val orderNumber: String,
    val purchaseDate: String,
    val activationDate: String,
    val receiptLink: String,
    val blankPdfLink: String,

    val scheduleTimeTable: CppkAeroTimetableVOItem,

    // Статусы

    val ticketActivationStatusName: String,
    val ticketActivationStatusEnum: ActivationStatus,

    // Дополнение
    val ticketBody: String,
    val barcodeLink: String?,

    val fromStationInfo: TicketDetailsDTO.StationInfo,

    val toStationInfo: TicketDetailsDTO.StationInfo?,

    val ticketType: String,

    val activationUnavailableMessage: String?,
    val qrDataBackup: String?,
) {
    /**
     * The three activation states; ticketActivationStatusEnum holds one of them, separately from
     * ticketActivationStatusName.
     */
    enum class ActivationStatus {
        PURCHASED_BUT_NOT_ACTIVATED,
        ACTIVE,
        EXPIRED,
    }
}
