/*
 * Holds one latitude and longitude pair as an immutable value.
 */
package ru.garratra.data.scooters

data class ScooterPosition
(val lat:Double,
 val lon:Double)
