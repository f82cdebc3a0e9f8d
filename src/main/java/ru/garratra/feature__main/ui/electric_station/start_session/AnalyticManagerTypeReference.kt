/*
 * Captures the full generic type AnalyticManager as a Kodein TypeReference for typed lookups.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import org.kodein.type.TypeReference
import ru.garratra.core.analytic.AnalyticManager

class AnalyticManagerTypeReference : TypeReference<AnalyticManager>()
