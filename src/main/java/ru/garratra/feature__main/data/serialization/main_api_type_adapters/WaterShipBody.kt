/*
 * Describes the water ship JSON that Gson fills before WaterShipDeserializer maps it to WaterShip.
 * The JSON key photo feeds photos, and type arrives as a nested object whose name becomes a plain
 * string.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri
import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.PublicTransportId

internal data class WaterShipBody(
  @SerializedName("id")
  val id: PublicTransportId,
  @SerializedName("details")
  val details: String?,
  @SerializedName("name")
  val name: String,
  @SerializedName("number")
  val number: String,
  @SerializedName("photo")
  val photos: PersistentList<Uri>,
  @SerializedName("type")
  val type: Type,
) {
  data class Type(
    @SerializedName("name")
    val name: String,
  )
}
