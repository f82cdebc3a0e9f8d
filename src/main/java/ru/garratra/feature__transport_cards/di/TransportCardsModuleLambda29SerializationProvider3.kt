/*
 * Kodein type token for SerializationProvider, captured through the generic superclass argument.
 */
package ru.garratra.feature__transport_cards.di

import org.kodein.type.TypeReference

import ru.garratra.serialization.SerializationProvider

class TransportCardsModuleLambda29SerializationProvider3 :
    TypeReference<SerializationProvider>() {}
