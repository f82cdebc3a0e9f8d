/*
 * Pairs an optional text with an optional image string for Gson mapping, and writes both to a
 * Parcel text first; the Parcel constructor reads them back in that same order.
 */
package ru.garratra.data.shuttle

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Text(

	@SerializedName("text")
	val text: String?,

	@SerializedName("image")
	val image: String?

) : Parcelable {

	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(text)
		parcel.writeString(image)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<Text> {
		override fun createFromParcel(parcel: Parcel): Text = Text(parcel)

		override fun newArray(size: Int): Array<Text?> = arrayOfNulls(size)
	}
}
