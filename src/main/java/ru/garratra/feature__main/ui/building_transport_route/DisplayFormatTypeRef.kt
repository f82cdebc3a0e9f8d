/*
 * Kodein type reference that lets dependency lookups name DisplayFormat.
 */
package ru.garratra.feature__main.ui.building_transport_route

import org.kodein.type.TypeReference
import ru.garratra.core.format.DisplayFormat

class DisplayFormatTypeRef : TypeReference<DisplayFormat>()
