/*
 * Models the states of a stop schedule card as a sealed hierarchy: idle, failed load, the main
 * stop schedule and a train schedule. MainState is immutable, so each update returns a copy with
 * only the named fields changed. Its derived adapter lists are rebuilt from the current fields on
 * every property read. The state fetches nothing itself, so callers must pass in the schedule that
 * matches a newly chosen direction or date.
 */
package ru.garratra.feature__main.ui.stop_schedule

import java.time.LocalDate
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.feature__main.data.model.schedule.Direction
import ru.garratra.feature__main.data.model.schedule.ScheduleTime
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.data.model.stop.RoutePath
import ru.garratra.feature__main.data.model.stop.Stop
import ru.garratra.feature__main.data.model.train.TrainScheduleResponse

internal sealed class MainStopScheduleCardState {
    object Idle : MainStopScheduleCardState()
    object LoadingFailed : MainStopScheduleCardState()
    data class MainState(
        val stop: Stop,
        val fromId: String? = null,
        val toId: String? = null,
        val currentRoutePath: RoutePath,
        val isHeaderSetup: Boolean = false,
        val currentSchedule: PersistentList<ScheduleTime>,
        val selectedDirection: Direction,
        val currentDirections: PersistentList<Direction>,
        val currentForecasts: PersistentList<Forecast>,
        val currentDate: LocalDate,
        val selectedDate: LocalDate
    ) : MainStopScheduleCardState() {

        /**
         * Items go in a fixed order: an optional forecast header, then the date header, which is
         * always present, then either one EmptySchedule placeholder or one Schedule item per time.
         * For example, two forecasts and three times give five items, and no forecasts and no
         * times give two.
         */
        val adapterItems: PersistentList<MainStopScheduleCardMainAdapter.Item>
            get() {
                val items = persistentListOf<MainStopScheduleCardMainAdapter.Item>().builder()
                if (currentForecasts.isNotEmpty()) {
                    items.add(MainStopScheduleCardMainAdapter.Item.ForecastHeader(currentForecasts))
                }
                items.add(MainStopScheduleCardMainAdapter.Item.DateHeader(datesList))
                if (currentSchedule.isEmpty()) items.add(MainStopScheduleCardMainAdapter.Item.EmptySchedule)
                else currentSchedule.forEach { items.add(MainStopScheduleCardMainAdapter.Item.Schedule(it)) }
                return items.build()
            }

        /**
         * A route is marked selected when its id equals the current route path's id, so several
         * would be marked if ids repeat.
         */
        val routesList: PersistentList<MainStopScheduleCardRoutesAdapter.Item>
            get() {
                return stop.routes.map {
                    MainStopScheduleCardRoutesAdapter.Item(
                        it,
                        it.id == currentRoutePath.id
                    )
                }.toPersistentList()
            }

        // The current date and the seven days after it
        private val datesList: PersistentList<MainScheduleCardDateAdapter.Item>
            get() {

                // The date strip is built even when there is no schedule, so another date can
                // still be picked. 0..7 is inclusive, giving eight items, such as a currentDate
                // of the 1st giving the 1st through the 8th.
                return (0..7).map {
                    val date = currentDate.plusDays(it.toLong())
                    // If selectedDate falls outside these eight days, no date is highlighted.
                    MainScheduleCardDateAdapter.Item(date, date == selectedDate)
                }.toPersistentList()
            }

        /**
         * No method sets this flag back to false.
         */
        fun setupHeader() = copy(isHeaderSetup = true)

        /**
         * The given schedule replaces the current one entirely, so it must belong to the new
         * direction.
         */
        fun selectDirection(direction: Direction, schedule: PersistentList<ScheduleTime>) =
            copy(
                selectedDirection = direction,
                currentSchedule = schedule
            )

        /**
         * Only selectedDate changes, so the date strip stays anchored to currentDate.
         */
        fun setDate(date: LocalDate, schedule: PersistentList<ScheduleTime>) =
            copy(
                selectedDate = date,
                currentSchedule = schedule
            )

        fun updateCurrentForecasts(forecasts: PersistentList<Forecast>) =
            copy(
                currentForecasts = forecasts
            )
    }

    /**
     * The response defaults to null, so a state can exist before any train data arrives.
     */
    data class MainTrainScheduleState(
        val trainScheduleResponse: TrainScheduleResponse? = null
    ) : MainStopScheduleCardState()
}
