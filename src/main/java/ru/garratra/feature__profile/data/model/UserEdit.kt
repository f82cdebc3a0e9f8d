/*
 * Holds the editable profile fields, serialized by Gson under the JSON keys in the annotations and
 * passed between Android components as a Parcelable. writeToParcel writes the five nullable
 * strings in declaration order, and CREATOR.createFromParcel reads them back positionally into the
 * constructor, so both sequences must stay in the same order.
 */
package ru.garratra.feature__profile.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserEdit(
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("notification_email")
    var notificationEmail: String? = null,
    @SerializedName("avatar")
    var avatar: String? = null,
    @SerializedName("email")
    var email: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(notificationEmail)
        dest.writeString(avatar)
        dest.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserEdit> {
        /**
         * The five reads map by position to firstName, lastName, notificationEmail, avatar and
         * email; adding a field means adding it at the same place here and in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): UserEdit {
            return UserEdit(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserEdit?> {
            return arrayOfNulls(size)
        }
    }
}
