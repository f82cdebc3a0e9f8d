/*
 * Pairs an optional User with a token and parcels the user inline, after a presence flag and
 * before the token.
 */
package ru.garratra.data.profile

import android.os.Parcel
import android.os.Parcelable

data class UserGuest(
        var user: User?,
        var token: String?
): Parcelable {
    /**
     * The flag is read first, and the User's fields are consumed only when it is non-zero, so the
     * token read starts after them. A null user adds only the 0.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let { User.createFromParcel(parcel) },
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            user?.let {
                writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: writeInt(0)
            writeString(token)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserGuest> {
        override fun createFromParcel(parcel: Parcel): UserGuest {
            return UserGuest(parcel)
        }

        override fun newArray(size: Int): Array<UserGuest?> {
            return arrayOfNulls(size)
        }
    }
}
