/*
 * Raw JSON shape of a parking list, whose items array is read as ParkingShortProxy entries for
 * ParkingShortDeserializer to convert.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

internal data class ParkingListResultProxy(
    @SerializedName("items") val items: PersistentList<ParkingShortProxy>
)
