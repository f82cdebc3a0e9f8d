/*
 * Holds a latitude and longitude pair as doubles, with no range checks.
 */
package ru.garratra.data.scooters

data class UserPositionForScooter(
  val lat: Double,
  val lon: Double
)
