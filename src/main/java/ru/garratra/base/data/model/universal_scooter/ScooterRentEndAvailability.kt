/*
 * Says whether a scooter rent may be ended; Gson maps each SerializedName string to its constant.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

enum class ScooterRentEndAvailability {
    @SerializedName("Available")
    AVAILABLE,

    @SerializedName("Unavailable")
    UNAVAILABLE,

    /**
     * Ending is allowed, but a fine may follow.
     */
    @SerializedName("AvailableWithPossibleFine")
    AVAILABLE_WITH_POSSIBLE_FINE
}
