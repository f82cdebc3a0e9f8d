/*
 * Describes one train route with a time string, two optional integer durations, and type name and
 * colour strings. Gson maps it from JSON, and it is Parcelable by hand. Strings are written
 * directly. Each nullable Int is preceded by a 0/1 presence flag so that null survives the round
 * trip.
 */
package ru.garratra.data.aeroexpress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class TrainRoute(
    @SerializedName("timeString")
    var timeString: String?,

    @SerializedName("travelTime")
    var travelTime: Int?,

    @SerializedName("waitTime")
    var waitTime: Int?,

    @SerializedName("trainType")
    var trainType: String?,

    @SerializedName("trainTypeColor")
    var trainTypeColor: String?
): BaseData(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(timeString)

        // Example: a travelTime of 25 writes 1 then 25, while null writes only 0, so the reader
        // must skip the second int.
        if (travelTime==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(travelTime!!)
        }

        if (waitTime==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(waitTime!!)
        }

        dest.writeString(trainType)
        dest.writeString(trainTypeColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrainRoute> {
        override fun createFromParcel(parcel: Parcel): TrainRoute {
            // Arguments are evaluated left to right, so the reads follow the write order: string,
            // flagged travelTime, flagged waitTime, then two strings.
            return TrainRoute(
                parcel.readString(),
                if (parcel.readInt()==0) null else parcel.readInt(),
                if (parcel.readInt()==0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TrainRoute?> {
            return arrayOfNulls(size)
        }
    }
}
