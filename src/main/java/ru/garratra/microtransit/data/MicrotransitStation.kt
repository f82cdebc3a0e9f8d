/*
 * Names a list of station items so a JSON array maps to it.
 */
package ru.garratra.microtransit.data

class MicrotransitStation : ArrayList<MicrotransitStationItem>()
