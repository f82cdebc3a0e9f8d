/*
 * Represents a timetable as a list of rows, so list operations work on it directly.
 */
package ru.garratra.feature__tickets.data.model.vo

import ru.garratra.core__android.resources.TextResource

class CppkAeroTimetableVOItem: ArrayList<CppkAeroTimetableVOItem.TimetableVOItem>() {

  /**
   * Arrival time is a plain string, while the other fields are nullable TextResource values, so a
   * row may lack any of them.
   */
  data class TimetableVOItem(
   val arriveTime: String ,
   val remainMins: TextResource?,
   val deviationMinsText: TextResource?,
   val timeCancelledText: TextResource?)
}
