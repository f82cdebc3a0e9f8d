/*
 * Gson maps each status string in the JSON to the enum constant carrying that @SerializedName.
 * Some constants also carry a text resource for display.
 */
package ru.garratra.base.data.model.active_rent

import com.google.gson.annotations.SerializedName
import ru.garratra.base.R

// stringId is the text resource shown for the status, or null if the status has none
enum class TripStatus(val stringId: Int? = null) {
    @SerializedName("PROPOSED")
    PROPOSED,
    @SerializedName("PENDING")
    PENDING,
    @SerializedName("ASSIGNED")
    ASSIGNED(R.string.microtransit_waiting_for_bus),
    @SerializedName("ARRIVED")
    ARRIVED(R.string.microtransit_bus_is_waiting_popup),
    @SerializedName("BOARDED")
    BOARDED(R.string.microtransit_on_the_way),
    @SerializedName("FINISHED")
    FINISHED(R.string.microtransit_completed),
    @SerializedName("CANCELED")
    CANCELED(R.string.microtransit_canceled),
    @SerializedName("NOT_AVAILABLE")
    NOT_AVAILABLE,
    /**
     * NO_SHOW reuses the canceled text, so both statuses show the same message. PROPOSED, PENDING
     * and NOT_AVAILABLE have no text.
     */
    @SerializedName("NO_SHOW") NO_SHOW(R.string.microtransit_canceled)
}
