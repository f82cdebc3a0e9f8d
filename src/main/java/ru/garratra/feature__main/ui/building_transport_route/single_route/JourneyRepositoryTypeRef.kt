/*
 * Kodein TypeReference subclass that captures JourneyRepository for lookup by generic type.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import org.kodein.type.TypeReference

import ru.garratra.feature__main.data.repository.JourneyRepository

class JourneyRepositoryTypeRef : TypeReference<JourneyRepository>()
