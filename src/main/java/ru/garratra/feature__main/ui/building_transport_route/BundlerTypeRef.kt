/*
 * Kodein type reference that lets dependency lookups name Bundler.
 */
package ru.garratra.feature__main.ui.building_transport_route

import org.kodein.type.TypeReference
import ru.garratra.utils.bundler.Bundler

class BundlerTypeRef : TypeReference<Bundler>()
