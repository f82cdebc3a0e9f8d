/*
 * Kodein type token for resolving an ActiveRentProvider with its generic type kept.
 */
package ru.garratra.map.card.carsharing.ui

import org.kodein.type.TypeReference

import ru.garratra.base.active_rent.ActiveRentProvider

class CarsharingCardViewActiveRentProviderReference : TypeReference<ActiveRentProvider>()
