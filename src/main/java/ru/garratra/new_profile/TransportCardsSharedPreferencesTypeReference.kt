/*
 * Captures TransportCardsSharedPreferences as a Kodein generic type token by subclassing
 * TypeReference.
 */
package ru.garratra.new_profile

import org.kodein.type.TypeReference

import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferences

class TransportCardsSharedPreferencesTypeReference : TypeReference<TransportCardsSharedPreferences>()
