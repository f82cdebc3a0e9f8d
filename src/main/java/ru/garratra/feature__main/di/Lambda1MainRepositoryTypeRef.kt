/*
 * Kodein type token for MainRepository, the same type as Lambda19MainRepositoryTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.repository.MainRepository

class Lambda1MainRepositoryTypeRef : TypeReference<MainRepository>()
