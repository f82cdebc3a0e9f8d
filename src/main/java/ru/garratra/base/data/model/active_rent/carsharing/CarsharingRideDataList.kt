/*
 * Wraps the JSON items array of ride entries in an immutable PersistentList.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList

data class CarsharingRideDataList(
    @SerializedName("items")
    val items: PersistentList<CarsharingRideItem>
)
