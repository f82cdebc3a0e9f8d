/*
 * A single confirmation button with its kind and label, parcelled as two strings.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterConfirmationButton(
    @SerializedName("type")
    val type: ScooterConfirmationButtonType,
    @SerializedName("name")
    val name: String
) : Parcelable {
    /**
     * The type is stored by enum constant name, so valueOf turns it back; a name not in
     * ScooterConfirmationButtonType throws IllegalArgumentException, and a null string fails on
     * the assertion.
     */
    constructor(parcel: Parcel) : this(
        ScooterConfirmationButtonType.valueOf(parcel.readString()!!),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ScooterConfirmationButton> {
        override fun createFromParcel(parcel: Parcel) = ScooterConfirmationButton(parcel)
        override fun newArray(size: Int): Array<ScooterConfirmationButton?> = arrayOfNulls(size)
    }
}
