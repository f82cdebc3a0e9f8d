/*
 * Kodein type reference that keeps the Bundler type available at runtime.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import org.kodein.type.TypeReference
import ru.garratra.utils.bundler.Bundler

internal class BundlerTypeReference : TypeReference<Bundler>()
