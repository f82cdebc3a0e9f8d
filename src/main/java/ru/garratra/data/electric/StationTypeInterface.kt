/*
 * Contract for station types: two drawable ints plus two map strings, for pin and icon.
 */
package ru.garratra.data.electric

interface StationTypeInterface {
    val iconDrawable :Int
    val pinDrawable : Int
    val pinIconOnMap : String
    val iconOnMap : String
}
