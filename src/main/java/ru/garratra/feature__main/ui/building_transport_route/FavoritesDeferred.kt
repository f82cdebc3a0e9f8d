/*
 * Loads the user's favorite places for this screen, or an empty persistent set when the repository
 * reports a failure.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace

suspend fun MainBuildingTransportRouteViewModel.favoritesDeferred(): PersistentSet<FavoritePlace> =
    _favoritePlaceRepository.getFavoritePlaces().getOrElse { persistentSetOf() }
