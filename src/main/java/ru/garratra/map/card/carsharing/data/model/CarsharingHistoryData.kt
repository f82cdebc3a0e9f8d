/*
 * A Gson model for ride history: the JSON key items maps to a persistent list of rides, and _meta
 * maps to a nullable Meta.
 */
package ru.garratra.map.card.carsharing.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.data.bike.Meta

data class CarsharingHistoryData(
    @SerializedName("items")
    val items: PersistentList<CarsharingRideData>,
    @SerializedName("_meta")
    val meta: Meta?
)
