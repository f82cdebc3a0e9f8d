/*
 * Describes a message with an optional title, content and image plus a required type. Gson maps
 * it, and Android passes it between components as a Parcelable.
 */
package ru.garratra.metro_old.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubwayMessage(
        @SerializedName("title") val title: String?,
        @SerializedName("content") val content: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("type") val type: SubwayMessageType
) : Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel writes them. The type is stored by enum
     * name and restored with valueOf, which throws if the name is unknown.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            SubwayMessageType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(image)
        dest.writeString(type.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubwayMessage> {
            override fun createFromParcel(parcel: Parcel) = SubwayMessage(parcel)

            override fun newArray(size: Int) = arrayOfNulls<SubwayMessage>(size)
        }
    }
}
