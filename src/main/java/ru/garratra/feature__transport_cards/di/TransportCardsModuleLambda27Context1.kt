/*
 * Kodein type token; subclassing keeps Context as a runtime-readable type argument.
 */
package ru.garratra.feature__transport_cards.di

import android.content.Context

import org.kodein.type.TypeReference

class TransportCardsModuleLambda27Context1 : TypeReference<Context>() {}
