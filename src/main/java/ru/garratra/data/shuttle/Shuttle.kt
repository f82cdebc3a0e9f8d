/*
 * Holds the Gson-mapped shuttle routes and text entries, and carries them across Android Parcels.
 * Writing stores each list as a count followed by its items, and the Parcel constructor reads them
 * back in that same order.
 */
package ru.garratra.data.shuttle

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Shuttle(

	@SerializedName("routes")
	val routes: ArrayList<ShuttleDetail?>,

	@SerializedName("texts")
	val texts: ArrayList<Text>

) : Parcelable {
	/**
	 * Returns the last entry of routes, so with three routes it gives the third; on an empty list
	 * first() throws NoSuchElementException.
	 */
	val route: ShuttleDetail?
		get() = routes.reversed().first()

	constructor(parcel: Parcel) : this(
		arrayListOf<ShuttleDetail?>().also { lst ->
			repeat(parcel.readInt()) {
				lst.add(parcel.readParcelable(Shuttle::class.java.classLoader))
			}
		},
		arrayListOf<Text>().also { lst ->
			repeat(parcel.readInt()) {
				lst.add(Text.createFromParcel(parcel))
			}
		})

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(routes.size)
		routes.forEach { parcel.writeParcelable(it, flags) }
		parcel.writeInt(texts.size)
		texts.forEach { it.writeToParcel(parcel, flags) }
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<Shuttle> {
		override fun createFromParcel(parcel: Parcel): Shuttle = Shuttle(parcel)

		override fun newArray(size: Int): Array<Shuttle?> = arrayOfNulls(size)
	}
}
