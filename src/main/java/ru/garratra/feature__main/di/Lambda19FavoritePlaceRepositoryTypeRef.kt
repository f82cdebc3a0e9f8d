/*
 * Kodein type token for FavoritePlaceRepository, the same type as
 * Lambda1FavoritePlaceRepositoryTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository

class Lambda19FavoritePlaceRepositoryTypeRef : TypeReference<FavoritePlaceRepository>()
