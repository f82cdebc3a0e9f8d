/*
 * Carries two string lists, data and failed, through an Android Parcel using a hand-written
 * Parcelable, so the write and read sides must agree on field order.
 */
package ru.garratra.profile.data.model

import android.os.Parcel
import android.os.Parcelable

data class SessionAggregationResponse(
    val data: List<String>,
    val failed: List<String>
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order here must match createFromParcel, data then failed; changing only one side would
     * swap the lists on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(data)
        dest.writeStringList(failed)
    }

    class Creator : Parcelable.Creator<SessionAggregationResponse> {
        override fun createFromParcel(parcel: Parcel): SessionAggregationResponse {
            return SessionAggregationResponse(
                parcel.createStringArrayList() as List<String>,
                parcel.createStringArrayList() as List<String>
            )
        }

        override fun newArray(size: Int): Array<SessionAggregationResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val RESULT_SESSIONS_EXIST = 321

        /**
         * JvmField exposes CREATOR as a static field, the name the Android framework looks up to
         * rebuild the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SessionAggregationResponse> = Creator()
    }
}
