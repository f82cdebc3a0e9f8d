/*
 * Holds an account status with optional description and error text. Gson reads it from JSON, and
 * it passes between Android components as a Parcelable. writeToParcel and CREATOR must keep the
 * same field order: status, statusDescription, errorMessage.
 */
package ru.garratra.feature__facepay.data.model.status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FacePayAccountStatusInfo(
    @SerializedName("status")
    val status: FacePayAccountStatus,

    @SerializedName("statusDescription")
    val statusDescription: String?,

    @SerializedName("errorMessage")
    val errorMessage: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FacePayAccountStatusInfo> = object : Parcelable.Creator<FacePayAccountStatusInfo> {
            // Reads fields back in the order writeToParcel wrote them; valueOf throws if the
            // status string is null or names no constant.
            override fun createFromParcel(parcel: Parcel): FacePayAccountStatusInfo =
                FacePayAccountStatusInfo(
                    status = FacePayAccountStatus.valueOf(parcel.readString()!!),
                    statusDescription = parcel.readString(),
                    errorMessage = parcel.readString()
                )

            override fun newArray(size: Int): Array<FacePayAccountStatusInfo?> =
                arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant's name so createFromParcel can restore it with valueOf.
        dest.writeString(status.name)
        dest.writeString(statusDescription)
        dest.writeString(errorMessage)
    }


}
