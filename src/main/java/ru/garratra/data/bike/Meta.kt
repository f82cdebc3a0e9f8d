/*
 * Describes the paging of a JSON result (current page, page count, page size and total) and lets
 * it pass between Android components as a Parcelable. writeToParcel writes each field as a
 * presence flag followed by its value. Creator.createFromParcel reads the fields back in the same
 * order, so the two methods must always change together. CREATOR is the field the Android
 * framework looks up to rebuild instances.
 */
package ru.garratra.data.bike

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("currentPage")
    val currentPage: Int?,
    @SerializedName("page")
    val page: Int?,
    @SerializedName("pageCount")
    val pageCount: Int?,
    @SerializedName("perPage")
    val perPage: Int?,
    @SerializedName("totalCount")
    val totalCount: Int?
):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Meta> = Creator()
    }

    class Creator : Parcelable.Creator<Meta> {
        override fun newArray(size: Int): Array<Meta?> = arrayOfNulls(size)

        // Each nullable field is preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): Meta =
            Meta(
                currentPage = if (parcel.readInt() == 0) null else parcel.readInt(),
                page = if (parcel.readInt() == 0) null else parcel.readInt(),
                pageCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                perPage = if (parcel.readInt() == 0) null else parcel.readInt(),
                totalCount = if (parcel.readInt() == 0) null else parcel.readInt()
            )
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, currentPage = 3 and page = null are written as 1, 3, 0, so a null field takes
     * one int and a present field takes two.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        currentPage.let {
            if (it == null) {
                // The 0 flag alone marks null, and the reader then skips the value read for this
                // field.
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        page.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        pageCount.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        perPage.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        totalCount.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
    }
}
