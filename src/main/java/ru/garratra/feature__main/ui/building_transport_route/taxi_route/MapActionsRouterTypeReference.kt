/*
 * Kodein type reference that keeps MapActionsRouter's type available at runtime.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import org.kodein.type.TypeReference
import ru.garratra.feature__main.maprouter.MapActionsRouter

internal class MapActionsRouterTypeReference : TypeReference<MapActionsRouter>()
