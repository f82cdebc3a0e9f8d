/*
 * A timetable is a list of rows, each holding an arrival time string and an optional
 * remaining-minutes text.
 */
package ru.garratra.ui.aeroexpress.data.model.vo

import ru.garratra.core__android.resources.TextResource

class AeroexpressTimetableVO : ArrayList<AeroexpressTimetableVO.AeroTimetableVOItem>() {
    data class AeroTimetableVOItem(
            val arriveTime : String,
            val remainMins : TextResource?
    )
}
