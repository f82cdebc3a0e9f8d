/*
 * Route model read from JSON by Gson and passed as a Parcelable. writeToParcel writes the five
 * strings in constructor order, and Creator reads them back in that same order, so adding or
 * moving a field means changing both.
 */
package ru.garratra.data.message

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RoutesObject(
	@SerializedName("name")
	val name: String,
	@SerializedName("backgroundColor")
	val backgroundColor: String?,
	@SerializedName("textColor")
	val textColor: String?,
	@SerializedName("number")
	val number: String,
	@SerializedName("id")
	val id: String
	) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
		writeString(name)
		writeString(backgroundColor)
		writeString(textColor)
		writeString(number)
		writeString(id)
	}

	class Creator : Parcelable.Creator<RoutesObject> {
		override fun createFromParcel(parcel: Parcel): RoutesObject {
			// If the parcel holds null for name, number or id, the !! makes this throw
			// NullPointerException; the two colors may be null.
			return RoutesObject(
				parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString()!!, parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<RoutesObject?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<RoutesObject> = Creator()

	}
}
