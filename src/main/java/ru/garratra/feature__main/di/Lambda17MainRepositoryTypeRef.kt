/*
 * Kodein type token for MainRepository; several sibling classes capture this type.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.repository.MainRepository

class Lambda17MainRepositoryTypeRef : TypeReference<MainRepository>()
