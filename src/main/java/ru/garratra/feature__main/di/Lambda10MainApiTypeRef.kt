/*
 * Kodein type token for MainApi; several sibling classes capture this type.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.feature__main.api.MainApi

class Lambda10MainApiTypeRef : TypeReference<MainApi>()
