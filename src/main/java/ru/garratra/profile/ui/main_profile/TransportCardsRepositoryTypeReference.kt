/*
 * Captures TransportCardsRepository as a Kodein runtime type token by subclassing TypeReference.
 */
package ru.garratra.profile.ui.main_profile

import org.kodein.type.TypeReference

import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

class TransportCardsRepositoryTypeReference :
        TypeReference<TransportCardsRepository>()
