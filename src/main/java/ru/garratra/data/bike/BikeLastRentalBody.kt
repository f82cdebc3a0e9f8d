/*
 * JSON body that sends the id of the last viewed rental.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikeLastRentalBody (
    @SerializedName("last_viewed_rental_id")
    var last_viewed_rental_id : Int
)
