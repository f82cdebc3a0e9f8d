/*
 * Carries a card's number and expiry, photo and enabled flags, and optional promo data, and
 * implements Parcelable by hand so it can be passed in a Parcel. writeToParcel and
 * createFromParcel must handle the fields in the same order, with the promo's own strings nested
 * right after its presence flag.
 */
package ru.garratra.data.facepay

import android.os.Parcel
import android.os.Parcelable

data class FacePayData
(var photo:Boolean?,
 var card_num:String?,
 var enabled: Boolean?,
 var card_exp:String?,
 var promo: FacePayPromoData?): Parcelable {

    // Nullable values are written as a presence flag (1/0) followed by the value itself
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, photo = false writes 1 then 0, while null writes only 0, so the reader
        // knows whether a second int follows.
        when (photo){
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (photo == true) 1 else 0)
            }
        }
        // Strings need no flag here because writeString records null itself.
        parcel.writeString(card_num)
        when (enabled){
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(if (enabled == true) 1 else 0)
            }
        }
        parcel.writeString(card_exp)
        when (promo){
            null -> parcel.writeInt(0)
            else ->{
                parcel.writeInt(1)
                // Flags are passed as 0, and the promo writes its title and text directly after
                // the presence flag.
                promo?.writeToParcel(parcel, 0)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacePayData> {
        override fun createFromParcel(parcel: Parcel): FacePayData {
            // Arguments are evaluated left to right, so each read takes the next value in write
            // order: the pair 1, 0 gives photo = false, and a lone 0 gives null without a second
            // read.
            return FacePayData(
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() != 0) FacePayPromoData.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<FacePayData?> {
            return arrayOfNulls(size)
        }
    }
}
