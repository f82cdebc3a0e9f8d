/*
 * Holds a permission status with optional description and error text. Gson reads it from JSON, and
 * it passes between Android components as a Parcelable. CREATOR reads fields in the order
 * writeToParcel writes them: status, statusDescription, errorMessage.
 */
package ru.garratra.feature__facepay.data.model.status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FacePayPermissionStatusInfo(
    @SerializedName("status")
    val status: FacePayPermissionStatus,

    @SerializedName("statusDescription")
    val statusDescription: String?,

    @SerializedName("errorMessage")
    val errorMessage: String?
) : Parcelable {

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<FacePayPermissionStatusInfo> = object : Parcelable.Creator<FacePayPermissionStatusInfo> {
            // valueOf throws if the stored status string is null or matches no
            // FacePayPermissionStatus constant.
            override fun createFromParcel(parcel: Parcel): FacePayPermissionStatusInfo =
                FacePayPermissionStatusInfo(
                    status = FacePayPermissionStatus.valueOf(parcel.readString()!!),
                    statusDescription = parcel.readString(),
                    errorMessage = parcel.readString()
                )

            override fun newArray(size: Int): Array<FacePayPermissionStatusInfo?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum goes out by name, which createFromParcel turns back into the constant.
        dest.writeString(status.name)
        dest.writeString(statusDescription)
        dest.writeString(errorMessage)
    }

}
