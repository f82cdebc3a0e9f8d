/*
 * Kodein type reference that keeps the MapActionsRouter type available at runtime.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import org.kodein.type.TypeReference

import ru.garratra.feature__main.maprouter.MapActionsRouter

class MapActionsRouterTypeRef : TypeReference<MapActionsRouter>()
