/*
 * Kodein type token for TransportRepository, the same type as Lambda19TransportRepositoryTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.repository.TransportRepository

class Lambda1TransportRepositoryTypeRef : TypeReference<TransportRepository>()
