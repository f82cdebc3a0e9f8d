/*
 * Kodein TypeReference subclass that captures RouteRepository for lookup by generic type.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import org.kodein.type.TypeReference

import ru.garratra.feature__main.data.repository.RouteRepository

class RouteRepositoryTypeRef : TypeReference<RouteRepository>()
