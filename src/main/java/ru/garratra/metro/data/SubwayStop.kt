/*
 * SubwayStop is a stop along a route, with its transfer list, time, colour and flags, and it can
 * be passed through a Parcel. writeToParcel and the private constructor must keep the same field
 * order and encoding.
 */
package ru.garratra.metro.data

import android.os.Parcel
import android.os.Parcelable

data class SubwayStop(
    val transfers: ArrayList<Transfer>?,
    var timeStop: String?,
    var color: String?,
    var current: Boolean,
    var time: Int,
    var closed: Boolean,
    val id: String,
    val name: String
) : Parcelable {
	/**
	 * The transfer list is read as a flag, then a count, then that many Transfer records. A flag
	 * of 1 with a count of 0 gives an empty list, which is kept apart from null.
	 */
	private constructor(parcel: Parcel) : this(
      parcel.readInt().takeIf { it != 0 }?.let {
	      var count = parcel.readInt()
	      ArrayList<Transfer>(count).apply {
	         while (count != 0) {
		         add(Transfer.CREATOR.createFromParcel(parcel))
		         count--
	         }
	      }
      },
      parcel.readString(),
      parcel.readString(),
      parcel.readInt() != 0,
      parcel.readInt(),
      parcel.readInt() != 0,
      parcel.readString()!!,
      parcel.readString()!!
   ) {
	}

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		with(parcel) {
			// Each transfer writes itself straight into this parcel after the size, so its layout
			// sits inline between the count and timeStop.
			transfers?.let {
				writeInt(1)
				writeInt(it.size)
				it.forEach { transfer ->
					transfer.writeToParcel(parcel, 0)
				}
			} ?: writeInt(0)
			writeString(timeStop)
			writeString(color)
			// Booleans are stored as ints, 1 for true and 0 for false, and read back as "not
			// zero".
			writeInt(if (current) 1 else 0)
			writeInt(time)
			writeInt(if (closed) 1 else 0)
			writeString(id)
			writeString(name)
		}
	}

	override fun describeContents(): Int = 0

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<SubwayStop> {
			override fun createFromParcel(parcel: Parcel): SubwayStop {
				return SubwayStop(parcel)
			}

			override fun newArray(size: Int): Array<SubwayStop?> {
				return arrayOfNulls(size)
			}
		}
	}
}
