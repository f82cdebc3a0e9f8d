/*
 * Type token capturing AnalyticManager via its generic superclass for Kodein lookups.
 */
package ru.garratra.feature__transport_cards.di

import org.kodein.type.TypeReference

import ru.garratra.core.analytic.AnalyticManager

class TransportCardsModuleLambda30AnalyticManager2 :
    TypeReference<AnalyticManager>() {}
