/*
 * Holds a phone-auth response that Gson deserializes and makes it Parcelable, so it can be written
 * to and rebuilt from a Parcel. writeToParcel and CREATOR.createFromParcel must stay in lockstep.
 * Fields go out and come back in the same order, strings directly and each nullable Int as a
 * presence flag followed by its value.
 */
package ru.garratra.data.auth

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AuthPhoneResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("attemptsLeft")
    val attemptsLeft: Int?,
    @SerializedName("codeLength")
    val codeLength: Int?,
    @SerializedName("retriesIn")
    val retriesIn: Int?,
    @SerializedName("version")
    var version: String? = null
) : Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(phone)
        // Parcel has no nullable int, so each Int? is written as flag 0 for null, or as 1 followed
        // by the value; for example, attemptsLeft = 3 writes 1, then 3.
        if (attemptsLeft == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(attemptsLeft)
        }
        if (codeLength == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(codeLength)
        }
        if (retriesIn == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(retriesIn)
        }
        dest.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthPhoneResponse> {
        override fun createFromParcel(parcel: Parcel): AuthPhoneResponse {
            // Arguments are read in write order, and each flag is read before its value, so a 0
            // flag leaves no value to read.
            return AuthPhoneResponse(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AuthPhoneResponse?> {
            return arrayOfNulls(size)
        }
    }


}
