/*
 * Carries one subway message across Android Parcel boundaries. writeToParcel and Creator must keep
 * the same field order: three strings, then the type name.
 */
package ru.garratra.metro.data

import android.os.Parcel
import android.os.Parcelable

data class SubwayMessage(
    val title: String?,
    val content: String?,
    val image: String?,
    val type: SubwayMessageType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(image)
        // The enum is written as its name and rebuilt with valueOf, so a name absent from
        // SubwayMessageType makes reading throw.
        parcel.writeString(type.name)
    }

    class Creator : Parcelable.Creator<SubwayMessage> {
        override fun createFromParcel(`in`: Parcel): SubwayMessage = SubwayMessage(
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            SubwayMessageType.valueOf(`in`.readString()!!)
        )

        override fun newArray(size: Int): Array<SubwayMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubwayMessage> = Creator()
    }
}
