/*
 * Holds the stops read from a JSON object's "data" array.
 */
package ru.garratra.data.stop

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Stops(@SerializedName("data") val data: ArrayList<Stop>)
