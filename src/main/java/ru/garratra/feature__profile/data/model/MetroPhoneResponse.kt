/*
 * Carries the details of an SMS-code request between Android components as a hand-written
 * Parcelable. writeToParcel and Creator must keep the same field order: id first, then
 * attemptsLeft, codeLength, retriesIn and codeLifetime.
 */
package ru.garratra.feature__profile.data.model

import android.os.Parcel
import android.os.Parcelable

data class MetroPhoneResponse(
  val id: String?,
  val attemptsLeft: Int?,
  val codeLength: Int?,
  val retriesIn: Int?,
  val codeLifetime: Int?
) : Parcelable {

  /**
   * Example: attemptsLeft 3 and codeLength null write 1, 3, 0. The reader sees flag 1 and reads 3,
   * then sees flag 0 and reads no value.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    if (attemptsLeft == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(attemptsLeft)
    }
    if (codeLength == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(codeLength)
    }
    if (retriesIn == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(retriesIn)
    }
    if (codeLifetime == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(codeLifetime)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<MetroPhoneResponse> {
    // Each nullable Int is preceded by a presence flag (0 = null)
    override fun createFromParcel(parcel: Parcel): MetroPhoneResponse {
      // Kotlin evaluates arguments left to right, so each flag is read before its value.
      return MetroPhoneResponse(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<MetroPhoneResponse?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MetroPhoneResponse> = Creator()
  }
}
