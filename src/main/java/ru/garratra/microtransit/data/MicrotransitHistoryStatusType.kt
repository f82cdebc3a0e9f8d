package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

import ru.garratra.R

/**
 * Final status of a ride in the history, with its label and label colour. Other status strings
 * deserialise to null.
 */
enum class MicrotransitHistoryStatusType(val statusName: Int, val statusColor: Int) {
    @SerializedName("FINISHED") Finished(R.string.microtransit_end_of_trip_ride_history, R.color.green),
    @SerializedName("CANCELED") Canceled(R.string.microtransit_canceled, R.color.application___red),
    @SerializedName("NO_SHOW") NoShow(R.string.microtransit_canceled, R.color.application___red)
}
