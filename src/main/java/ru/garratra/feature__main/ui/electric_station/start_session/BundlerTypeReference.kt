/*
 * Captures the full generic type Bundler as a Kodein TypeReference for typed lookups.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import org.kodein.type.TypeReference
import ru.garratra.utils.bundler.Bundler

class BundlerTypeReference : TypeReference<Bundler>()
