/*
 * Kodein type token that captures the DisplayFormat type for DI lookup.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import org.kodein.type.TypeReference
import ru.garratra.core.format.DisplayFormat

internal class DisplayFormatTypeRef : TypeReference<DisplayFormat>() { }
