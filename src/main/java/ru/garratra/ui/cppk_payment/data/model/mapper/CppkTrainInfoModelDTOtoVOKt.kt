/*
 * Converts a train info DTO into a view object with four parts: a selectable tariff list built
 * from the fares, a 30-day list of dates counted from server time, timetable rows turned into
 * display texts, and an optional announcement. The private helpers below each turn one timetable
 * field into text.
 */
package ru.garratra.ui.cppk_payment.data.model.mapper

import java.util.Calendar
import ru.garratra.R
import ru.garratra.core__android.resources.TextResource
import ru.garratra.feature__tickets.data.model.vo.CppkAeroTimetableVOItem
import ru.garratra.ui.cppk_payment.data.model.dto.CppkInfoModelDTO
import ru.garratra.ui.cppk_payment.data.model.vo.CppkTrainInfoStructVO
import ru.garratra.ui.cppk_payment.helpers.CppkUtilsHelper
import ru.garratra.utils.ServerTimeHelper

fun CppkInfoModelDTO.toCppkTrainInfoStructVO(initialRouteDateHHMMDD: String): CppkTrainInfoStructVO {
  val announcement = this.announcement

  // Prices are divided by 100, so 12350 becomes 123.5. Only the first fare starts selected, and
  // every item gets the same fixed two-way price of -0.01.
  val oneWay = this.oneWay.mapIndexed { idx, it ->
    CppkTrainInfoStructVO.CppkTariffItemListVO(
      tariffId = it.fareId,
      tariffName = it.farePlan,
      ticketType = it.ticketType,
      tariffPriceOneWay = it.price.div(100f),
      tariffPriceTwoWays = -0.01f,
      isTariffSelected = idx == 0
    )
  }
  val ticketDatesList: MutableList<CppkTrainInfoStructVO.TicketDateStruct> = arrayListOf()

  // Даты начинаются с текущего серверного времени
  val beginDate = ServerTimeHelper.getServerTimestamp()
  val daysToAdd = 30

  // Builds thirty dates spaced 86,400,000 ms apart. A date is selected when its formatted string
  // equals initialRouteDateHHMMDD.
  for (day in 0 until daysToAdd) {
    val timestampWithCurDates = beginDate + day * 86400000L // добавляем дни в милисекундах
    val ticketDateHHMMDD = CppkUtilsHelper.getDateYYYYMMDDStringFromTimeStamp(timestampWithCurDates)
    ticketDatesList.add(
      CppkTrainInfoStructVO.TicketDateStruct(
        dateTimeStamp = timestampWithCurDates.toString(),
        isDateSelected = ticketDateHHMMDD == initialRouteDateHHMMDD
      )
    )
  }

  // If the route date falls outside the 30-day window, the first date (the server's current day)
  // is selected instead.
  if (ticketDatesList.none { it.isDateSelected }) {
    ticketDatesList.firstOrNull()?.isDateSelected = true
  }

  // A null timetable gives an empty schedule, not null.
  val aeroTimetableList = timetable?.map {
    CppkAeroTimetableVOItem.TimetableVOItem(
      arriveTime = convertDate(it.fromTime),
      remainMins = getRemainMinutes(it.fromTime),
      deviationMinsText = getDeviationText(it.deviation),
      timeCancelledText = getTimeCancelledTextIfExist(it.canceled)
    )
  } ?: listOf()

  return CppkTrainInfoStructVO(
    tariffs = oneWay,
    schedule = aeroTimetableList,
    announcementStruct = if (announcement == null) {
      null
    } else {
      CppkTrainInfoStructVO.AnnouncementStruct(
        attentionText = this.announcement?.title,
        headerText = this.announcement?.header,
        bodyText = this.announcement?.body
      )
    },
    availableDates = ticketDatesList
  )
}

/**
 * Converts epoch seconds to milliseconds and formats the time zero-padded in the device's default
 * time zone, so 9:05 gives "09:05".
 */
private fun convertDate(time: Long): String {
  val date = Calendar.getInstance()
  date.timeInMillis = time * 1000
  val h = date.get(Calendar.HOUR_OF_DAY).toString()
  val m = date.get(Calendar.MINUTE).toString().let {
    if (it.length == 1) {
      "0$it"
    } else it
  }

  return (if (h.length == 1) "0$h" else h) + ":" + m
}

/**
 * endTime is in epoch seconds. The difference is multiplied by 1000 and then divided by 60,000,
 * which yields whole minutes. For example, 600 s left gives 10. A result of 60 or more gives null,
 * and anything below 1 is shown as 1.
 */
private fun getRemainMinutes(endTime: Long): TextResource? {
  val curTime = System.currentTimeMillis() / 1000
  val timeToLiveSeconds = endTime - curTime // в секундах
  val ttlSec = timeToLiveSeconds * 1000L
  val ttlHour = ttlSec / (1000 * 60)
  val hh = 60

  return when {
    ttlHour >= hh -> {
      null
    }

    ttlHour in 1..<hh -> {
      TextResource.fromStringId(
        R.string.cppk_aero_timetable_minutes_left_text,
        ttlHour
      )
    }

    else -> TextResource.fromStringId(
      R.string.cppk_aero_timetable_minutes_left_text, 1
    )
  }
}

/**
 * Only a positive deviation produces delay text; zero or negative minutes give null.
 */
private fun getDeviationText(mins: Long): TextResource? {
  return mins.takeIf { it > 0 }?.let {
    TextResource.fromStringId(
      R.string.cppk_aero_timetable_delay_minutes_text,
      mins
    )
  }
}

/**
 * Returns cancellation text only for cancelled rows and null otherwise.
 */
private fun getTimeCancelledTextIfExist(isCancelled: Boolean) =
  if (isCancelled) {
    TextResource.fromStringId(
      2132020724
    )
  } else {
    null
  }
