/*
 * Holds one carsharing organisation's settings, auth state and display colours. Gson reads it from
 * JSON, and it is passed between Android components as a Parcelable. The secondary constructor
 * must read values in exactly the order writeToParcel writes them. That order includes the nested
 * CarsharingPolicy, which reads and writes its own slice of the same parcel between arrowColor's
 * neighbours. CREATOR is the hook Android uses to rebuild instances.
 */
package ru.garratra.data.carsharing

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.model.active_rent.carsharing.AuthCarsharingType

data class CarsharingOrganisation(
    @SerializedName("id") val id: Int,
    @SerializedName("service") val service: String,
    @SerializedName("name") val name: String,
    @SerializedName("auth") var auth: Boolean,
    @SerializedName("valid") val valid: Boolean,
    @SerializedName("authType") val authType: AuthCarsharingType,
    @SerializedName("policy") val policy: CarsharingPolicy,
    @SerializedName("mapIconUrl") val mapIconUrl: String,
    @SerializedName("titleIcon") val titleIcon: String,
    @SerializedName("titleColor") val titleColor: String,
    @SerializedName("arrowColor") val arrowColor: String,
    @SerializedName("titleGradientColor") val titleGradientColor: String?,
    @SerializedName("activeSessionColor") val activeSessionColor: String?,
    @SerializedName("darkText") val darkText: Boolean?
) : Parcelable {
    /**
     * Reads values in write order. The non-null strings use !!, so a null in those slots throws.
     * Booleans come back as true for any non-zero int, and authType is rebuilt by valueOf on the
     * stored name. darkText first reads a flag int, then reads a second int only when that flag is
     * non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        AuthCarsharingType.valueOf(parcel.readString()!!),
        CarsharingPolicy(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(service)
        parcel.writeString(name)
        parcel.writeInt(if (auth) 1 else 0)
        parcel.writeInt(if (valid) 1 else 0)
        // Stores the constant's name, so the reader's valueOf throws if that name no longer
        // exists.
        parcel.writeString(authType.name)
        // Policy has no marker of its own, so the reader must call CarsharingPolicy(parcel) at
        // this same point.
        policy.writeToParcel(parcel, flags)
        parcel.writeString(mapIconUrl)
        parcel.writeString(titleIcon)
        parcel.writeString(titleColor)
        parcel.writeString(arrowColor)
        parcel.writeString(titleGradientColor)
        parcel.writeString(activeSessionColor)
        // A nullable Boolean is written as a presence flag and then the value: null gives 0, true
        // gives 1,1, and false gives 1,0.
        darkText?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarsharingOrganisation> {
        override fun createFromParcel(parcel: Parcel): CarsharingOrganisation {
            return CarsharingOrganisation(parcel)
        }

        override fun newArray(size: Int): Array<CarsharingOrganisation?> {
            return arrayOfNulls(size)
        }
    }
}
