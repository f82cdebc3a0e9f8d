/*
 * Models a point of interest that Gson builds from JSON, with text, tags, like state, a route
 * stored as an encoded polyline string and an optional route color. It extends BaseData and
 * supplies the POI marker drawable. The nested LikeResponse carries the result of a like action
 * and can be sent through a Parcel.
 */
package ru.garratra.data.poi

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.google.gson.annotations.SerializedName
import com.mapbox.mapboxsdk.geometry.LatLng

import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.utils.Utils

data class Poi(@SerializedName("preview") var preview: String?,
               @SerializedName("description") var description: String?,
               @SerializedName("shortDescription") var shortDescription: String?,
               @SerializedName("distance") var distance: String?,
               @SerializedName("tags") var tags: ArrayList<String>,
               @SerializedName("pathPolyline") var pathPolyline: String?,
               @SerializedName("pathColor") var pathColor: String?,
               @SerializedName("likesCount") var likesCount: Int?,
               @SerializedName("userLiked") var userLiked: Boolean?,
               @SerializedName("displayAlways") var displayAlways: Boolean) : BaseData() {

    @DrawableRes
    override fun getDrawableId() = R.drawable.marker_poi

    data class LikeResponse(
            @SerializedName("objectId") val objectId: String,
            @SerializedName("likesCount") val likesCount: Int,
            @SerializedName("userLiked")  val userLiked: Boolean) : Parcelable {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                    writeString(objectId)
                    writeInt(likesCount)
                    // The boolean is stored as an Int, 1 for true and 0 for false, because
                    // createFromParcel treats any non-zero value as true.
                    writeInt(if (userLiked) 1 else 0)
                }

            companion object CREATOR : Parcelable.Creator<LikeResponse> {

                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // Reads must stay in write order: objectId, likesCount, then userLiked.
                    LikeResponse(readString()!!, readInt(), readInt() != 0)
                }

                override fun newArray(size: Int) = arrayOfNulls<LikeResponse>(size)
            }
    }

    /**
     * The possibly null pathPolyline is passed unchanged to Utils.decodeCoordinates.
     */
    fun getGeometry(): List<LatLng> = Utils.decodeCoordinates(pathPolyline)

    /**
     * Uses "#448AFF" when pathColor is null. Color.parseColor throws IllegalArgumentException for
     * a string it cannot parse.
     */
    fun getColor() = Color.parseColor(pathColor ?: "#448AFF")
}
