/*
 * Describes one shuttle (number, colours, operator, plate and route variants) as Gson fields,
 * together with the type, name and id inherited from BaseData, and flattens all of them into a
 * Parcel.
 */
package ru.garratra.data.shuttle

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class ShuttleDetail(

	@SerializedName("number")
	var number: String?,

	@SerializedName("color")
	val color: String?,

	@SerializedName("fontColor")
	var fontColor: String?,

	@SerializedName("variants")
	var variants: List<ShuttleRoute?>,

	@SerializedName("cityShuttle")
	var cityShuttle: Boolean,

	@SerializedName("garageNum")
	var garageNum: String?,

	@SerializedName("org")
	var org: String?,

	@SerializedName("plate")
	var plate: String?,

	@SerializedName("routeId")
	val routeId: String?,

	@SerializedName("garageNumber")
	val garageNumber: String?

) : BaseData(), Parcelable {

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. The boolean travels as an
	 * Int, where any non-zero value means true. The inherited BaseData fields come last, so they
	 * are assigned in the constructor body.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		ArrayList<ShuttleRoute?>().also {
			parcel.readList(
				it,
				ShuttleRoute::class.java.classLoader
			)
		},
		parcel.readInt() != 0,
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()
	) {
		type = parcel.readString()
		name = parcel.readString()
		// The string template turns a null read into the text "null", so id is never null after
		// unparcelling.
		id = "${parcel.readString()}"
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(number)
			writeString(color)
			writeString(fontColor)
			writeList(variants)
			writeInt(if (cityShuttle) 1 else 0)
			writeString(garageNum)
			writeString(org)
			writeString(plate)
			writeString(routeId)
			writeString(garageNumber)
			writeString(type)
			writeString(name)
			writeString(id)
		}
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<ShuttleDetail> {
		override fun createFromParcel(parcel: Parcel): ShuttleDetail = ShuttleDetail(parcel)

		override fun newArray(size: Int): Array<ShuttleDetail?> = arrayOfNulls(size)
	}
}
