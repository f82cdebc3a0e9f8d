/*
 * Describes the facility JSON that Gson fills before FacilityDeserializer copies it into the
 * Facility model. The serialized names map JSON keys to fields, for example "rubric2" to category
 * and "image" to the category icon.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri
import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.FacilityId

/**
 * Only distance, working_time_today and rubrics are declared nullable, and the deserializer passes
 * them on unchanged.
 */
internal data class FacilityBody(
    @SerializedName("id") val id: FacilityId,
    @SerializedName("address") val address: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("distance") val distance: Int?,
    @SerializedName("name") val name: String,
    @SerializedName("payment_methods") val paymentMethods: PersistentList<String>,
    @SerializedName("shareUrl") val shareUrl: Uri,
    @SerializedName("rubric2") val category: Category,
    @SerializedName("phones") val phones: PersistentList<String>,
    @SerializedName("sites") val sites: PersistentList<Uri>,
    @SerializedName("emails") val emails: PersistentList<String>,
    @SerializedName("working_time") val workingTimeAll: PersistentList<String>,
    @SerializedName("working_time_today") val workingTimeToday: String?,
    @SerializedName("rubrics") val rubrics: PersistentList<Rubric>?,
) {
    data class Category(
        @SerializedName("name") val name: String,
        @SerializedName("image") val icon: Uri,
    )

    /**
     * Rubric carries its id as a string, which is copied one-to-one into Facility.Rubric.
     */
    data class Rubric(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
    )
}
