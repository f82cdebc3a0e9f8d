/*
 * Describes one taxi service in full as parsed by Gson: its service entry, selectable options,
 * tariffs and a time value. Options can be checked, passed through Android Parcels and joined into
 * an alias string, and restoreOptions unchecks them all.
 */
package ru.garratra.data.routes.taxi

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class TaxiServiceFull(
    @SerializedName("service")
    val service: TaxiResult.Service,
    @SerializedName("options")
    val options: ArrayList<Option>,
    @SerializedName("tariffs")
    val tariffs: ArrayList<Tariff>,
    @SerializedName("time")
    val time: Int
) {
    class Option(
        @SerializedName("alias")
        val alias: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("checked")
        var checked: Boolean = false,
        @SerializedName("icon")
        var icon: Int?
    ): Parcelable {
        companion object CREATOR : Parcelable.Creator<Option> {
            override fun createFromParcel(parcel: Parcel): Option {
                // Reads values in the same order writeToParcel writes them: alias, title, a 1/0
                // checked flag, then a presence flag. The icon is read only when that flag is
                // nonzero.
                return Option(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(alias)
            parcel.writeString(title)
            parcel.writeInt(if (checked) 1 else 0)
            // Writes a presence flag before the value so that a null icon survives the round trip.
            // Icon 5 gives the ints 1 and then 5, and null gives only 0.
            if (icon != null) {
                parcel.writeInt(1)
                parcel.writeInt(icon!!)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    class Tariff(
        @SerializedName("alias")
        val alias: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("price")
        val price: Int,
        @SerializedName("discount_price")
        val discount_price: Int,
        @SerializedName("waiting_time")
        val waiting_time: Int
    )

    /**
     * Changes the Option objects in place, so anything holding this list sees them unchecked.
     */
    fun restoreOptions() {
        for (option in options) {
            option.checked = false
        }
    }

    /**
     * Joins the aliases of checked options in list order, with commas and no spaces. If a and c
     * are checked and b is not, the result is "a,c". If none are checked, the result is an empty
     * string.
     */
    fun getCheckedOptionsString(): String {
        val str = StringBuilder()
        for (option in options) {
            if (option.checked) {
                if (str.isNotEmpty()) {
                    str.append(",")
                }
                str.append(option.alias)
            }
        }
        return str.toString()
    }
}
