/*
 * Holds one train departure entry (time text, travel and wait minutes or units, train type and its
 * color) that Gson fills from JSON and Android passes between components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, because a
 * Parcel has no field names.
 */
package ru.garratra.feature__main.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TrainRoute(
    @SerializedName("timeString") var timeString: String?,
    @SerializedName("travelTime") var travelTime: Int?,
    @SerializedName("waitTime") var waitTime: Int?,
    @SerializedName("trainType") var trainType: String?,
    @SerializedName("trainTypeColor") var trainTypeColor: String?
) : BaseData(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.timeString)
        // Each nullable Int is written as a presence flag followed by the value, so travelTime =
        // 15 writes 1 then 15, while null writes only 0; the reader checks the flag before reading
        // a value.
        if (this.travelTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.travelTime?.let { dest.writeInt(it) }
        }
        if (this.waitTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.waitTime?.let { dest.writeInt(it) }
        }
        dest.writeString(this.trainType)
        dest.writeString(this.trainTypeColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrainRoute> =
            object : Parcelable.Creator<TrainRoute> {
                override fun createFromParcel(source: Parcel): TrainRoute {
                    // Kotlin evaluates the arguments left to right, so the reads follow the write
                    // order: string, flag and optional int, flag and optional int, string, string.
                    return TrainRoute(
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt(),
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<TrainRoute?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
