/*
 * Describes a laid route: a polyline string plus start and finish coordinates, parsed by Gson and
 * passed as a Parcelable. writeToParcel writes the polyline, then lets each ScooterCoordinates
 * append itself. Creator reads in the same order and delegates to ScooterCoordinates.CREATOR for
 * both points.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Проложенный маршрут
 * @param polyline    polyline маршрута
 * @param startPoint  Начальная точка маршрута
 * @param finishPoint Конечная точка маршрута
 */
data class ScooterTrack(
    @SerializedName("polyline")
    val polyline: String,
    @SerializedName("startPoint")
    val startPoint: ScooterCoordinates,
    @SerializedName("finishPoint")
    val finishPoint: ScooterCoordinates
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScooterTrack> = Creator()
    }

    class Creator : Parcelable.Creator<ScooterTrack> {
        override fun createFromParcel(parcel: Parcel): ScooterTrack {
            // The non-null assertion throws if the parcel holds null at this position.
            // writeToParcel never writes null here, since polyline is non-null.
            return ScooterTrack(
                parcel.readString()!!,
                ScooterCoordinates.CREATOR.createFromParcel(parcel),
                ScooterCoordinates.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ScooterTrack?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(polyline)
        startPoint.writeToParcel(dest, flags)
        finishPoint.writeToParcel(dest, flags)
    }
}
