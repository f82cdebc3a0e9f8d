/*
 * Search history entry that is a Room entity, a Parcelable and a Gson model at once, with the JSON
 * id key read into internalId. lat and lon are nullable, so an entry may have no coordinates. The
 * companion holds two fixed lists of type strings.
 */
package ru.garratra.base.data.model.api

import androidx.room.Entity
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
@Entity
data class SearchHistory(
    @SerializedName("id")
    var internalId: Int? = null,
    @SerializedName("userId")
    var userId: String,
    @SerializedName("objectId")
    val objectId: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("query")
    var query: String,
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lon")
    val lon: Double?
) : Parcelable {
    companion object {
        /**
         * Every type string known here; the type field is a plain String, so nothing in this class
         * limits it to these values.
         */
        val ALL_HISTORY_TYPES = listOf(
            "category",
            "charge",
            "house",
            "organisation",
            "parking",
            "route",
            "street",
            "subway",
            "train",
            "airport_express",
            "mcc",
            "mcd",
            "dock",
            "ship",
            "facility",
            "poi",
            "water-route",
        )

        /**
         * Subset of ALL_HISTORY_TYPES that leaves out category, organisation, route, ship and
         * water-route.
         */
        val NO_TRANSPORTS_HISTORY_TYPES = listOf(
            "charge",
            "house",
            "parking",
            "street",
            "subway",
            "train",
            "airport_express",
            "mcc",
            "mcd",
            "dock",
            "facility",
            "poi"
        )
    }
}
