/*
 * Subclasses Kodein's TypeReference so that the AnalyticManager type can be used as a dependency
 * lookup key.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import org.kodein.type.TypeReference

import ru.garratra.core.analytic.AnalyticManager

class AnalyticManagerType : TypeReference<AnalyticManager>() {}
