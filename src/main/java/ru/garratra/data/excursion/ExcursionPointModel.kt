/*
 * Describes one stop of an excursion: its text, media links, coordinates, distance, audio length
 * and order number. CREATOR reads the values in exactly the order writeToParcel writes them.
 * audioUrl is the only nullable string, and point builds a new LatLng from lat and lon on every
 * access.
 */
package ru.garratra.data.excursion

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.mapboxsdk.geometry.LatLng

data class ExcursionPointModel(
    val id: String,
    val name: String,
    val description: String,
    val photoUrl: String,
    val audioUrl: String?,
    val lat: Double,
    val lon: Double,
    val distance: Double,
    val audioLength: Int,
    val number: Int
): Parcelable {

    /**
     * The field order here must stay in step with createFromParcel below. Adding or moving a field
     * means changing both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(photoUrl)
        parcel.writeString(audioUrl)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeDouble(distance)
        parcel.writeInt(audioLength)
        parcel.writeInt(number)
    }

    override fun describeContents(): Int {
        return 0
    }

    val point: LatLng
        get() = LatLng(lat, lon)


    companion object CREATOR : Parcelable.Creator<ExcursionPointModel> {
        override fun createFromParcel(parcel: Parcel): ExcursionPointModel {
            // The four !! reads throw NullPointerException if the parcel holds null in those
            // positions. audioUrl is read without !! because it may be absent.
            return ExcursionPointModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<ExcursionPointModel?> {
            return arrayOfNulls(size)
        }
    }
}
