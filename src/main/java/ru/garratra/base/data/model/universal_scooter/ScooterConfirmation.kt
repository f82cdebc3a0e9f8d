/*
 * Describes a confirmation prompt, an optional header and content plus a list of buttons, read
 * from JSON and passed as a Parcelable. The buttons are flattened as a count followed by each
 * button's own fields, so reading needs the count first.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterConfirmation(
    @SerializedName("header")
    val header: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("buttons")
    val buttons: List<ScooterConfirmationButton>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        mutableListOf<ScooterConfirmationButton>().apply {
            // Reads the count that writeToParcel wrote, then rebuilds that many buttons in order;
            // a count of 0 gives an empty list.
            repeat(parcel.readInt()) {
                add(ScooterConfirmationButton.CREATOR.createFromParcel(parcel))
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeString(content)
        parcel.writeInt(buttons.size)
        buttons.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ScooterConfirmation> {
        override fun createFromParcel(parcel: Parcel)= ScooterConfirmation(parcel)
        override fun newArray(size: Int): Array<ScooterConfirmation?> = arrayOfNulls(size)
    }
}
