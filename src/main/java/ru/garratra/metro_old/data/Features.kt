/*
 * Holds eight optional Boolean flags that Gson fills from the named JSON keys, and turns the true
 * ones into drawable-to-string resource id pairs. Instances travel between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must agree on field order and null
 * markers, and CREATOR ties them together.
 */
package ru.garratra.metro_old.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.feature__main.R

data class Features(@SerializedName("aeroExpressPass") val aeroExpressPass: Boolean?, @SerializedName("atm") val atm: Boolean?, @SerializedName("elevator") val elevator: Boolean?, @SerializedName("repairWorks") val repairWorks: Boolean?, @SerializedName("souvenirShop") val souvenirShop: Boolean?, @SerializedName("trainPass") val trainPass: Boolean?, @SerializedName("usb") val usb: Boolean?, @SerializedName("wc") val wc: Boolean?): Parcelable {
    /**
     * mutableMapOf keeps insertion order, so entries follow the if-blocks: elevator, trainPass,
     * aeroExpressPass, atm, souvenirShop, wc, usb. A null or false flag adds nothing, and
     * repairWorks is never consulted. For example, elevator=true, wc=null and usb=true give two
     * entries: elevator, then usb.
     */
    fun getFeaturesMap(): MutableMap<Int, Int> {
        val features = mutableMapOf<Int, Int>()

        if (elevator == true)
            features[ru.garratra.feature__metro.R.drawable.metro___infrastructure_elevator] = ru.garratra.feature__metro.R.string.metro___infrastructure_elevator

        if (trainPass == true)
            features[ru.garratra.feature__metro.R.drawable.metro___infrastructure_mcc] = ru.garratra.feature__metro.R.string.metro___infrastructure_mcc

        if (aeroExpressPass == true)
            features[R.drawable.metro___infrastructure_aeroexpress] = ru.garratra.feature__metro.R.string.metro___infrastructure_aeroexpress

        if (atm == true)
            features[ru.garratra.feature__metro.R.drawable.metro___infrastructure_atm] = ru.garratra.feature__metro.R.string.metro___infrastructure_atm

        if (souvenirShop == true)
            features[ru.garratra.feature__metro.R.drawable.metro___infrastructure_shop] = ru.garratra.feature__metro.R.string.metro___infrastructure_shop

        if (wc == true)
            features[ru.garratra.feature__metro.R.drawable.metro___infrastructure_wc] = ru.garratra.feature__metro.R.string.metro___infrastructure_wc

        if (usb == true)
            features[ru.garratra.feature__metro.R.drawable.metro___infrastructure_usb] = ru.garratra.feature__metro.R.string.metro___infrastructure_usb

        return features
    }

    /**
     * Mirrors the seven conditions in getFeaturesMap, treating null as false and ignoring
     * repairWorks.
     */
    fun featuresIsEmpty() = elevator != true && atm != true && aeroExpressPass != true && trainPass != true && souvenirShop != true && wc != true && usb != true

    /**
     * Each field is a presence int followed, only when that int is non-zero, by a value int in
     * which non-zero means true. Arguments are evaluated left to right, so the reads follow
     * parameter order. For example, a stream starting 1,0,0 gives aeroExpressPass=false, then
     * atm=null without consuming a value int.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    /**
     * Writes 1 and then 1 or 0 for each non-null field, and a single 0 for each null one, in
     * parameter order. Reordering these writes misaligns every later read in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (aeroExpressPass == null) 0 else 1)
        if (aeroExpressPass != null)
            parcel.writeInt(if (aeroExpressPass) 1 else 0)
        parcel.writeInt(if (atm == null) 0 else 1)
        if (atm != null)
            parcel.writeInt(if (atm) 1 else 0)
        parcel.writeInt(if (elevator == null) 0 else 1)
        if (elevator != null)
            parcel.writeInt(if (elevator) 1 else 0)
        parcel.writeInt(if (repairWorks == null) 0 else 1)
        if (repairWorks != null)
            parcel.writeInt(if (repairWorks) 1 else 0)
        parcel.writeInt(if (souvenirShop == null) 0 else 1)
        if (souvenirShop != null)
            parcel.writeInt(if (souvenirShop) 1 else 0)
        parcel.writeInt(if (trainPass == null) 0 else 1)
        if (trainPass != null)
            parcel.writeInt(if (trainPass) 1 else 0)
        parcel.writeInt(if (usb == null) 0 else 1)
        if (usb != null)
            parcel.writeInt(if (usb) 1 else 0)
        parcel.writeInt(if (wc == null) 0 else 1)
        if (wc != null)
            parcel.writeInt(if (wc) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A named companion gives Android the static CREATOR field it looks up to rebuild instances
     * through the private Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<Features> {
        override fun createFromParcel(parcel: Parcel): Features {
            return Features(parcel)
        }

        override fun newArray(size: Int): Array<Features?> {
            return arrayOfNulls(size)
        }
    }
}
