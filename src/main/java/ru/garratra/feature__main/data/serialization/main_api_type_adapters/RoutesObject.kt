/*
 * Holds a route summary that Gson binds from JSON and that Android can pass through a Parcel.
 * writeToParcel and the Creator must handle the five strings in the same order, because Parcel
 * reads are positional.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RoutesObject(
        @SerializedName("name")
        val name: String,
        @SerializedName("backgroundColor")
        val backgroundColor: String?,
        @SerializedName("textColor")
        val textColor: String?,
        @SerializedName("number")
        val number: String,
        @SerializedName("id")
        val id: String,
) : Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        /**
         * The nullable colors are written as they are, since Parcel.writeString accepts null and
         * readString returns it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeString(backgroundColor)
                dest.writeString(textColor)
                dest.writeString(number)
                dest.writeString(id)
        }

        class Creator : Parcelable.Creator<RoutesObject> {
                /**
                 * Reads mirror the write order. name, number and id are asserted non-null, so a
                 * parcel holding null in any of them throws NullPointerException.
                 */
                override fun createFromParcel(parcel: Parcel): RoutesObject {
                        return RoutesObject(
                                name = parcel.readString()!!,
                                backgroundColor = parcel.readString(),
                                textColor = parcel.readString(),
                                number = parcel.readString()!!,
                                id = parcel.readString()!!,
                        )
                }

                override fun newArray(size: Int): Array<RoutesObject?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                /**
                 * JvmField exposes CREATOR as a static field, which the Android framework looks up
                 * by reflection to rebuild instances.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<RoutesObject> = Creator()
        }
}
