/*
 * Holds an id and four nullable Int counters, and implements Parcelable by hand. writeToParcel
 * writes the id and then each Int behind a presence flag, and Creator.createFromParcel reads them
 * back in the same order. The two methods must change together, or every later field shifts.
 */
package ru.garratra.profile.data.model

import android.os.Parcel
import android.os.Parcelable

data class MetroPhoneResponse(
  val id: String?,
  val attemptsLeft: Int?,
  val codeLength: Int?,
  val retriesIn: Int?,
  val codeLifetime: Int?
) : Parcelable {

  override fun describeContents(): Int {
    // Zero means the parcel holds no file descriptors or other special objects.
    return 0
  }

  // Each nullable Int is written as a presence flag followed by the value
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    if (attemptsLeft != null) {
      dest.writeInt(1)
      dest.writeInt(attemptsLeft)
    } else {
      dest.writeInt(0)
    }
    if (codeLength != null) {
      dest.writeInt(1)
      dest.writeInt(codeLength)
    } else {
      dest.writeInt(0)
    }
    if (retriesIn != null) {
      dest.writeInt(1)
      dest.writeInt(retriesIn)
    } else {
      dest.writeInt(0)
    }
    if (codeLifetime != null) {
      dest.writeInt(1)
      dest.writeInt(codeLifetime)
    } else {
      dest.writeInt(0)
    }
  }

  class Creator : Parcelable.Creator<MetroPhoneResponse> {
    override fun createFromParcel(parcel: Parcel): MetroPhoneResponse {
      // Arguments are evaluated left to right, so the reads follow the write order. A flag of 0
      // gives null and reads no value; a flag of 1 reads the next Int.
      return MetroPhoneResponse(
        parcel.readString(),
        if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readInt()
        },
        if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readInt()
        },
        if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readInt()
        },
        if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readInt()
        }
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
