/*
 * Wraps a possibly null list of excursions for Parcel transfer. A presence flag tells an absent
 * list apart from an empty one.
 */
package ru.garratra.data.excursion

import android.os.Parcel
import android.os.Parcelable

class ExcursionsListModel(val data: List<ExcursionModel>?): Parcelable {


    /**
     * A list of two is written as 1, then 2, then two excursion bodies, and a null list is written
     * as a single 0. An empty list writes 1 then 0 and reads back as an empty list, not null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) List(parcel.readInt()) { ExcursionModel.CREATOR.createFromParcel(parcel) }
        else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data?.also {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExcursionsListModel> {
        override fun createFromParcel(parcel: Parcel): ExcursionsListModel {
            return ExcursionsListModel(parcel)
        }

        override fun newArray(size: Int): Array<ExcursionsListModel?> {
            return arrayOfNulls(size)
        }
    }

}
