/*
 * Kodein type reference that keeps the DisplayFormat type available at runtime.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import org.kodein.type.TypeReference
import ru.garratra.core.format.DisplayFormat

internal class DisplayFormatTypeReference : TypeReference<DisplayFormat>()
