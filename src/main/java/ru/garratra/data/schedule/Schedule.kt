/*
 * Pairs an optional ScheduleItem, from the JSON key schedule, with an optional Route and moves
 * both through a Parcel, each preceded by an int flag: 0 for null, 1 for present.
 */
package ru.garratra.data.schedule

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.data.stop.Route

class Schedule(
    @SerializedName("schedule")
    var data: ScheduleItem? = null,
    var route: Route? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, flags)
        }
        if (route == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            route!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Schedule> {
        override fun createFromParcel(parcel: Parcel): Schedule {
            // Arguments are evaluated left to right, so data's flag and body are read before
            // route's, matching the write order.
            return Schedule(
                if (parcel.readInt() == 0) null else ScheduleItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Route.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Schedule?> {
            return arrayOfNulls(size)
        }
    }
}
