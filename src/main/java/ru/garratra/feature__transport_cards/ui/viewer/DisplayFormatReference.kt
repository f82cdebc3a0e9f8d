/*
 * Holds the type DisplayFormat as a Kodein TypeReference subclass, so it is not lost to erasure.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import org.kodein.type.TypeReference
import ru.garratra.core.format.DisplayFormat

internal class DisplayFormatReference : TypeReference<DisplayFormat>()
