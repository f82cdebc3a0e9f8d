/*
 * JSON body that sends one boolean under the key enabled.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikeEnabledBody(
    @SerializedName("enabled")
    var enabled : Boolean
)
