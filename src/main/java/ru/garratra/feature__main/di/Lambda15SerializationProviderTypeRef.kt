/*
 * Kodein type token for SerializationProvider, the same type as
 * Lambda14SerializationProviderTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.serialization.SerializationProvider

class Lambda15SerializationProviderTypeRef : TypeReference<SerializationProvider>()
