/*
 * Holds a user's rating, score, session count and economy figures as strings, and makes them
 * Parcelable; writeToParcel and CREATOR must handle the fields in the same order.
 */
package ru.garratra.data.userstat

import android.os.Parcel
import android.os.Parcelable

data class UserStat(
    var rating: String,
    var score: String,
    var sessionCount: String,
    var economy: UserStatEconomy
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rating)
        parcel.writeString(score)
        parcel.writeString(sessionCount)
        // writeValue stores the economy object in its Serializable form, because UserStatEconomy
        // is Serializable rather than Parcelable.
        parcel.writeValue(economy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<UserStat> {
        override fun createFromParcel(parcel: Parcel): UserStat {
            // Reads the fields in the exact order writeToParcel wrote them, so reordering either
            // side would mix up the values.
            return UserStat(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readValue(UserStat::class.java.classLoader) as UserStatEconomy)
        }

        override fun newArray(size: Int): Array<UserStat?> {
            return arrayOfNulls(size)
        }
    }
}
