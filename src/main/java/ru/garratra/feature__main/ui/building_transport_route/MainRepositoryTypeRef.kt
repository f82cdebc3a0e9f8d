/*
 * Kodein type reference that lets dependency lookups name MainRepository.
 */
package ru.garratra.feature__main.ui.building_transport_route

import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.repository.MainRepository

class MainRepositoryTypeRef : TypeReference<MainRepository>()
