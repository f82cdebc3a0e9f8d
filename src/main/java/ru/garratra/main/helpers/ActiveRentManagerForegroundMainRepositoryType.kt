/*
 * A Kodein type token that captures MainRepository for a DI lookup.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference
import ru.garratra.feature__main.data.repository.MainRepository

internal class ActiveRentManagerForegroundMainRepositoryType : TypeReference<MainRepository>()
