/*
 * Describes one message in an appeal: its text, creation time, optional photo and author id. It
 * carries Gson names for JSON and a Parcelable form that, like Appeal, puts a 0/1 flag before the
 * nested object.
 */
package ru.garratra.ui.feedback.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garratra.data.message.PhotoMessage

data class AppealMessage(
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("createdAt")
    var createdAt: Long = 0,
    @SerializedName("photo")
    var photo: PhotoMessage? = null,
    @SerializedName("authorId")
    var authorId: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppealMessage> {
            // Must match the write order. Content may come back null, but authorId is read with
            // !!, so a null there throws.
            override fun createFromParcel(parcel: Parcel) =
                AppealMessage(
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt().let { if (it == 0) null else PhotoMessage.CREATOR.createFromParcel(parcel) },
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<AppealMessage>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeLong(createdAt)
        // The 1/0 marker tells createFromParcel whether a PhotoMessage follows.
        photo?.let { item ->
            dest.writeInt(1)
            item.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // authorId defaults to an empty string, so it is never written as null unless it is set to
        // null explicitly.
        dest.writeString(authorId)
    }
}
