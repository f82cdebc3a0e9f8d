/*
 * Captures TransportCardsSharedPreferences as a Kodein runtime type token by subclassing
 * TypeReference, for lookups by type.
 */
package ru.garratra.profile.ui.main_profile

import org.kodein.type.TypeReference

import ru.garratra.feature__transport_cards.core.preferences.TransportCardsSharedPreferences

class TransportCardsSharedPreferencesTypeReference :
        TypeReference<TransportCardsSharedPreferences>()
