/*
 * Kodein type token: the subclass records AnalyticManager as its type argument.
 */
package ru.garratra.feature__main.ui.building_transport_route

import org.kodein.type.TypeReference

import ru.garratra.core.analytic.AnalyticManager

class AnalyticManagerTypeRef : TypeReference<AnalyticManager>()
