/*
 * Kodein type token that captures the ActiveRentProvider type for instance lookup by type.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import org.kodein.type.TypeReference
import ru.garratra.base.active_rent.ActiveRentProvider

internal class ActiveRentProviderTypeRef : TypeReference<ActiveRentProvider>() { }
