/*
 * Pairs a layout size with a list of action items and carries both through a Parcel. Each item's
 * own parcel code writes and reads that item.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterActions(
    @SerializedName("size")
    val size: ScooterActionsSize,

    @SerializedName("items")
    val items: List<ScooterActionsItem>,
) : Parcelable {
    /**
     * The size travels as its enum name and comes back through valueOf, which throws on a name it
     * does not know.
     */
    constructor(parcel: Parcel) : this(
        ScooterActionsSize.valueOf(parcel.readString()!!),
        mutableListOf<ScooterActionsItem>().apply {
            // Items follow a count prefix, so for two items the parcel holds 2 and then each
            // item's fields in list order.
            val size = parcel.readInt()

            for (i in 0 until size) {
                val item = ScooterActionsItem(parcel)
                add(item)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(size.name)
        parcel.writeInt(items.size)

        items.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScooterActions> {
        override fun createFromParcel(parcel: Parcel): ScooterActions {
            return ScooterActions(parcel)
        }

        override fun newArray(size: Int): Array<ScooterActions?> {
            return arrayOfNulls(size)
        }
    }
}
