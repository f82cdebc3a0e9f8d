/*
 * Turns an aero ticket details DTO into the view object the screen shows. It formats the price and
 * the purchase time, turns each timetable entry into a clock time plus an optional
 * remaining-minutes hint, and maps the status alias to an enum. All functions are stateless except
 * getRemainMinutes, which reads the system clock, so timetable hints depend on the moment the
 * mapping runs.
 */
package ru.garratra.feature__tickets.data.model.mapper

import ru.garratra.core__android.resources.TextResource
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.data.model.dto.AeroDetailsDTO
import ru.garratra.feature__tickets.data.model.vo.AeroTicketDetailsVO
import ru.garratra.feature__tickets.data.model.vo.CppkAeroTimetableVOItem
import ru.garratra.feature__tickets.utils.TicketsUtilsHelper

/**
 * The price is divided by 100 before the ruble sign is appended. The payment variant is always empty
 * for this ticket type.
 */
internal fun AeroDetailsDTO.toAeroDetailsVO(): AeroTicketDetailsVO {
    // payTime is multiplied by 1000 for the date helper but passed unchanged to
    // getHHmmFromTimestamp, the same pairing the CPPK mappers use for these two helpers.
    return AeroTicketDetailsVO(
        qrValueToEncode = this.code,
        departureDate = this.tripDate,
        tariffName = this.tariff,
        price = (this.price / 100).toString() + " ₽",
        paymentVariantOrCardPan = "",
        purchaseDate = TicketsUtilsHelper.getDateDDMMYYStringFromTimeStamp(this.payTime.toLong() * 1000) + " " +
                TicketsUtilsHelper.getHHmmFromTimestamp(this.payTime.toLong()),
        timetable = this.timetable.toAeroTimetableVO(),
        ticketActivationStatusEnum = getAeroTicketStatusEnum(this.status.alias),
        ticketActivationStatusName = this.status.label
    )
}

/**
 * Adds one item per timetable entry, in source order. Aero entries carry no deviation or
 * cancellation data, so those texts are always null.
 */
private fun AeroDetailsDTO.AeroTimetableDTO.toAeroTimetableVO(): CppkAeroTimetableVOItem {
    val timetableVOItems: CppkAeroTimetableVOItem = CppkAeroTimetableVOItem()
    this.map {
        timetableVOItems.add(
            CppkAeroTimetableVOItem.TimetableVOItem(
                arriveTime = getScheduleTimeFromTimestamp(it.fromTime),
                remainMins = getRemainMinutes(it.fromTime),
                deviationMinsText = null,
                timeCancelledText = null
            )
        )
    }
    return timetableVOItems
}

private fun getScheduleTimeFromTimestamp(
    timestamp: Long
): String {
    return TicketsUtilsHelper.getHHmmFromTimestamp(timestamp)
}

private fun getRemainMinutes(
    endTime: Long
): TextResource? {
    // Converts seconds until departure into whole minutes, truncating toward zero. With 600 s
    // left, 600 * 1000 / 60000 gives 10, and with 59 s left it gives 0.
    val remainTime: Long = (endTime - System.currentTimeMillis() / 1000) * 1000L / (1000L * 60L)
    // Departures an hour or more away get no hint at all.
    return if (remainTime >= 60) {
        null
    } else if (remainTime in 1..59) {
        TextResource.fromStringId(
            R.string.tickets_services_nearest_train_remain_time,
            remainTime
        )
    } else {
        // Zero or negative remaining time, meaning a departure under a minute away or already
        // past, still shows as 1 minute.
        TextResource.fromStringId(
            R.string.tickets_services_nearest_train_remain_time,
            1
        )
    }
}

/**
 * The match ignores case, so "ACTIVE" maps to ACTIVE. Any alias other than "active" falls through
 * to EXPIRED, just as "expired" does.
 */
private fun getAeroTicketStatusEnum(activationStatusType: String): AeroTicketDetailsVO.ActivationStatus {
    return when (activationStatusType.lowercase()) {
        "active" -> {
            AeroTicketDetailsVO.ActivationStatus.ACTIVE
        }
        "expired" -> {
            AeroTicketDetailsVO.ActivationStatus.EXPIRED
        }
        else -> {
            AeroTicketDetailsVO.ActivationStatus.EXPIRED
        }
    }
}
