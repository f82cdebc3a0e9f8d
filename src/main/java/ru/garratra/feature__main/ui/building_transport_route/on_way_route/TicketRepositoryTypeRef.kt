/*
 * Kodein type reference that keeps the TicketRepository type available at runtime.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import org.kodein.type.TypeReference

import ru.garratra.feature__main.data.repository.TicketRepository

class TicketRepositoryTypeRef : TypeReference<TicketRepository>()
