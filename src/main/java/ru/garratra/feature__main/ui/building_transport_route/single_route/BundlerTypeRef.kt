/*
 * Kodein TypeReference subclass that captures the Bundler type for type-keyed lookup.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import org.kodein.type.TypeReference

import ru.garratra.utils.bundler.Bundler

class BundlerTypeRef : TypeReference<Bundler>()
