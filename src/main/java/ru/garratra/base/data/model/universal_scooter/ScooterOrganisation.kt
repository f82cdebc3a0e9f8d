/*
 * Represents an organisation that Gson decodes from the JSON keys named in @SerializedName and
 * that Android components can pass as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * handle the fields in one fixed order, so adding, removing or moving a field means changing both.
 * The nested features and insurance objects are written inline through their own writeToParcel and
 * read back through their CREATOR, not as tagged Parcelable objects.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterOrganisation(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("alias")
    val alias: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("site")
    val site: String?,
    @SerializedName("telegram")
    val telegram: String?,
    @SerializedName("features")
    val features: ScooterCompanyFeatures,
    @SerializedName("logo")
    val logo: String,
    @SerializedName("insurance")
    val insurance: ScooterOrganisationInsurance?,
    @SerializedName("userRegistered")
    val userRegistered: Boolean,
    @SerializedName("bookingPayment")
    val bookingPayment: Boolean,
    @SerializedName("offerSigned")
    val offerSigned: Boolean,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(alias)
        parcel.writeString(email)
        parcel.writeString(site)
        parcel.writeString(telegram)
        // Features are written inline with no marker, so the reader must call
        // ScooterCompanyFeatures.CREATOR at exactly this position.
        features.writeToParcel(parcel, flags)
        parcel.writeString(logo)
        // The nullable insurance gets a flag first: 1 followed by its fields, or 0 on its own, and
        // createFromParcel checks that flag before it reads any insurance data.
        insurance?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (userRegistered) 1 else 0)
        parcel.writeInt(if (bookingPayment) 1 else 0)
        parcel.writeInt(if (offerSigned) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScooterOrganisation> {
        override fun createFromParcel(parcel: Parcel): ScooterOrganisation {
            // Reads follow the write order exactly, and the !! on id, name, alias and logo throws
            // if one of those slots holds null.
            return ScooterOrganisation(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                alias = parcel.readString()!!,
                email = parcel.readString(),
                site = parcel.readString(),
                telegram = parcel.readString(),
                features = ScooterCompanyFeatures.CREATOR.createFromParcel(parcel),
                logo = parcel.readString()!!,
                insurance = if (parcel.readInt() == 0) null else ScooterOrganisationInsurance.CREATOR.createFromParcel(parcel),
                userRegistered = parcel.readInt() != 0,
                bookingPayment = parcel.readInt() != 0,
                offerSigned = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ScooterOrganisation?> {
            return arrayOfNulls(size)
        }
    }

}
