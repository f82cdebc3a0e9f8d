/*
 * Holds the generic type Bundler as a Kodein TypeReference subclass, so it is not lost to erasure.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import org.kodein.type.TypeReference
import ru.garratra.utils.bundler.Bundler

internal class BundlerReference : TypeReference<Bundler>()
