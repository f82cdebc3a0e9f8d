/*
 * Bundles one photo submission (timestamp id, location, Base64 photo and scooter info) and
 * implements Parcelable by hand. writeToParcel and CREATOR must keep the same field order: string,
 * parcelable, string, parcelable. Reordering one side alone would make reads misaligned.
 */
package ru.garratra.ui.scooters.urent.camera

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.data.scooters.ScooterInfo

data class UrentCameraData(
    val idTimeStamp: String,
    val location: LatLng,
    val photo_base_64: String,
    val scooterInfoForRequest: ScooterInfo
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(idTimeStamp)
        dest.writeParcelable(location, flags)
        dest.writeString(photo_base_64)
        dest.writeParcelable(scooterInfoForRequest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrentCameraData> =
            object : Parcelable.Creator<UrentCameraData> {
                override fun createFromParcel(parcel: Parcel): UrentCameraData {
                    // Reads fields in write order, using this class's loader for the nested
                    // parcelables. A read of a different type makes the casts throw.
                    return UrentCameraData(
                        parcel.readString()!!,
                        parcel.readParcelable<Parcelable?>(UrentCameraData::class.java.getClassLoader()) as LatLng,
                        parcel.readString()!!,
                        parcel.readParcelable<Parcelable?>(UrentCameraData::class.java.getClassLoader()) as ScooterInfo
                    )
                }

                override fun newArray(size: Int): Array<UrentCameraData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
