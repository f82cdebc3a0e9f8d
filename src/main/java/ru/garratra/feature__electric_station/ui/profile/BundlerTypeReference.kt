/*
 * Subclassing TypeReference gives Kodein a reified type token for Bundler.
 */
package ru.garratra.feature__electric_station.ui.profile

import org.kodein.type.TypeReference

import ru.garratra.utils.bundler.Bundler

class BundlerTypeReference : TypeReference<Bundler>()
