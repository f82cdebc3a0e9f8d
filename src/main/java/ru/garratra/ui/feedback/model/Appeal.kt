/*
 * Holds one appeal's id, type, title, latest message, unread count and closed flag. Gson fills it
 * from JSON by the annotated names, and Parcelable lets it travel between Android components,
 * which works only while writeToParcel and CREATOR use the same field order.
 */
package ru.garratra.ui.feedback.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Appeal(
    @SerializedName("id")
    var id: String,
    @SerializedName("type")
    var type: String,
    @SerializedName("title")
    var title: String,
    @SerializedName("lastMessage")
    var lastMessage: AppealMessage?,
    @SerializedName("unreadCount")
    var unreadCount: Int = 0,
    @SerializedName("isClosed")
    var isClosed: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Appeal> {
            // Reads in exactly the order writeToParcel writes. The int before the message is a
            // presence flag, where 0 means no lastMessage. A null in any of the three strings
            // throws at the !!.
            override fun createFromParcel(parcel: Parcel) = Appeal(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { if (it == 0) null else AppealMessage.CREATOR.createFromParcel(parcel) },
                parcel.readInt(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Appeal>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(title)
        // Writes 1 followed by the message's own fields, or only 0 when there is none, so the
        // reader knows whether a nested AppealMessage follows.
        lastMessage?.let { item ->
            dest.writeInt(1)
            item.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeInt(unreadCount)
        // The boolean is stored as an int, and any non-zero value reads back as true.
        dest.writeInt(if (isClosed) 1 else 0)
    }

    override fun describeContents() = 0
}
