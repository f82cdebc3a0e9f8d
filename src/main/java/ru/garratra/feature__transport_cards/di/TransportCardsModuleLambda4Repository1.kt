/*
 * Kodein type token for TransportCardsRepository, with the argument kept in the superclass
 * signature.
 */
package ru.garratra.feature__transport_cards.di

import org.kodein.type.TypeReference

import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

class TransportCardsModuleLambda4Repository1 :
    TypeReference<TransportCardsRepository>() {}
