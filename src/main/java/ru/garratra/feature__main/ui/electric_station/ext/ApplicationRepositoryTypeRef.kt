/*
 * Captures ApplicationRepository as a runtime type token for Kodein dependency lookups.
 */
package ru.garratra.feature__main.ui.electric_station.ext

import org.kodein.type.TypeReference

import ru.garratra.base.data.repository.ApplicationRepository

public class ApplicationRepositoryTypeRef : TypeReference<ApplicationRepository>() {
}
