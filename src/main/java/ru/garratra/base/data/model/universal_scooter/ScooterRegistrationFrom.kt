/*
 * Registration form with a title, description, footer, button label and its field elements. Gson
 * reads it from JSON, and as a Parcelable it can be passed between Android components.
 * writeToParcel and Creator.createFromParcel must keep the same order: two strings, a
 * count-prefixed list of elements whose parceling is delegated to the element class, then two more
 * strings.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterRegistrationFrom(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("elements")
    val elements: List<ScooterRegistrationFromElements>,
    @SerializedName("footer")
    val footer: String,
    @SerializedName("buttonLabel")
    val buttonLabel: String
) : Parcelable {

    class Creator : Parcelable.Creator<ScooterRegistrationFrom> {

        override fun createFromParcel(parcel: Parcel): ScooterRegistrationFrom {
            return ScooterRegistrationFrom(
                parcel.readString()!!,
                parcel.readString()!!,
                ArrayList<ScooterRegistrationFromElements>().apply {
                    // The count written by writeToParcel says how many element records follow; a
                    // count of 3 means three element reads before the footer string.
                    val count = parcel.readInt()
                    repeat(count) { add(ScooterRegistrationFromElements.CREATOR.createFromParcel(parcel)) }
                },
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ScooterRegistrationFrom?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ScooterRegistrationFrom> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(elements.size)
        elements.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(footer)
        dest.writeString(buttonLabel)
    }
}
