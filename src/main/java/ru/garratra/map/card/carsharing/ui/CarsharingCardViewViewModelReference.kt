/*
 * Kodein type token for resolving a CarsharingCardViewModel with its generic type kept.
 */
package ru.garratra.map.card.carsharing.ui

import org.kodein.type.TypeReference

class CarsharingCardViewViewModelReference : TypeReference<CarsharingCardViewModel>()
