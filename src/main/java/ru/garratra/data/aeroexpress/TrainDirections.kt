/*
 * Wraps a nullable list of TrainRoute values, read from the JSON field routes, and makes it
 * Parcelable by hand. writeToParcel and createFromParcel must stay mirror images. Each writes or
 * reads a presence int, then the count, then each route. TrainRoute's own writer writes the
 * routes, and its CREATOR reads them back in the same order.
 */
package ru.garratra.data.aeroexpress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class TrainDirections(

    @SerializedName("routes")
    var routes: List<TrainRoute>?

) : BaseData(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag, then the size and each route in turn
        val routes = this.routes
        if (routes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(routes.size)
            for (route in routes) {
                route.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrainDirections> {

        override fun createFromParcel(parcel: Parcel): TrainDirections {
            val routes: ArrayList<TrainRoute>?
            if (parcel.readInt() == 0) {
                routes = null
            } else {
                val size = parcel.readInt()
                // Capacity is reserved for size routes. A list written with size 0 reads back as
                // an empty list, not as null.
                routes = ArrayList(size)
                for (i in 0 until size) {
                    routes.add(TrainRoute.CREATOR.createFromParcel(parcel))
                }
            }
            return TrainDirections(routes)
        }

        override fun newArray(size: Int): Array<TrainDirections?> {
            return arrayOfNulls(size)
        }
    }
}
