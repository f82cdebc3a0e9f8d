/*
 * Kodein type token for TransportRepository, the same type as Lambda1TransportRepositoryTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.repository.TransportRepository

class Lambda19TransportRepositoryTypeRef : TypeReference<TransportRepository>()
