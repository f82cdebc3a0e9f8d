/*
 * Kodein type reference that captures Bundler for resolving its binding.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

import org.kodein.type.TypeReference
import ru.garratra.utils.bundler.Bundler

public class BundlerTypeReference : TypeReference<Bundler>()
