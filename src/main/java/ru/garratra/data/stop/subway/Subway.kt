/*
 * Holds one subway line, filled by Gson from the keys in the SerializedName annotations, with its
 * stops, transfers, optional time stops, halls and station features, and lets it be passed through
 * a Parcel. MapTimeStops and setColors change the SubwayStop objects in stopsList in place,
 * copying per-line data onto each stop. writeToParcel and Creator.createFromParcel must handle the
 * fields in exactly the same order: each list's size comes before its elements, and a flag comes
 * before the optional time stops.
 */
package ru.garratra.data.stop.subway

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.BaseData
import ru.garratra.utils.DateUtils
import java.io.Serializable

data class Subway(
        @SerializedName("color") var color: String,
        @SerializedName("numberRoute") var numberRoute: Int,
        @SerializedName("lineStops") var stopsList: ArrayList<SubwayStop>,
        @SerializedName("transfers") var transfers: ArrayList<Transfer>,
        @SerializedName("timeStops") var timeStopsList: ArrayList<TimeStop>?,
        val schedule: String?,
        val routeName: String?,
        var transportType: ArrayList<String>,
        val features: Features,
        val halls: ArrayList<Hall>,
        val lineNumber: Int,
        var lineNumberString: String) : BaseData(), Parcelable {

    /**
     * For each stop, finds the first time stop with the same id and stores its time as text from
     * DateUtils. Stops with no match keep their old timeStop. Does nothing when timeStopsList is
     * null, and the work grows as stops times time stops.
     */
    fun MapTimeStops(context: Context){
        if(timeStopsList != null) {
            for (stop in stopsList) {
                for (timeStop in timeStopsList!!) {
                    if (stop.id == timeStop.id) {
                        stop.timeStop = DateUtils.timeIntToString(context, timeStop.time)
                        break
                    }
                }
            }
        }
    }

    /**
     * Gives every stop the line's color, so the line color must be set before this is called.
     */
    fun setColors() {
        if(stopsList != null) {
            for (stop in stopsList) {
                stop.color = color
            }
        }
    }

    /**
     * True only if one element of transportType is exactly "mcc"; the match is case-sensitive.
     */
    fun isMCC(): Boolean = transportType.contains("mcc")

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
        dest.writeInt(numberRoute)
        // The count comes first so createFromParcel knows how many SubwayStop entries to read
        // back.
        dest.writeInt(stopsList.size)
        stopsList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(transfers.size)
        transfers.forEach {
            it.writeToParcel(dest, flags)
        }
        // Presence flag: 0 when there are no time stops, 1 followed by the list otherwise
        if(timeStopsList == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(timeStopsList!!.size)
            timeStopsList!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(schedule)
        dest.writeString(routeName)
        dest.writeStringList(transportType)
        // Features is Serializable, so writeValue stores it as a serialized object, which is read
        // back with readValue and a cast.
        dest.writeValue(features)
        dest.writeInt(halls.size)
        halls.forEach {
            dest.writeValue(it)
        }
        dest.writeInt(lineNumber)
        dest.writeString(lineNumberString)
    }

    /**
     * Each flag defaults to false, so a feature missing from the source data reads as absent.
     */
    class Features : Serializable {
        var usb: Boolean = false
        var elevator: Boolean = false
        var atm: Boolean = false
        var trainPass: Boolean = false
        var repairWorks: Boolean = false
        var souvenirShop: Boolean = false
        var aeroExpressPass: Boolean = false
    }

    class Hall : BaseData() {
        var description: String? = null
        var lineId: String? = null
        var number: String? = null
    }

    class Creator : Parcelable.Creator<Subway> {
        /**
         * Reads must follow writeToParcel's order. For example, reading a flag of 0 makes
         * timeStopsList null, and the next read is schedule, not a list size.
         */
        override fun createFromParcel(parcel: Parcel) =
                Subway(
                        parcel.readString()!!,
                        parcel.readInt(),
                        arrayListOf<SubwayStop>().apply {
                            repeat(parcel.readInt()) {
                                add(SubwayStop.CREATOR.createFromParcel(parcel))
                            }
                        },
                        arrayListOf<Transfer>().apply {
                            repeat(parcel.readInt()) {
                                add(Transfer.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if(parcel.readInt() == 0) null
                        else arrayListOf<TimeStop>().apply {
                                    repeat(parcel.readInt()) {
                                        add(TimeStop.CREATOR.createFromParcel(parcel))
                                    }
                                },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList()!!,
                        parcel.readValue(Subway::class.java.classLoader) as Features,
                        arrayListOf<Hall>().apply {
                            repeat(parcel.readInt()) {
                                add(parcel.readValue(Subway::class.java.classLoader) as Hall)
                            }
                        },
                        parcel.readInt(),
                        parcel.readString()!!)

        /**
         * Entries start as null; the Parcel fills them.
         */
        override fun newArray(i: Int) = arrayOfNulls<Subway?>(i)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for the Parcelable
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Subway> = Creator()
    }
}
