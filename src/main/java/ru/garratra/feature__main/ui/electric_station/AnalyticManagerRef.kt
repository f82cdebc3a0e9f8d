package ru.garratra.feature__main.ui.electric_station

import org.kodein.type.TypeReference

import ru.garratra.core.analytic.AnalyticManager

/**
 * >>> GENERATED CODE <<<
 */
class AnalyticManagerRef : TypeReference<AnalyticManager>()
