/*
 * Wraps a single Polyline in a data class value.
 */
package ru.garratra.feature__main.data.model.route

import ru.garratra.core.map.Polyline

data class PolylineBody(val polyline: Polyline)
