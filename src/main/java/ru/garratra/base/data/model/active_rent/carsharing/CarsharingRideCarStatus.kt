/*
 * Ride states that Gson parses from lowercase JSON strings, each carrying the text shown for that
 * state.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName
import ru.garratra.base.R

/**
 * statusNameId is an Android string resource ID and must be resolved through Resources. An
 * unrecognised JSON status becomes null under Gson's enum handling.
 */
enum class CarsharingRideCarStatus(val statusNameId: Int) {
    /**
     * Matching uses the SerializedName value, not the entry name.
     */
    @SerializedName("active")
    Active(R.string.activity__carsharing_active_session__active),

    @SerializedName("parking")
    Parking(R.string.activity__carsharing_active_session__parking),

    @SerializedName("finished")
    Finished(R.string.activity__carsharing_active_session__finished),

    @SerializedName("canceling")
    Canceling(R.string.activity__carsharing_active_session__canceling),

    @SerializedName("canceled")
    Canceled(R.string.activity__carsharing_active_session__canceled),

    @SerializedName("inspection")
    Inspection(R.string.activity__carsharing_active_session__inspection),

    @SerializedName("waiting")
    Waiting(R.string.activity__carsharing_active_session__waiting),
}
