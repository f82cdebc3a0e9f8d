/*
 * Maps a network ticket details DTO into the CPPK view object. Alongside the text fields it builds
 * a live schedule from the timetable, with remaining minutes, delay and cancellation texts for
 * each entry. getCppkTicketStatusEnum is public and is also used by the cached-row mapper, so both
 * paths share one alias-to-status rule. getRemainMinutes reads the current clock. qrDataBackup is
 * always null in this mapping.
 */
package ru.garratra.feature__tickets.data.model.mapper

import ru.garratra.core__android.resources.TextResource
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.data.model.dto.TicketDetailsDTO
import ru.garratra.feature__tickets.data.model.vo.CppkAeroTimetableVOItem
import ru.garratra.feature__tickets.data.model.vo.CppkTicketDetailsVO
import ru.garratra.feature__tickets.utils.TicketsUtilsHelper

/**
 * activeTo, confirmedAt and activatedAt are in seconds. They are multiplied by 1000 for the date
 * helper only, while getHHmmFromTimestamp gets the raw seconds.
 */
internal fun TicketDetailsDTO.toCppkTicketDetailsVO(): CppkTicketDetailsVO {
    return CppkTicketDetailsVO(
        id = this.id,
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
            // Runs only for a non-null activatedAt. Otherwise the activation date is an empty
            // string.
            TicketsUtilsHelper.getDateDDMMYYStringFromTimeStamp(this.activatedAt * 1000) + " " +
                    TicketsUtilsHelper.getHHmmFromTimestamp(this.activatedAt)
        },
        receiptLink = this.receiptLink ?: "",
        blankPdfLink = this.blankPdfLink ?: "",
        scheduleTimeTable = this.timetable.getScheduleListFromTimestampList(),
        ticketActivationStatusName = this.status.label,
        ticketActivationStatusEnum = getCppkTicketStatusEnum(this.status.alias),
        ticketBody = this.ticketBody,
        barcodeLink = this.barcodeLink,
        fromStationInfo = this.fromStationInfo,
        toStationInfo = this.toStationInfo,
        ticketType = this.ticketType,
        activationUnavailableMessage = if (this.activationAvailable != false) {
            // A missing (null) activationAvailable counts as available. A message appears only
            // when availability is explicitly false, falling back to "".
            null
        } else {
            this.activationUnavailableMessage ?: ""
        },
        qrDataBackup = null
    )
}

/**
 * Builds one item per timetable entry, in order, into a temporary list and then copies it into the
 * result. An empty timetable yields an empty CppkAeroTimetableVOItem.
 */
private fun List<TicketDetailsDTO.Timetable>.getScheduleListFromTimestampList(): CppkAeroTimetableVOItem {
    val timetableItems: MutableList<CppkAeroTimetableVOItem.TimetableVOItem> = mutableListOf()
    val timetableVOItems = CppkAeroTimetableVOItem()
    this.map {
        timetableItems.add(
            CppkAeroTimetableVOItem.TimetableVOItem(
                arriveTime = TicketsUtilsHelper.getHHmmFromTimestamp(it.fromTime),
                remainMins = getRemainMinutes(it.fromTime),
                deviationMinsText = getDeviationText(it.deviation),
                timeCancelledText = getTimeCancelledTextIfExist(it.canceled)
            )
        )
    }
    timetableVOItems.addAll(timetableItems)
    return timetableVOItems
}

/**
 * The comparison ignores case, so "Confirmed" gives PURCHASED_BUT_NOT_ACTIVATED and "ACTIVATED"
 * gives ACTIVE. Unrecognised aliases become EXPIRED.
 */
fun getCppkTicketStatusEnum(activationStatusType: String): CppkTicketDetailsVO.ActivationStatus {
    return when (activationStatusType.lowercase()) {
        "confirmed" -> {
            CppkTicketDetailsVO.ActivationStatus.PURCHASED_BUT_NOT_ACTIVATED
        }
        "activated" -> {
            CppkTicketDetailsVO.ActivationStatus.ACTIVE
        }
        "expired" -> {
            CppkTicketDetailsVO.ActivationStatus.EXPIRED
        }
        else -> {
            CppkTicketDetailsVO.ActivationStatus.EXPIRED
        }
    }
}

private fun getRemainMinutes(
    endTime: Long
): TextResource? {
    // Truncated whole minutes until departure. 150 s left gives 150000 / 60000 = 2, while 30 s
    // gives 0.
    val remainTime: Long = (endTime - System.currentTimeMillis() / 1000) * 1000L / (1000L * 60L)
    // An hour or more ahead gives no hint, and 1 to 59 minutes is shown as computed.
    return if (remainTime >= 60) {
        null
    } else if (remainTime in 1..59) {
        TextResource.fromStringId(
            R.string.tickets_services_nearest_train_remain_time,
            remainTime
        )
    } else {
        // Zero or negative results, meaning under a minute left or already departed, are shown as
        // 1 minute.
        TextResource.fromStringId(
            R.string.tickets_services_nearest_train_remain_time,
            1
        )
    }
}

private fun getDeviationText(
    mins: Long
): TextResource? {
    // Only a positive deviation produces text. Zero or negative deviations show nothing.
    return if (mins > 0) {
        TextResource.fromStringId(
            R.string.tickets_services_nearest_train_deviation_time,
            mins
        )
    } else {
        return null
    }
}

private fun getTimeCancelledTextIfExist(
    isCancelled: Boolean
): TextResource? {
    // The cancelled text takes no format arguments, and trains that are not cancelled get null.
    return if (isCancelled) {
        TextResource.fromStringId(R.string.tickets_services_nearest_train_cancelled_text)
    } else {
        return null
    }
}
