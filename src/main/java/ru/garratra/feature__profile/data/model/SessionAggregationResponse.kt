/*
 * Carries two string lists, data and failed, through Android Parcels, writing and reading them in
 * that same order; the companion also holds a result code constant.
 */
package ru.garratra.feature__profile.data.model

import android.os.Parcel
import android.os.Parcelable

data class SessionAggregationResponse(
    val data: List<String>,
    val failed: List<String>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(data)
        dest.writeStringList(failed)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SessionAggregationResponse> = object : Parcelable.Creator<SessionAggregationResponse> {
            // Reads the lists back in write order, data then failed; the !! asserts each list is
            // non-null, matching the non-null lists writeToParcel stores.
            override fun createFromParcel(parcel: Parcel) =
                SessionAggregationResponse(parcel.createStringArrayList()!!, parcel.createStringArrayList()!!)

            override fun newArray(size: Int): Array<SessionAggregationResponse?> = arrayOfNulls(size)
        }
        const val RESULT_SESSIONS_EXIST = 321
    }
}
