/*
 * Stop model read from JSON by Gson and passed as a Parcelable. writeToParcel writes the five
 * strings in constructor order, and Creator reads them back in that same order, so adding or
 * moving a field means changing both.
 */
package ru.garratra.data.message

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StopsObject(
	@SerializedName("name")
	val name: String,
	@SerializedName("lineType")
	val lineType: String,
	@SerializedName("lineColor")
	val lineColor: String?,
	@SerializedName("lineNumber")
	val lineNumber: String?,
	@SerializedName("id")
	val id: String
	) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
		writeString(name)
		writeString(lineType)
		writeString(lineColor)
		writeString(lineNumber)
		writeString(id)
	}

	class Creator : Parcelable.Creator<StopsObject> {
		override fun createFromParcel(parcel: Parcel): StopsObject {
			// If the parcel holds null for name, lineType or id, the !! makes this throw;
			// lineColor and lineNumber may be null.
			return StopsObject(
				parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<StopsObject?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<StopsObject> = Creator()

	}
}
