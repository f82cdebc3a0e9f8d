/*
 * Kodein type reference that captures AnalyticManager through its superclass type argument.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import org.kodein.type.TypeReference
import ru.garratra.core.analytic.AnalyticManager

public class AnalyticManagerTypeReference : TypeReference<AnalyticManager>()
