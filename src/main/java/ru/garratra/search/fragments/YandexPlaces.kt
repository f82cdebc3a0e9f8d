package ru.garratra.search.fragments

import ru.garratra.data.favorites.FavoritePlace

/**
 * The favourite places the search screen loads (RequestService.getFavoritePlaces) under the name
 * BaseSearchFragment gives them.
 */
typealias YandexPlaces = FavoritePlace
