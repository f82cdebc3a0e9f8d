/*
 * Holds one parsed payload: car points, untyped clusters, and Organisation entries, each read from
 * its JSON field.
 */
package ru.garratra.data.carsharing

import com.google.gson.annotations.SerializedName

data class CarSharingData(@SerializedName("cars") val cars: List<CarPoint>, @SerializedName("clusters") val clusters: List<Any>, @SerializedName("organisations") val organisations: List<Organisation>) {
}
