/*
 * Splits zones into forbidden and allowed lists of CarsharingZoneItem, plus one Feature for the
 * area open to driving, each read by Gson from its named JSON key.
 */
package ru.garratra.map.card.carsharing.data.model

import com.google.gson.annotations.SerializedName
import com.mapbox.geojson.Feature
import kotlinx.collections.immutable.PersistentList

/**
 * All three fields are nullable, so callers must handle an absent list or driving area.
 */
data class CarsharingZonesData(
    @SerializedName("forbiddenComplete")
    val forbiddenComplete: PersistentList<CarsharingZoneItem>?,

    @SerializedName("allowComplete")
    val allowComplete: PersistentList<CarsharingZoneItem>?,

    @SerializedName("availableForDriving")
    val availableForDriving: Feature?,
)
