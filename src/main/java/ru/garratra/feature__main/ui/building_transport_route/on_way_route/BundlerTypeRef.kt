/*
 * Kodein type reference that keeps the Bundler type at runtime.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import org.kodein.type.TypeReference

import ru.garratra.utils.bundler.Bundler

class BundlerTypeRef : TypeReference<Bundler>()
