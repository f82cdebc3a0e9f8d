/*
 * Gson model of a route list response; items holds Result entries with id, state, time, departure,
 * notification flags and an irrelevant marker. Each state carries an Android string resource id
 * for its indicator text.
 */
package ru.garratra.base.data.model.active_rent.on_way

import com.google.gson.annotations.SerializedName

import ru.garratra.base.R

data class OnWayRoutesResults(
        @SerializedName("items") val items: ArrayList<Result>) {

    data class Result(
            @SerializedName("id") val id: String,
            @SerializedName("state") val state: RouteStateType,
            @SerializedName("time") val time: Int,
            @SerializedName("departAt") val departAt: Long,
            @SerializedName("notifications") val notifications: Notifications,
            @SerializedName("irrelevant") val irrelevant: Boolean
    ) {
        /**
         * Only flag: whether a stop exit reminder is on.
         */
        data class Notifications(
                @SerializedName("stopExitReminder") val stopExitReminder: Boolean)

        /**
         * stringId is an R.string id; callers resolve it with a Context to get the label.
         */
        enum class RouteStateType(val stringId: Int) {
            /**
             * Gson matches these JSON strings; an unlisted state string yields null.
             */
            @SerializedName("inProgress")
            inProgress(R.string.active_route_indicator_in_progress),
            @SerializedName("cancelled")
            cancelled(R.string.active_route_indicator_cancelled),
            @SerializedName("finished")
            finished(R.string.active_route_indicator_finished),
            @SerializedName("completed")
            completed(R.string.active_route_indicator_completed),
            @SerializedName("planned")
            planned(R.string.active_route_indicator_planned),
            @SerializedName("plannedSoon")
            plannedSoon(R.string.active_route_indicator_plannedSoon)
        }
    }
}
