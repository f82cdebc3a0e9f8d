/*
 * Gson model holding a subway line's color and number, both declared as non-null strings.
 */
package ru.garratra.data.message

import com.google.gson.annotations.SerializedName

data class SubwayIconInfo(@SerializedName("lineColor")
                     val lineColor: String,
                     @SerializedName("lineNumber")
                     val lineNumber: String)
