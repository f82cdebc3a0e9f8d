/*
 * Holds an optional promo title and text and writes them to a Parcel as two strings, with no
 * presence flag of its own. FacePayData writes the flag that tells its reader whether a promo
 * follows.
 */
package ru.garratra.data.facepay

import android.os.Parcel
import android.os.Parcelable

data class FacePayPromoData(var title:String?, var text: String?): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacePayPromoData> {
        /**
         * Reads title then text, the order writeToParcel wrote them, and swapping either side
         * would exchange the two fields.
         */
        override fun createFromParcel(parcel: Parcel): FacePayPromoData {
            return FacePayPromoData(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FacePayPromoData?> {
            return arrayOfNulls(size)
        }
    }
}
