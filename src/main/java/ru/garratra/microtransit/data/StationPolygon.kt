/*
 * Gives a list of StationPolygonItem entries its own named type.
 */
package ru.garratra.microtransit.data

class StationPolygon: ArrayList<StationPolygonItem>()
