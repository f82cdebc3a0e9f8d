/*
 * Carries a linked card id and a social card number, mapped by Gson from JSON. It travels between
 * Android components as a Parcelable, with the two strings written and read in the same order.
 */
package ru.garratra.feature__facepay.data.model.card

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FacePaySocialCardInfo(
    @SerializedName("linkedCardId")
    val linkedCardId: String,
    @SerializedName("socialCardNumber")
    val socialCardNumber: String
): Parcelable {

    /**
     * The read order must stay linkedCardId then socialCardNumber to match writeToParcel, and the
     * !! throws on a null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkedCardId)
        parcel.writeString(socialCardNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FacePaySocialCardInfo> =
            object : Parcelable.Creator<FacePaySocialCardInfo> {
                override fun createFromParcel(source: Parcel) = FacePaySocialCardInfo(source)
                override fun newArray(size: Int): Array<FacePaySocialCardInfo?> = arrayOfNulls(size)
            }
    }
}
