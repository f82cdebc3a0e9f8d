/*
 * One action button: its type, optional label, icon and link, two colors and an optional
 * confirmation. Gson maps it from JSON, and it is written into a Parcel field by field.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterActionsItem(
    @SerializedName("type")
    val type: ScooterActionsType,

    @SerializedName("name")
    val name: String?,

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("link")
    val link: String?,

    @SerializedName("textColor")
    val textColor: String,

    @SerializedName("backgroundColor")
    val backgroundColor: String,

    @SerializedName("confirmation")
    val confirmation: ScooterConfirmation?,
) : Parcelable {
    /**
     * Reads strictly in writeToParcel's order. textColor and backgroundColor are asserted
     * non-null, and the confirmation is read only when its int flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
        ScooterActionsType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else ScooterConfirmation.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(link)
        parcel.writeString(textColor)
        parcel.writeString(backgroundColor)

        // A 0 or 1 marker goes before the confirmation so the reader knows whether
        // ScooterConfirmation data follows. Name, icon and link need no marker because writeString
        // already accepts null.
        if (confirmation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            confirmation.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScooterActionsItem> {
        override fun createFromParcel(parcel: Parcel): ScooterActionsItem {
            return ScooterActionsItem(parcel)
        }

        override fun newArray(size: Int): Array<ScooterActionsItem?> {
            return arrayOfNulls(size)
        }
    }
}
