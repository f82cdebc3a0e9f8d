/*
 * Kodein type token that captures the Bundler type for DI lookup.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import org.kodein.type.TypeReference
import ru.garratra.utils.bundler.Bundler

internal class BundlerTypeRef : TypeReference<Bundler>() { }
