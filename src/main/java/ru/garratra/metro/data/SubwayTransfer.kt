/*
 * SubwayTransfer describes a transfer point, with optional coordinates and path details, and can
 * be passed through a Parcel. Every nullable Boolean or Double is written as a presence flag
 * followed by its value, and the private constructor reads them back in the same order.
 */
package ru.garratra.metro.data

import android.os.Parcel
import android.os.Parcelable

data class SubwayTransfer(
	val closed: Boolean?,
	val color: String?,
	val id: String?,
	val lat: Double?,
	val lon: Double?,
	val name: String?,
	val pathName: String?,
	val pathNumber: String?,
	val type: String?
) : Parcelable {
	/**
	 * For lat and lon, a flag of 0 gives null and skips the double. For example, lat = 55.7 is
	 * stored as the int 1 followed by 55.7.
	 */
	private constructor(parcel: Parcel) : this(
      if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
      parcel.readString(),
      parcel.readString(),
      parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
      parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString()
   ) {
	}

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		with(parcel) {
			closed?.let {
				writeInt(1)
				writeInt(if (it) 1 else 0)
			} ?: writeInt(0)
			writeString(color)
			writeString(id)
			lat?.let {
				writeInt(1)
				writeDouble(it)
			} ?: writeInt(0)
			lon?.let {
				writeInt(1)
				writeDouble(it)
			} ?: writeInt(0)
			writeString(name)
			writeString(pathName)
			writeString(pathNumber)
			writeString(type)
		}
	}

	/**
	 * Unlike SubwayStation.isMCC, this checks only type and not a line name.
	 */
	val isMCC
		get() = type == "mcc"

	override fun describeContents(): Int = 0

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<SubwayTransfer> {
			override fun createFromParcel(parcel: Parcel): SubwayTransfer {
				return SubwayTransfer(parcel)
			}

			override fun newArray(size: Int): Array<SubwayTransfer?> {
				return arrayOfNulls(size)
			}
		}
	}
}
