/*
 * Turns timetable departures into display rows, each holding an HH:mm time and an optional
 * minutes-remaining label measured from the current clock.
 */
package ru.garratra.ui.aeroexpress.data.model.mapper

import ru.garratra.R
import ru.garratra.core__android.resources.TextResource
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressTimetableDTO
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressTimetableVO
import ru.garratra.ui.aeroexpress.helpers.AeroexpressUtilsHelper

fun AeroexpressTimetableDTO.toAeroexpressTimetableVO(): AeroexpressTimetableVO =
    AeroexpressTimetableVO().also {
        forEach { dtoItem ->
            val scheduleTime = getScheduleTimeFromTimestamp(dtoItem.fromTime)
            val remainingMinutes = getRemainMinutes(dtoItem.fromTime)
            val itemVO = AeroexpressTimetableVO.AeroTimetableVOItem(scheduleTime, remainingMinutes)
            it.add(itemVO)
        }
    }

private fun getScheduleTimeFromTimestamp(timestamp: Long) =
    AeroexpressUtilsHelper.getHHmmFromTimestamp(timestamp)

/**
 * fromTime is treated as epoch seconds, and the difference is truncated to whole minutes, so a
 * departure 150 s ahead gives 2. Anything below 1, including past departures, shows 1, while 60 or
 * more returns null and no label.
 */
private fun getRemainMinutes(endTime: Long): TextResource? {
    val dtMillis = (endTime - System.currentTimeMillis() / 1000L) * 1000L
    val res = dtMillis / (60 * 1000L)

    if (res in 1..59) {
        return TextResource.fromStringId(R.string.TimetableRemainingTimeLabel_mins, res)
    } else if (res < 1) {
        return TextResource.fromStringId(R.string.TimetableRemainingTimeLabel_mins, 1)
    }
    return null
}
