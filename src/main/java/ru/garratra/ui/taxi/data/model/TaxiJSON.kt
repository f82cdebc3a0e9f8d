/*
 * Minimal event header; Gson reads type through the serialized names of TaxiEventType.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class TaxiJSON(
    @SerializedName("type") val type: TaxiEventType,
    @SerializedName("id") val id: String
)
