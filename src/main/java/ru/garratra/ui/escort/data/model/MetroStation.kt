/*
 * Metro station model read by Gson from the station list and made Parcelable by hand so it can be
 * passed in Bundles or Intents.
 */
package ru.garratra.ui.escort.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MetroStation (
    @SerializedName("icon")
    val icon: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the constructor order read back in createFromParcel: icon,
     * id, then name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MetroStation> {
        override fun createFromParcel(parcel: Parcel): MetroStation {
            // Each !! throws if the matching string was written to the parcel as null.
            return MetroStation(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MetroStation?> {
            return arrayOfNulls(size)
        }
    }
}
