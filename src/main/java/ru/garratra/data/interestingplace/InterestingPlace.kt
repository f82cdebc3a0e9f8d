/*
 * Describes one place shown to the user, with its text, image ids and an optional button with a
 * link. Gson fills it from JSON through the SerializedName keys. As a Parcelable it travels
 * between Android components. writeToParcel and createFromParcel must keep the same field order,
 * because Parcel reads are positional.
 */
package ru.garratra.data.interestingplace

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class InterestingPlace(
    @SerializedName("description")
    val description: String,
    @SerializedName("descriptionHeader")
    val descriptionHeader: String,
    @SerializedName("imageId")
    val imageId: String,
    @SerializedName("previewImageId")
    val previewImageId: String,
    @SerializedName("buttonText")
    val buttonText: String?,
    @SerializedName("url")
    val url: String?
) : BaseData(), Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(descriptionHeader)
        dest.writeString(imageId)
        dest.writeString(previewImageId)
        // The two nullable fields are written as is; writeString stores null and readString gives
        // it back.
        dest.writeString(buttonText)
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<InterestingPlace> {
        override fun createFromParcel(parcel: Parcel): InterestingPlace {
            // The first four reads use !! because those fields are non-null, so a null there
            // throws NullPointerException.
            return InterestingPlace(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InterestingPlace?> {
            return arrayOfNulls(size)
        }
    }
}
