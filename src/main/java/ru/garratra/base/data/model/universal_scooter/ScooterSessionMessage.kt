/*
 * Holds a session message's header and body, read from JSON via Gson names and passed between
 * Android components as a Parcelable. writeToParcel writes header then body, and Creator reads
 * them back in that order; either field may be null.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Сообщение сессии
 * @param header Заголовок
 * @param body   Текст сообщения
 */
data class ScooterSessionMessage(
    @SerializedName("header")
    val header: String?,
    @SerializedName("body")
    val body: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScooterSessionMessage> = Creator()
    }

    class Creator : Parcelable.Creator<ScooterSessionMessage> {
        override fun createFromParcel(parcel: Parcel): ScooterSessionMessage {
            // The read order must match writeToParcel, because swapping the two reads would put
            // the body text into header.
            return ScooterSessionMessage(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ScooterSessionMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        dest.writeString(body)
    }
}
