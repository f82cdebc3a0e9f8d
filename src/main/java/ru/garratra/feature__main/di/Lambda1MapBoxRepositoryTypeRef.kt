/*
 * Kodein type token that names MapBoxRepository for bindings and lookups.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.repository.MapBoxRepository

class Lambda1MapBoxRepositoryTypeRef : TypeReference<MapBoxRepository>()
