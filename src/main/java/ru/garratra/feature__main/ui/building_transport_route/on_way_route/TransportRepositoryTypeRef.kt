/*
 * Kodein type reference that keeps the TransportRepository type available for lookup at runtime.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import org.kodein.type.TypeReference

import ru.garratra.feature__main.data.repository.TransportRepository

class TransportRepositoryTypeRef : TypeReference<TransportRepository>()
