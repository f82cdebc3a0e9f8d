/*
 * Holds an insurance offer's price, summary and details link, decoded by Gson and parceled as one
 * double and then two strings, which are read back in the same order.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterOrganisationInsurance(
    @SerializedName("price")
    val price: Double,
    @SerializedName("summary")
    val summary: String,
    @SerializedName("moreDetailsLink")
    val moreDetailsLink: String,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(price)
        parcel.writeString(summary)
        parcel.writeString(moreDetailsLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScooterOrganisationInsurance> {
        /**
         * readString()!! throws if summary or moreDetailsLink was written as null, and
         * ScooterOrganisation reads this object only when its presence flag is 1.
         */
        override fun createFromParcel(parcel: Parcel): ScooterOrganisationInsurance {
            return ScooterOrganisationInsurance(
                price = parcel.readDouble(),
                summary = parcel.readString()!!,
                moreDetailsLink = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ScooterOrganisationInsurance?> {
            return arrayOfNulls(size)
        }
    }
}
