/*
 * Carries a chosen route, train flags and depart timestamp between Android screens as a
 * hand-written Parcelable, with Gson keys that repeat the property names.
 */
package ru.garratra.ui.cppk_payment.data.model.bundlerModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * This model is for bundle.
 * It has special method [updateDepartTimestamp], that sets new timestamp in depart date.
 */
data class CppkRouteBundlerModel(
    @SerializedName("routeIdFrom") val routeIdFrom: String,
    @SerializedName("routeIdTo") val routeIdTo: String,
    @SerializedName("routeName") val routeName: String,
    @SerializedName("isExpressAllowed") val isExpressAllowed: Boolean,
    @SerializedName("trainNumber") val trainNumber: String,
    @SerializedName("isStrictScheduleEnabled") val isStrictScheduleEnabled: Boolean,
    @SerializedName("departTimeStamp") val departTimeStamp: Long
) : Parcelable {
    /**
     * This is special function that returns a copy with the new departTimeStamp.
     */
    fun updateDepartTimestamp(newDepartTimeStamp: Long): CppkRouteBundlerModel {
        return copy(departTimeStamp = newDepartTimeStamp)
    }


    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the order of reads in CREATOR, or values land in the wrong
     * properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(routeIdFrom)
        dest.writeString(routeIdTo)
        dest.writeString(routeName)
        // Each flag is written as 1 or 0 and read back as true for any nonzero int, for example 1
        // becomes true.
        dest.writeInt(if (isExpressAllowed) 1 else 0)
        dest.writeString(trainNumber)
        dest.writeInt(if (isStrictScheduleEnabled) 1 else 0)
        dest.writeLong(departTimeStamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CppkRouteBundlerModel> = object : Parcelable.Creator<CppkRouteBundlerModel> {
            // A null string in the parcel throws NullPointerException at the !! assertion.
            override fun createFromParcel(source: Parcel): CppkRouteBundlerModel  = CppkRouteBundlerModel(
                                                    source.readString()!!,
                                                    source.readString()!!,
                                                    source.readString()!!,
                                                    source.readInt()!=0,
                                                    source.readString()!!,
                                                    source.readInt()!=0,
                                                    source.readLong()
                                                )
            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<CppkRouteBundlerModel?> = arrayOfNulls(size)
        }
    }
}
