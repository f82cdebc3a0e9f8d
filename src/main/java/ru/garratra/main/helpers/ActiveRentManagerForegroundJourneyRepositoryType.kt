/*
 * A Kodein type token that keeps JourneyRepository's full type for dependency lookup.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.repository.JourneyRepository

internal class ActiveRentManagerForegroundJourneyRepositoryType : TypeReference<JourneyRepository>()
