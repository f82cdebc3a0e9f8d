/*
 * Type token capturing Context through its generic superclass for Kodein lookups.
 */
package ru.garratra.feature__transport_cards.di

import android.content.Context

import org.kodein.type.TypeReference

class TransportCardsModuleLambda26Context1 : TypeReference<Context>() {}
