/*
 * Models the JSON shape of a short facility record as Gson reads it. FacilityShortDeserializer
 * parses JSON into this class first and then maps it to the domain FacilityShort.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.FacilityId

@Suppress(
    "UNUSED_PROPERTY",
)
internal data class FacilityShortBody(
    @SerializedName("id") val id: FacilityId,
    @SerializedName("address") val address: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("distance") val distance: Int?,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: Uri,
    @SerializedName("rubrics") val rubrics: PersistentList<Rubric>?,
) {

    /**
     * One entry of the optional rubrics array, an id and name pair that is copied one-for-one into
     * a domain rubric.
     */
    internal data class Rubric(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
    )
}
