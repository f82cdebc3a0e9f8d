/*
 * Carries routes and stops as one Parcelable value, filled by Gson from the "routes" and "stops"
 * keys. Each list is written as its size followed by its items, routes first. createFromParcel
 * reads them back in that same order, so changing the order on only one side would read stop data
 * as routes.
 */
package ru.garratra.data.message

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TransportObject(
    @SerializedName("routes") val routes: ArrayList<RoutesObject>,
    @SerializedName("stops") val stops: ArrayList<StopsObject>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(routes.size)
            routes.forEach {
                it.writeToParcel(this, flags)
            }

            // The stop count follows the last route item directly. With no routes, the parcel
            // holds 0 and then this count.
            writeInt(stops.size)
            stops.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TransportObject> {
        override fun createFromParcel(parcel: Parcel): TransportObject {
            return TransportObject(
                routes = parcel.run {
                    val size = readInt()
                    val list = ArrayList<RoutesObject>(size)
                    repeat(size) {
                        list.add(RoutesObject.CREATOR.createFromParcel(parcel))
                    }

                    return@run list
                },
                stops = parcel.run {
                    val size = readInt()
                    val list = ArrayList<StopsObject>(size)
                    repeat(size) {
                        list.add(StopsObject.CREATOR.createFromParcel(parcel))
                    }

                    return@run list
                }
            )
        }

        override fun newArray(size: Int): Array<TransportObject?> {
            return arrayOfNulls(size)
        }
    }
}
