/*
 * Copies each Aeroexpress timetable row into the tickets feature's timetable type, keeping the
 * arrival time and remaining-minutes label and leaving the last two fields null.
 */
package ru.garratra.ui.aeroexpress.data.model.mapper

import ru.garratra.feature__tickets.data.model.vo.CppkAeroTimetableVOItem
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressTimetableVO

fun AeroexpressTimetableVO.toCppkTimetableVO(): CppkAeroTimetableVOItem =
    CppkAeroTimetableVOItem().also { timetableVO ->
        forEach { dtoItem ->
            val item = CppkAeroTimetableVOItem.TimetableVOItem(dtoItem.arriveTime, dtoItem.remainMins, null, null)
            timetableVO.add(item)
        }
    }
