/*
 * SubwayStation is a metro station record that Android can pass through a Parcel. The private
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR
 * calls that constructor. Nullable non-string fields are written as a presence int followed by the
 * value.
 */
package ru.garratra.metro.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Схема станции метро
 *
 * @property id айди
 * @property name название станции
 * @property lineColor цвет иконки станции
 * @property type в проге: тип станции как мцк
 */
data class SubwayStation(val id: String,
                         val name: String? = null,
                         val lineColor: String? = null,
                         val lineNumber: String? = null,
                         val number: String? = null,//номер станции в линии, можно без него
                         val lineName: String? = null,
                         val closedStatus: ClosedStatus? = null,
                         val haveMessage: Boolean? = null,
                         val type: String? = null) : Parcelable {
	/**
	 * This must read in the same order writeToParcel writes; id is read with !! because it is
	 * written non-null. Each flag int decides whether a value follows, so a null closedStatus
	 * takes only one int.
	 */
	private constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      if (parcel.readInt() != 0) ClosedStatus.valueOf(parcel.readString()!!) else null,
      if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
      parcel.readString()
   ) {
	}

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		with(parcel) {
			writeString(id)
			writeString(name)
			writeString(lineColor)
			writeString(lineNumber)
			writeString(number)
			writeString(lineName)
			// The enum is stored by name and rebuilt with valueOf, so a parcel holding a name the
			// enum lacks fails to unpack.
			closedStatus?.let { status ->
				writeInt(1)
				writeString(status.name)
			} ?: writeInt(0)
			// Three states use two ints: null writes 0, false writes 1,0 and true writes 1,1.
			haveMessage?.let { status ->
				writeInt(1)
				writeInt(if (status) 1 else 0)
			} ?: writeInt(0)
			writeString(type)
		}
	}

	override fun describeContents(): Int = 0

	/**
	 * True when either source says so: type "mcc" or a line name of "МЦК".
	 */
	val isMCC
		get() = type == "mcc" || lineName == "МЦК"

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<SubwayStation> {
			override fun createFromParcel(parcel: Parcel): SubwayStation {
				return SubwayStation(parcel)
			}

			override fun newArray(size: Int): Array<SubwayStation?> {
				return arrayOfNulls(size)
			}
		}
	}
}
