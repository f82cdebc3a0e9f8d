/*
 * Holds one bank card's number, type, expiry and debt amount, filled by Gson from the JSON keys
 * named in @SerializedName. It is passed between Android components as a Parcelable, with the four
 * fields written and read back in a fixed order.
 */
package ru.garratra.feature__facepay.data.model.card

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FacePayBankCardInfo(
    @SerializedName("cardNum")
    val cardNum: String,
    @SerializedName("cardType")
    val cardType: String,
    @SerializedName("cardExp")
    val cardExp: String,
    @SerializedName("debtAmount")
    val debtAmount: Double
): Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them, and the !! makes a null string
     * fail here rather than later.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNum)
        parcel.writeString(cardType)
        parcel.writeString(cardExp)
        parcel.writeDouble(debtAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FacePayBankCardInfo> =
            object : Parcelable.Creator<FacePayBankCardInfo> {
                override fun createFromParcel(source: Parcel) = FacePayBankCardInfo(source)
                override fun newArray(size: Int): Array<FacePayBankCardInfo?> = arrayOfNulls(size)
            }
    }
}
