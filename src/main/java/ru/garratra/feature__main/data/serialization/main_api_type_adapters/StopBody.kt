/*
 * Carries the raw stop fields exactly as Gson reads them from JSON, before StopDeserializer maps
 * them into the Stop model.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri
import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__main.data.model.stop.RoutePath

/**
 * Serialized names match the JSON keys; type stays a plain string so StopDeserializer can pick the
 * stop kind itself and throw on unknown values.
 */
internal data class StopBody(
    @SerializedName("id") val id: StopId,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("shuttleType") val shuttleType: String?,
    @SerializedName("routePath") val routePath: PersistentList<RoutePath>,
    @SerializedName("shareUrl") val shareUrl: Uri,
    @SerializedName("isFavorite") val isFavorite: Boolean,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
)
