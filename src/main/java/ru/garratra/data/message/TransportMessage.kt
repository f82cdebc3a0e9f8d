/*
 * Transport notice model with an activeFrom int, title, content, optional image URL and a nested
 * TransportObject. It is read by Gson, extends BaseData and is passed as a Parcelable.
 * writeToParcel writes the int and the strings, then the nested object appends its own fields to
 * the same Parcel. Creator reads everything back in that order.
 */
package ru.garratra.data.message

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class TransportMessage(
    @SerializedName("activeFrom")
    val activeFrom: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("objects")
    val objects: TransportObject
) : BaseData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeInt(activeFrom)
            writeString(title)
            writeString(content)
            writeString(imageUrl)
            // Writes the nested fields inline with no class name, so reading must call
            // TransportObject.CREATOR directly.
            objects.writeToParcel(this, flags)
    }

    class Creator : Parcelable.Creator<TransportMessage> {
        override fun createFromParcel(parcel: Parcel): TransportMessage {
            // If the parcel holds null for title or content, the !! makes this throw.
            return TransportMessage(
                parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString(), TransportObject.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TransportMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TransportMessage> = Creator()

    }
}
