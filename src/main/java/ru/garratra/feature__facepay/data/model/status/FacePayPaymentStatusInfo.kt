/*
 * Describes a payment's state, its payment type and the bank or social card in use. Gson reads it
 * from JSON, and it passes between Android components as a Parcelable. writeToParcel and CREATOR
 * handle seven fields in one fixed order, so a change to one must be mirrored in the other.
 */
package ru.garratra.feature__facepay.data.model.status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garratra.core.Asterisk
import ru.garratra.feature__facepay.data.model.card.FacePayBankCardInfo
import ru.garratra.feature__facepay.data.model.card.FacePaySocialCardInfo

data class FacePayPaymentStatusInfo(
    @SerializedName("status")
    val status: FacePayPaymentStatus,

    @SerializedName("statusDescription")
    val statusDescription: String?,

    @SerializedName("errorMessage")
    val errorMessage: String?,

    @SerializedName("paymentType")
    val paymentType: String,

    @SerializedName("bankCard")
    val bankCard: FacePayBankCardInfo?,

    @SerializedName("socialCard")
    val socialCard: FacePaySocialCardInfo?,

    @SerializedName("restrictedByDeleting")
    val restrictedByDeleting: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FacePayPaymentStatusInfo> = object : Parcelable.Creator<FacePayPaymentStatusInfo> {
            // Restores fields in the order writeToParcel wrote them; valueOf and the !! on
            // paymentType throw if a value is missing or the status name is unknown.
            override fun createFromParcel(parcel: Parcel): FacePayPaymentStatusInfo =
                FacePayPaymentStatusInfo(
                    status = FacePayPaymentStatus.valueOf(parcel.readString()!!),
                    statusDescription = parcel.readString(),
                    errorMessage = parcel.readString(),
                    paymentType = parcel.readString()!!,
                    bankCard = parcel.readParcelable(FacePayPaymentStatusInfo::class.java.classLoader),
                    socialCard = parcel.readParcelable(FacePayPaymentStatusInfo::class.java.classLoader),
                    restrictedByDeleting = parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<FacePayPaymentStatusInfo?> =
                arrayOfNulls(size)
        }

    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status.name)
        dest.writeString(statusDescription)
        dest.writeString(errorMessage)
        dest.writeString(paymentType)
        dest.writeParcelable(bankCard, flags)
        dest.writeParcelable(socialCard, flags)
        // The flag is stored as 1 or 0 and read back as true for any non-zero int.
        dest.writeInt(if (restrictedByDeleting) 1 else 0)
    }


    /**
     * Prefers the bank card number and falls back to the social card number. For 1234567812345678
     * it returns String.Asterisk followed by 5678. A number shorter than four characters is kept
     * whole, and null is returned when neither card has a number.
     */
    fun getShortCardNumber(): String? = (bankCard?.cardNum ?: socialCard?.socialCardNumber)?.let { "${String.Asterisk}${it.takeLast(4)}" }
}
