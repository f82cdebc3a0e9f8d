/*
 * A photo with a required resource and an optional title that can travel in a Parcel.
 * writeToParcel writes the resource and then the title, and Creator reads them back in that order.
 */
package ru.garratra.base.data.model.photo_gallery

import android.os.Parcel
import android.os.Parcelable

/**
 * Фотография для галереи.
 */
data class GalleryPhoto(
    val resource: String,
    val title: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Keep this order in step with createFromParcel, or each field is read into the wrong
     * property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resource)
        dest.writeString(title)
    }

    class Creator : Parcelable.Creator<GalleryPhoto> {

        override fun createFromParcel(parcel: Parcel): GalleryPhoto {
            // The !! throws if the parcel held null in the resource slot.
            return GalleryPhoto(
                resource = parcel.readString()!!,
                title = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<GalleryPhoto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        fun withTitle(resource: String, title: String?): GalleryPhoto {
            return GalleryPhoto(
                resource = resource,
                title = title,
            )
        }

        fun resourceOnly(resource: String): GalleryPhoto {
            return GalleryPhoto(
                resource = resource,
                title = null,
            )
        }

        /**
         * Android finds this static CREATOR by name when it unparcels.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryPhoto> = Creator()
    }
}
