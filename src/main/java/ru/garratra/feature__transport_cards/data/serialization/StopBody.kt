/*
 * Holds the id, name and icon that Gson reads from the JSON keys of the same names before
 * StopAdapterDeserializer builds a Stop.
 */
package ru.garratra.feature__transport_cards.data.serialization

import android.net.Uri

import com.google.gson.annotations.SerializedName

import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.StopId

internal data class StopBody(
    @SerializedName("id")
    val id: StopId,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: Uri,
)
