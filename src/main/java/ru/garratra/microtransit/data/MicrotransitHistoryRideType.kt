/*
 * Maps the JSON initiator names Rider, Driver and System to constants. Each one carries a string
 * resource id for its cancel reason.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

import ru.garratra.R

enum class MicrotransitHistoryRideType(val reasonName: Int? = null) {
    @SerializedName("Rider") Rider(R.string.microtransit_reason_cancel_rider),
    @SerializedName("Driver") Driver(R.string.microtransit_reason_cancel_driver),
    @SerializedName("System") System(R.string.microtransit_reason_cancel_system)
}
