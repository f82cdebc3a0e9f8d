package ru.garratra.feature__tickets.data.model.mapper

import ru.garratra.feature__tickets.data.model.dto.CppkTicketDetailsCacheDTO
import ru.garratra.feature__tickets.data.model.dto.TicketDetailsDTO

/**
 * Flattens the status and station objects into separate columns. A missing destination station is
 * stored as "" for id and name and 0.0 for coordinates, so it is read back as a station with those
 * values rather than null. qrDataBackup starts null.
 */
fun TicketDetailsDTO.toCppkTicketDetailsCacheDTO(): CppkTicketDetailsCacheDTO {
    return CppkTicketDetailsCacheDTO(
        ticketId = this.id,
        qrDataBackup = null,
        activatedAt = this.activatedAt,
        activeTo = this.activeTo,
        blankPdfLink = this.blankPdfLink,
        confirmedAt = this.confirmedAt,
        farePlan = this.farePlan,
        fromStationName = this.fromStationName,
        provider = this.provider,
        receiptLink = this.receiptLink,
        status_alias = this.status.alias,
        status_label = this.status.label,
        ticketBody = this.ticketBody,
        ticketNumber = this.ticketNumber,
        ticketType = this.ticketType,
        toStationName = this.toStationName,
        type = this.type,
        barcodeLink = this.barcodeLink,
        fromStationInfo_id = this.fromStationInfo.id,
        fromStationInfo_name = this.fromStationInfo.name,
        fromStationInfo_lat = this.fromStationInfo.lat,
        fromStationInfo_lon = this.fromStationInfo.lon,
        toStationInfo_id = this.toStationInfo?.id ?: "",
        toStationInfo_name = this.toStationInfo?.name?: "",
        toStationInfo_lat = this.toStationInfo?.lat?: 0.0,
        toStationInfo_lon = this.toStationInfo?.lon?: 0.0,
        activationAvailable = this.activationAvailable,
        activationUnavailableMessage = this.activationUnavailableMessage
    )
}
