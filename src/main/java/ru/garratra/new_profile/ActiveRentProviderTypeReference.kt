/*
 * Captures ActiveRentProvider as a Kodein generic type token by subclassing TypeReference.
 */
package ru.garratra.new_profile

import org.kodein.type.TypeReference

import ru.garratra.base.active_rent.ActiveRentProvider

class ActiveRentProviderTypeReference : TypeReference<ActiveRentProvider>()
