/*
 * Holds an optional user and a token, named for JSON through Gson, and passes them between Android
 * components as a Parcelable.
 */
package ru.garratra.base.data.model.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserGuest(
        @field:SerializedName("user") var user: User?,
        @field:SerializedName("token") var token: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order (user, then token) must match the read order in createFromParcel.
        dest.writeParcelable(user, flags)
        dest.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when it reads
         * the parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserGuest> {
            override fun createFromParcel(parcel: Parcel): UserGuest {
                // A null user is read back as null, but readString()!! throws if the token comes
                // back null.
                return UserGuest(
                        parcel.readParcelable(UserGuest::class.java.classLoader),
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UserGuest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
