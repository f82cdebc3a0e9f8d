/*
 * Kodein type reference that keeps the DisplayFormat type at runtime.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import org.kodein.type.TypeReference

import ru.garratra.core.format.DisplayFormat

class DisplayFormatTypeRef : TypeReference<DisplayFormat>()
