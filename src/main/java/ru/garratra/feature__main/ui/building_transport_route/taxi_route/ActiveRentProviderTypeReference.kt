/*
 * Captures ActiveRentProvider as a Kodein type reference, keeping its generic type at runtime.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import org.kodein.type.TypeReference
import ru.garratra.base.active_rent.ActiveRentProvider

internal class ActiveRentProviderTypeReference : TypeReference<ActiveRentProvider>()
