/*
 * Kodein type token: the subclass records MapActionsRouter as its type argument.
 */
package ru.garratra.feature__main.ui.building_transport_route

import org.kodein.type.TypeReference

import ru.garratra.feature__main.maprouter.MapActionsRouter

class MapActionsRouterTypeRef : TypeReference<MapActionsRouter>()
