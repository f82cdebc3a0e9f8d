/*
 * Kodein type token for MainApi, the same type as Lambda11MainApiTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.feature__main.api.MainApi

class Lambda12MainApiTypeRef : TypeReference<MainApi>()
