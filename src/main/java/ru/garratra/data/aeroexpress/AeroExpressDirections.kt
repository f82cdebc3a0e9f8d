/*
 * Carries an optional list of routes and writes it to an Android Parcel so the CREATOR companion
 * can rebuild it. createFromParcel must read values in exactly the order writeToParcel wrote them.
 * It hands each route to AeroExpressRoute's own creator, which reads that route's fields from the
 * same parcel position.
 */
package ru.garratra.data.aeroexpress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class AeroExpressDirections(
    @SerializedName("routes")
    var routes: List<AeroExpressRoute>?
): BaseData(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list is written as 0, otherwise 1 followed by size and items
        val list = routes
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AeroExpressDirections> {
        override fun createFromParcel(parcel: Parcel): AeroExpressDirections {
            // The flag is read first, and a 0 yields null, so an empty list (flag 1, size 0) comes
            // back empty rather than null.
            val list = if (parcel.readInt() == 0) {
                null
            } else {
                val countSize = parcel.readInt()
                val list = ArrayList<AeroExpressRoute>(countSize)
                (0 until countSize).forEach { _ ->
                    list.add(AeroExpressRoute.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return AeroExpressDirections(list)
        }

        override fun newArray(size: Int): Array<AeroExpressDirections?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AeroExpressDirections> = Creator()
    }
}
