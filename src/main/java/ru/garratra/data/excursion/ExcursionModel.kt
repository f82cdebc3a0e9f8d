/*
 * Holds one excursion, with its stops and transport route entries, and lets Android pass it
 * between components as a Parcel. The secondary constructor reads values in the same order that
 * writeToParcel writes them. Nested points and routes are written after a size prefix and handed
 * to their own CREATORs. Each nullable Int or Boolean is written as a presence flag followed by
 * its value.
 */
package ru.garratra.data.excursion

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.utils.Utils

class ExcursionModel(
    val id: String,
    val name: String,
    val shortDescription: String,
    val description: String,
    val graph: String,
    val distance: Int,
    val durationTime: Int,
    val pointCount: Int,
    val points: List<ExcursionPointModel>,
    val photo: String?,
    val route: List<ExcursionRouteModel>,
    var status: String?,
    var likesCount: Int?,
    var userLiked: Boolean?,
    val icon: String?
): Parcelable {


    /**
     * Reads must follow writeToParcel field by field, because a single mismatch shifts every later
     * value. The first five strings use !! because they are written from non-null properties,
     * while photo, status and icon are read as nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        List(parcel.readInt()) { ExcursionPointModel.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        List(parcel.readInt()) { ExcursionRouteModel.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(shortDescription)
        parcel.writeString(description)
        parcel.writeString(graph)
        parcel.writeInt(distance)
        parcel.writeInt(durationTime)
        parcel.writeInt(pointCount)
        // The size prefix lets the constructor call List(n) and run the nested CREATOR n times. An
        // empty list writes 0 and reads back no entries.
        parcel.writeInt(points.size)
        points.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(photo)
        parcel.writeInt(route.size)
        route.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(status)
        // A presence flag comes first: a likesCount of 5 writes 1 then 5, while null writes a
        // single 0. The constructor reads the flag before deciding whether to read a value.
        likesCount?.also {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // true is written as 1,1, false as 1,0 and null as 0, so the constructor checks the first
        // int for presence and the second for the value.
        userLiked?.also {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Calls Utils.decodeCoordinates on graph each time it is read and keeps nothing, so repeated
     * reads decode again.
     */
    val geometry: List<LatLng>
        get() = Utils.decodeCoordinates(graph)

    companion object CREATOR : Parcelable.Creator<ExcursionModel> {
        override fun createFromParcel(parcel: Parcel): ExcursionModel {
            return ExcursionModel(parcel)
        }

        override fun newArray(size: Int): Array<ExcursionModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Like state returned for objectId; userLiked travels as an int, where 1 means true and any
     * other value reads back as false.
     */
    data class LikeResponse(
        val objectId: String,
        val likesCount: Int,
        val userLiked: Boolean
    ): Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(objectId)
            parcel.writeInt(likesCount)
            parcel.writeInt(if (userLiked) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LikeResponse> {
            override fun createFromParcel(parcel: Parcel): LikeResponse {
                return LikeResponse(parcel)
            }

            override fun newArray(size: Int): Array<LikeResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
