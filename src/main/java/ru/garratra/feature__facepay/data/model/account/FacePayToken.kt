/*
 * Holds the four credential strings from the token endpoint. It is hand-written Parcelable, so
 * reading and writing must follow the same field order.
 */
package ru.garratra.feature__facepay.data.model.account

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FacePayToken(
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("refreshToken")
    val refreshToken: String,
    @SerializedName("clientID")
    val clientID: String,
    @SerializedName("clientSecret")
    val clientSecret: String
) : Parcelable {
    /**
     * Reads the strings in write order: access, refresh, client ID, then secret. The !! throws if
     * a slot was written as null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    /**
     * Using with returns Unit, which satisfies the override.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(accessToken)
        writeString(refreshToken)
        writeString(clientID)
        writeString(clientSecret)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FacePayToken> = object : Parcelable.Creator<FacePayToken> {
            override fun createFromParcel(source: Parcel): FacePayToken = FacePayToken(source)
            override fun newArray(size: Int): Array<FacePayToken?> = arrayOfNulls(size)
        }
    }
}
