/*
 * A Kodein type token that keeps CarsharingCardRepository's full generic type for DI lookup.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference
import ru.garratra.map.card.carsharing.data.repository.CarsharingCardRepository

internal class ActiveRentManagerCarsharingCardRepositoryType : TypeReference<CarsharingCardRepository>()
