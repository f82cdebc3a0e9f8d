/*
 * Holds one record parsed from JSON by Gson, with each property bound to its SerializedName key
 * and all of them nullable, so missing keys become null. The record can also travel between
 * Android components as a Parcelable. writeToParcel flattens the properties into a Parcel in a
 * fixed order, and Creator.createFromParcel reads them back in exactly that order to rebuild an
 * equal instance.
 */
package ru.garratra.metro_old.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Neighbor(
	@field:SerializedName("cityShuttle")
	val cityShuttle: Boolean?,

	@field:SerializedName("color")
	val color: String?,

	@field:SerializedName("electrobus")
	val electrobus: Boolean?,

	@field:SerializedName("id")
	val id: String?,

	@field:SerializedName("isFavorite")
	val isFavorite: Boolean?,

	@field:SerializedName("lat")
	val lat: Double?,

	@field:SerializedName("lon")
	val lon: Double?,

	@field:SerializedName("mapIcon")
	val mapIcon: String?,

	@field:SerializedName("mapIconSmall")
	val mapIconSmall: String?,

	@field:SerializedName("name")
	val name: String?,

	@field:SerializedName("routeName")
	val routeName: String?,

	@field:SerializedName("routeNumber")
	val routeNumber: String?,

	@field:SerializedName("shareUrl")
	val shareUrl: String?,

	@field:SerializedName("subwayId")
	val subwayId: String?,

	@field:SerializedName("transportType")
	val transportType: String?,

	@field:SerializedName("transportTypes")
	val transportTypes: String?,

	@field:SerializedName("type")
	val type: String?
): Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Neighbor> = Creator()
	}

	class Creator : Parcelable.Creator<Neighbor> {
		// Nullable values are written as a presence flag followed by the value
		override fun createFromParcel(parcel: Parcel): Neighbor {
			// Reads are positional, so the argument order must match writeToParcel step for step.
			// For example, cityShuttle = false is written as 1 then 0. It reads back as flag 1
			// (present) and value 0, giving false.
			return Neighbor(
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				if (parcel.readInt() == 0) null else parcel.readDouble(),
				if (parcel.readInt() == 0) null else parcel.readDouble(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<Neighbor?> {
			return arrayOfNulls(size)
		}
	}

	/**
	 * Strings go through writeString, which already encodes null. The Boolean and Double
	 * properties need the extra 0/1 presence int that createFromParcel checks.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (cityShuttle == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(if (cityShuttle) 1 else 0)
		}
		dest.writeString(color)
		if (electrobus == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(if (electrobus) 1 else 0)
		}
		dest.writeString(id)
		if (isFavorite == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(if (isFavorite) 1 else 0)
		}
		if (lat == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(lat)
		}
		if (lon == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(lon)
		}
		dest.writeString(mapIcon)
		dest.writeString(mapIconSmall)
		dest.writeString(name)
		dest.writeString(routeName)
		dest.writeString(routeNumber)
		dest.writeString(shareUrl)
		dest.writeString(subwayId)
		dest.writeString(transportType)
		dest.writeString(transportTypes)
		dest.writeString(type)
	}

	/**
	 * The Parcel holds only primitives and strings, with no file descriptors, so no content flags
	 * are set.
	 */
	override fun describeContents(): Int {
		return 0
	}
}
