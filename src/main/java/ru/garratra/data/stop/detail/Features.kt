/*
 * Holds a stop's optional amenity flags, turns the set flags into pairs of drawable and string
 * resource ids, and carries the flags across a Parcel. Each flag is null, false or true. Only true
 * counts in featuresIsEmpty and getFeaturesMap, so null and false act the same there, while the
 * Parcel form keeps all three states apart.
 */
package ru.garratra.data.stop.detail

import android.os.Parcel
import android.os.Parcelable
import ru.garratra.feature__main.R

data class Features(
  val aeroExpressPass: Boolean?,
  val atm: Boolean?,
  val elevator: Boolean?,
  val repairWorks: Boolean?,
  val souvenirShop: Boolean?,
  val trainPass: Boolean?,
  val usb: Boolean?,
  val wc: Boolean?
) : Parcelable {
  /**
   * True when none of elevator, atm, aeroExpressPass, trainPass, souvenirShop, wc and usb is true;
   * repairWorks is not checked.
   */
  fun featuresIsEmpty() = elevator != true &&
    atm != true &&
    aeroExpressPass != true &&
    trainPass != true &&
    souvenirShop != true &&
    wc != true &&
    usb != true

  /**
   * Maps drawable id to string id, in insertion order: elevator, trainPass, aeroExpressPass, atm,
   * souvenirShop, wc. usb and repairWorks add no entry, so a value whose only true flag is usb
   * yields an empty map.
   */
  fun getFeaturesMap() = mutableMapOf<Int, Int>().apply {
    if (elevator == true) put(
      R.drawable.metro___infrastructure_elevators,
      R.string.text_metro_infrastructure_elevators
    )
    if (trainPass == true) put(
      R.drawable.metro___infrastructure_stations,
      R.string.text_metro_infrastructure_stations
    )
    if (aeroExpressPass == true) put(
      R.drawable.metro___infrastructure_aeroexpress,
      R.string.text_metro_infrastructure_aeroexpress
    )
    if (atm == true) put(R.drawable.metro___infrastructure_atm, R.string.text_metro_infrastructure_atm)
    if (souvenirShop == true) put(
      R.drawable.metro___infrastructure_souvenirshops,
      R.string.text_metro_infrastructure_souvenirshops
    )
    if (wc == true) put(R.drawable.metro___infrastructure_wc, R.string.text_metro_infrastructure_wc)
  }

  override fun describeContents() = 0

  /**
   * Each flag is written as a presence int: 0 alone for null, or 1 followed by 1 for true or 0 for
   * false. So atm false writes 1,0 and atm null writes just 0. The field order here must match the
   * read order in createFromParcel.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (aeroExpressPass == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (aeroExpressPass) 1 else 0)
    }
    if (atm == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (atm) 1 else 0)
    }
    if (elevator == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (elevator) 1 else 0)
    }
    if (repairWorks == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (repairWorks) 1 else 0)
    }
    if (souvenirShop == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (souvenirShop) 1 else 0)
    }
    if (trainPass == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (trainPass) 1 else 0)
    }
    if (usb == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (usb) 1 else 0)
    }
    if (wc == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(if (wc) 1 else 0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Features> = object : Parcelable.Creator<Features> {
      // Arguments are evaluated left to right, so each presence int is read before its value int,
      // and the value int is read only when the flag was not null.
      override fun createFromParcel(parcel: Parcel) = Features(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
      )

      override fun newArray(size: Int) = arrayOfNulls<Features?>(size)
    }
  }
}
