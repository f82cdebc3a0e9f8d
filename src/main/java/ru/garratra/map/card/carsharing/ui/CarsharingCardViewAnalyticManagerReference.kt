/*
 * Kodein type token for resolving an AnalyticManager with its generic type kept.
 */
package ru.garratra.map.card.carsharing.ui

import org.kodein.type.TypeReference

import ru.garratra.core.analytic.AnalyticManager

class CarsharingCardViewAnalyticManagerReference : TypeReference<AnalyticManager>()
