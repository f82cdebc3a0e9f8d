/*
 * Defines the actions the stop schedule card can receive as a sealed set of BaseAction subtypes,
 * so a handler can match them exhaustively.
 */
package ru.garratra.feature__main.ui.stop_schedule

import java.time.LocalDate
import java.time.LocalDateTime

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.schedule.Direction
import ru.garratra.feature__main.data.model.stop.RoutePath

sealed class MainStopScheduleCardAction : BaseAction {

   object SetupHeader : MainStopScheduleCardAction()

   /**
    * Every field is nullable and defaults to null, so a caller can pass only the values it has,
    * such as a stop id or a from and to pair.
    */
   data class InitLoading(
      val stopId: StopId? = null,
      val fromId: String? = null,
      val toId: String? = null,
      val name: String? = null,
      val departureDateTime: LocalDateTime? = null,
      val trainTypes: List<String>? = null
   ) : MainStopScheduleCardAction()

   data class SelectDate(val date: LocalDate) : MainStopScheduleCardAction()

   data class SelectDirection(val direction: Direction) : MainStopScheduleCardAction()

   data class SelectRoute(val routePath: RoutePath) : MainStopScheduleCardAction()
}
