/*
 * Subclasses Kodein's TypeReference so that the Bundler type can be used as a dependency lookup
 * key.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import org.kodein.type.TypeReference

import ru.garratra.utils.bundler.Bundler

class BundlerType : TypeReference<Bundler>() {}
