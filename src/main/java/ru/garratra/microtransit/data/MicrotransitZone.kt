/*
 * Models a zone as a list of polygon items.
 */
package ru.garratra.microtransit.data

class MicrotransitZone : ArrayList<MicrotransitPolygonItem>()
