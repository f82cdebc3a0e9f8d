/*
 * Gives the Coordinates adapter for Gson, returning the same shared
 * GeoPointCoordinatesAsArrayAdapter object on every call.
 */
package ru.garratra.serialization.adapters

import javax.annotation.CheckReturnValue
import ru.garratra.core.Coordinates
import ru.garratra.serialization.JsonAdapter

@CheckReturnValue
public fun Coordinates.Companion.gsonAsStringAdapter(): JsonAdapter<Coordinates> =
	GeoPointCoordinatesAsArrayAdapter
