/*
 * Account state decoded from both the account and the status endpoints, made Parcelable by hand so
 * it can be passed in Android Parcels. The Parcel constructor reads the fields in exactly the
 * order that writeToParcel writes them: the activation flag as an int, then the payment, account
 * and permission status objects.
 */
package ru.garratra.feature__facepay.data.model.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garratra.feature__facepay.data.model.status.FacePayAccountStatusInfo
import ru.garratra.feature__facepay.data.model.status.FacePayPaymentStatusInfo
import ru.garratra.feature__facepay.data.model.status.FacePayPermissionStatusInfo

data class FacePayAccount(
    @SerializedName("accountActivated")
    val accountActivated: Boolean,
    @SerializedName("paymentStatus")
    val paymentStatus: FacePayPaymentStatusInfo,
    @SerializedName("accountStatus")
    val accountStatus: FacePayAccountStatusInfo,
    @SerializedName("permissionStatus")
    val permissionStatus: FacePayPermissionStatusInfo
) : Parcelable {
    /**
     * Each nested object is read through its own CREATOR, so its createFromParcel must match its
     * writeToParcel, or every later field shifts.
     */
    constructor(source: Parcel) : this(
        source.readInt() != 0,
        FacePayPaymentStatusInfo.CREATOR.createFromParcel(source),
        FacePayAccountStatusInfo.CREATOR.createFromParcel(source),
        FacePayPermissionStatusInfo.CREATOR.createFromParcel(source)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0, and reading back treats any non-zero value as true.
        dest.writeInt((if (accountActivated) 1 else 0))
        // Nested objects are written inline with no null marker, so these fields must be non-null.
        paymentStatus.writeToParcel(dest, flags)
        accountStatus.writeToParcel(dest, flags)
        permissionStatus.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FacePayAccount> {
            override fun createFromParcel(source: Parcel): FacePayAccount = FacePayAccount(source)
            override fun newArray(size: Int): Array<FacePayAccount?> = arrayOfNulls(size)
        }
    }
}
