/*
 * Holds one hour of a schedule: an id, its parent Schedule, the hour and an optional list of
 * minutes, parcelled in that order as id, nested Schedule, hour, then minutes. CREATOR must read
 * them back in exactly that sequence.
 */
package ru.garratra.data.schedule

import android.os.Parcel
import android.os.Parcelable

data class ScheduleHourData(
    var id: Int,
    var schedule: Schedule,
    var hour: Int,
    var minutes: ArrayList<Int>? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        schedule.writeToParcel(parcel, flags)
        parcel.writeInt(hour)

        // Minutes are written as a presence flag, then a count, then each value: [5, 35] becomes
        // 1, 2, 5, 35, while null becomes a lone 0.
        if (minutes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minutes!!.size)
            minutes!!.forEach {
                parcel.writeInt(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleHourData> {
        override fun createFromParcel(parcel: Parcel): ScheduleHourData {
            val id = parcel.readInt()
            // The nested Schedule consumes its own flags and data here, before hour is read.
            val schedule = Schedule.CREATOR.createFromParcel(parcel)
            val hour = parcel.readInt()
            val minutes = if (parcel.readInt() == 0) {
                null
            } else {
                val dataSize = parcel.readInt()
                val data = ArrayList<Int>(dataSize)
                repeat(dataSize) {
                    data.add(parcel.readInt())
                }
                data
            }
            return ScheduleHourData(id, schedule, hour, minutes)
        }

        override fun newArray(size: Int): Array<ScheduleHourData?> {
            return arrayOfNulls(size)
        }
    }
}
