/*
 * Receives the calendar date of a tapped row in the schedule date list.
 */
package ru.garratra.map.card.water_route.ui.adapters

import java.time.LocalDate

interface WaterRouteScheduleDateListener {
    fun onDateItemClick(date: LocalDate)
}
