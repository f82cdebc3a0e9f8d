/*
 * Holds one subway route with its encoded geometry and a point list that is filled lazily, and
 * lets it travel in a Parcel. getPoints decodes geometry once through Utils.decodeCoordinates and
 * keeps the result in points. writeToParcel writes the five strings, then a flag, then any decoded
 * points. createFromParcel reads them back in the same order.
 */
package ru.garratra.data.subwayroute

import android.os.Parcel
import android.os.Parcelable

import com.mapbox.mapboxsdk.geometry.LatLng

import ru.garratra.utils.Utils

data class SubwayRoute(
	val id: String,
	val name: String,
	val color: String?,
	val geometry: String,
	val type: String,
	private var points: List<LatLng>?

): Parcelable {
	// Points are decoded from the encoded geometry on first access
	fun getPoints(): List<LatLng> {
		if (points == null) {
			points = Utils.decodeCoordinates(geometry)
		}
		// If points is still null after decoding, an empty list is returned and the next call
		// decodes again.
		return points ?: arrayListOf()
	}

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(name)
		dest.writeString(color)
		dest.writeString(geometry)
		dest.writeString(type)
		points.let {
			if (it == null) {
				// A 0 flag means the points were never decoded, so the reader restores null and
				// getPoints decodes later.
				dest.writeInt(0)
			} else {
				dest.writeInt(1)
				dest.writeInt(it.size)
				for (latLng in it) {
					dest.writeParcelable(latLng, flags)
				}
			}
		}
	}

	companion object CREATOR : Parcelable.Creator<SubwayRoute> {
		@Suppress("UNCHECKED_CAST")
		override fun createFromParcel(parcel: Parcel): SubwayRoute {
			return SubwayRoute(
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString(),
				parcel.readString()!!,
				parcel.readString()!!,
				if (parcel.readInt() == 0) {
					null
				} else {
					// The count written before the points tells the loop how many LatLng entries
					// to read.
					val len = parcel.readInt()
					val res = ArrayList<LatLng?>(len)
					for (i in 0 until len) {
						res.add(
							parcel.readParcelable(
								SubwayRoute::class.java.classLoader,
							)
						)
					}
					res as List<LatLng>
				},
			)
		}

		override fun newArray(size: Int): Array<SubwayRoute?> {
			return arrayOfNulls(size)
		}
	}
}
