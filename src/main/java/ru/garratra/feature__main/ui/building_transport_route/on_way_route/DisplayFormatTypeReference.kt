/*
 * Kodein type token for DisplayFormat, keeping its generic type through erasure.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import org.kodein.type.TypeReference
import ru.garratra.core.format.DisplayFormat

class DisplayFormatTypeReference : TypeReference<DisplayFormat>()
