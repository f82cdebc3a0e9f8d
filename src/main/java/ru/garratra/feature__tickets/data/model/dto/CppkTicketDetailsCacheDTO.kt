package ru.garratra.feature__tickets.data.model.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One cached CPPK ticket, its status and stations flattened into columns (see CppkTicketDetailsDao_Impl).
 */
@Entity
data class CppkTicketDetailsCacheDTO(
    @PrimaryKey val ticketId: String,
    val qrDataBackup: String?,
    val activatedAt: Long?,
    val activeTo: Long,
    val blankPdfLink: String?,
    val confirmedAt: Long,
    val farePlan: String,
    val fromStationName: String,
    val provider: String,
    val receiptLink: String?,
    val status_alias: String,
    val status_label: String,
    val ticketBody: String,
    val ticketNumber: String,
    val ticketType: String,
    val toStationName: String,
    val type: String,
    val barcodeLink: String?,
    val fromStationInfo_id: String,
    val fromStationInfo_name: String,
    val fromStationInfo_lat: Double,
    val fromStationInfo_lon: Double,
    val toStationInfo_id: String,
    val toStationInfo_name: String,
    val toStationInfo_lat: Double,
    val toStationInfo_lon: Double,
    val activationAvailable: Boolean?,
    val activationUnavailableMessage: String?
)
