/*
 * Gson fills scheduleList from the JSON key data, but an unparcelled ScheduleItem always comes
 * back with a null scheduleList.
 */
package ru.garratra.data.schedule

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ScheduleItem : Parcelable {
    @SerializedName("data")
    var scheduleList: ArrayList<ScheduleHourData>? = null

    // Only a marker is parcelled; the schedule list itself is not carried over
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleItem> {
        override fun createFromParcel(parcel: Parcel): ScheduleItem {
            // The marker is read and discarded so the parcel position stays aligned with what
            // writeToParcel wrote.
            parcel.readInt()
            return ScheduleItem()
        }

        override fun newArray(size: Int): Array<ScheduleItem?> {
            return arrayOfNulls(size)
        }
    }

}
