/*
 * Kodein type token for SerializationProvider, the same type as
 * Lambda15SerializationProviderTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.serialization.SerializationProvider

class Lambda14SerializationProviderTypeRef : TypeReference<SerializationProvider>()
