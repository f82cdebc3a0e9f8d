/*
 * Holds the Poi list Gson reads from the JSON "data" field, which may be null.
 */
package ru.garratra.data.poi

import com.google.gson.annotations.SerializedName

data class Pois(@SerializedName("data") val data: ArrayList<Poi>?)
