/*
 * Holds a Gson-mapped, nullable list of train routes that can travel in a Parcel. writeToParcel
 * writes a presence flag, then the size, then each route, and CREATOR reads them back in exactly
 * that order. Only routes are parceled, so fields inherited from BaseData come back with their
 * defaults.
 */
package ru.garratra.feature__main.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TrainDirections(
        @SerializedName("routes")
        var routes: List<TrainRoute>?
): BaseData(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val routes = this.routes
        // presence flag, then size and the routes themselves
        if (routes == null) {
            // A 0 flag marks a null list; it is kept distinct from an empty list, which writes 1
            // and then size 0.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(routes.size)
            for (route in routes) {
                route.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrainDirections> {
            override fun createFromParcel(parcel: Parcel): TrainDirections {
                // The reads must mirror writeToParcel exactly; any change in order or count shifts
                // every later value in the Parcel.
                val routes = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<TrainRoute>(size)
                    for (i in 0 until size) {
                        // Each route consumes its own bytes from the shared Parcel in sequence.
                        list.add(TrainRoute.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
                return TrainDirections(routes)
            }

            override fun newArray(size: Int): Array<TrainDirections?> {
                return arrayOfNulls(size)
            }
        }
    }
}
