/*
 * Holds one chat partner (id, name, avatar, wink status, unread count) and lets it pass through
 * Android Parcels. writeToParcel and Creator.createFromParcel must keep the same field order.
 */
package ru.garratra.data.companions

import android.os.Parcel
import android.os.Parcelable

data class Companion(
        var id: String,
        var name: String,
        var avatar: String,
        var winkStatus: Int,
        var noReadMessageCount: Int = 0
) : Parcelable {
    /**
     * Starts from empty values and then sets four fields, so noReadMessageCount stays 0.
     */
    constructor(mId: String, mName: String, mAvatar: String, mWinkStatus: Int) : this("", "", "", 0, 0) {
        this.name = mName
        this.id = mId
        this.avatar = mAvatar
        this.winkStatus = mWinkStatus
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeInt(winkStatus)
        parcel.writeInt(noReadMessageCount)
    }

    class Creator : Parcelable.Creator<ru.garratra.data.companions.Companion> {
        override fun createFromParcel(`in`: Parcel): ru.garratra.data.companions.Companion {
            // Reads in the order writeToParcel writes: three strings, then two ints. A null string
            // throws here.
            return Companion(`in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readInt(), `in`.readInt())
        }

        override fun newArray(size: Int): Array<ru.garratra.data.companions.Companion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ru.garratra.data.companions.Companion> = Creator()
    }
}
