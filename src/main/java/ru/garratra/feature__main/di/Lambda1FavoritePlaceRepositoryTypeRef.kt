/*
 * Kodein type token for FavoritePlaceRepository, the same type as
 * Lambda19FavoritePlaceRepositoryTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository

class Lambda1FavoritePlaceRepositoryTypeRef : TypeReference<FavoritePlaceRepository>()
