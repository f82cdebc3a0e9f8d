/*
 * Carries a station hall's fields, including its neighbors, across a Parcel. writeToParcel and
 * CREATOR.createFromParcel must go through the fields in the same order, or later reads pick up
 * the wrong values.
 */
package ru.garratra.data.stop.detail

import android.os.Parcel
import android.os.Parcelable

data class Hall(
  val description: String?,
  val id: String,
  val lat: Double?,
  val lineId: String?,
  val lon: Double?,
  val mapIcon: String?,
  val name: String?,
  val neighbors: List<Neighbor>,
  val number: String?,
  val shareUrl: String?
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(description)
    dest.writeString(id)
    // A nullable double is preceded by a presence int, so lat null writes just 0, and lat 55.7
    // writes 1 and then the double.
    if (lat == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeDouble(lat)
    }
    dest.writeString(lineId)
    if (lon == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeDouble(lon)
    }
    dest.writeString(mapIcon)
    dest.writeString(name)
    // Neighbors are written inline as a count followed by each one's own parcel data, and the
    // reader calls Neighbor.CREATOR that many times.
    dest.writeInt(neighbors.size)
    neighbors.forEach { it.writeToParcel(dest, flags) }
    dest.writeString(number)
    dest.writeString(shareUrl)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Hall> = object : Parcelable.Creator<Hall> {
      // The !! on the second read requires a non-null id and throws otherwise. A neighbor count of
      // 0 maps over an empty range and gives an empty list.
      override fun createFromParcel(parcel: Parcel) = Hall(
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        (0 until parcel.readInt()).map { Neighbor.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString()
      )

      override fun newArray(size: Int) = arrayOfNulls<Hall?>(size)
    }
  }
}
