/*
 * Rebuilds the CPPK ticket details view object from a flat cached row. The mapping mirrors the
 * network DTO mapper, but status and station values are read from separate columns, and the
 * stations are reassembled into TicketDetailsDTO.StationInfo. The cache stores no timetable, so
 * the schedule is always an empty CppkAeroTimetableVOItem. qrDataBackup is carried over from the
 * row.
 */
package ru.garratra.feature__tickets.data.model.mapper

import ru.garratra.feature__tickets.data.model.dto.CppkTicketDetailsCacheDTO
import ru.garratra.feature__tickets.data.model.dto.TicketDetailsDTO
import ru.garratra.feature__tickets.data.model.vo.CppkAeroTimetableVOItem
import ru.garratra.feature__tickets.data.model.vo.CppkTicketDetailsVO
import ru.garratra.feature__tickets.utils.TicketsUtilsHelper

/**
 * Timestamps are stored in seconds. They are multiplied by 1000 only for the date helper; the time
 * helper receives the raw seconds.
 */
fun CppkTicketDetailsCacheDTO.toCppkTicketDetailsVO(): CppkTicketDetailsVO {
    return CppkTicketDetailsVO(
        id = this.ticketId,
        expiresAt = TicketsUtilsHelper.getDateDDMMYYStringFromTimeStamp(this.activeTo * 1000),
        tariffName = this.farePlan,
        routeName = "${this.fromStationName}-${this.toStationName}",
        transferCompanyName = this.provider,
        orderNumber = "№${this.ticketNumber}",
        purchaseDate = TicketsUtilsHelper.getDateDDMMYYStringFromTimeStamp(this.confirmedAt * 1000) + " " +
                TicketsUtilsHelper.getHHmmFromTimestamp(this.confirmedAt),
        activationDate = if (this.activatedAt == null) {
            ""
        } else {
            // Reached only when activatedAt is non-null, which lets it be used here as a plain
            // number. A ticket that was never activated shows an empty string.
            TicketsUtilsHelper.getDateDDMMYYStringFromTimeStamp(this.activatedAt * 1000) + " " +
                    TicketsUtilsHelper.getHHmmFromTimestamp(this.activatedAt)
        },
        receiptLink = this.receiptLink ?: "",
        blankPdfLink = this.blankPdfLink ?: "",
        scheduleTimeTable = CppkAeroTimetableVOItem(),
        ticketActivationStatusName = this.status_label,
        ticketActivationStatusEnum = getCppkTicketStatusEnum(this.status_alias),
        ticketBody = this.ticketBody,
        barcodeLink = this.barcodeLink,
        fromStationInfo = TicketDetailsDTO.StationInfo(
            this.fromStationInfo_id,
            this.fromStationInfo_name,
            this.fromStationInfo_lat,
            this.fromStationInfo_lon
        ),
        toStationInfo = TicketDetailsDTO.StationInfo(
            this.toStationInfo_id,
            this.toStationInfo_name,
            this.toStationInfo_lat,
            this.toStationInfo_lon
        ),
        ticketType = this.ticketType,
        activationUnavailableMessage = if (this.activationAvailable != false) {
            // A null or true activationAvailable yields no message. Only an explicit false yields
            // the stored message, or "" when none was saved.
            null
        } else {
            this.activationUnavailableMessage ?: ""
        },
        qrDataBackup = this.qrDataBackup
    )
}
