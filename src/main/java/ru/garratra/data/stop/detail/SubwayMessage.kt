/*
 * Lets a SubwayMessage travel in an Android Parcel. The three text fields are written as nullable
 * strings and the type as its enum name. createFromParcel must read the four strings in exactly
 * the order writeToParcel writes them.
 */
package ru.garratra.data.stop.detail

import android.os.Parcel
import android.os.Parcelable

data class SubwayMessage(
	val title: String?,
	val content: String?,
	val image: String?,
	val type: SubwayMessageType
): Parcelable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SubwayMessage> = Creator()
	}

	class Creator : Parcelable.Creator<SubwayMessage> {
		override fun createFromParcel(parcel: Parcel): SubwayMessage {
			// A type name that is missing or unknown makes the non-null assertion or valueOf
			// throw.
			return SubwayMessage(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				SubwayMessageType.valueOf(parcel.readString()!!)
			)
		}

		override fun newArray(size: Int): Array<SubwayMessage?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(title)
		dest.writeString(content)
		dest.writeString(image)
		// The type is stored by its enum name and restored with valueOf
		dest.writeString(type.name)
	}

}
